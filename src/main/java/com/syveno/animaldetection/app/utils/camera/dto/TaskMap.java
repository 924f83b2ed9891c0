/*
 * Serializable wrapper so a file-to-state map can travel as one Bundle extra; the setter stores
 * the given map reference itself.
 */
package com.syveno.animaldetection.app.utils.camera.dto;

import java.io.Serializable;
import java.util.Map;

public class TaskMap implements Serializable
{
	Map<String, JbUpLoadState> taskMap;

	public Map<String, JbUpLoadState> getTaskMap()
	{
		return taskMap;
	}

	public void setTaskMap(Map<String, JbUpLoadState> taskMap)
	{
		this.taskMap = taskMap;
	}
}
