/*
 * Handles one intent at a time. It decodes the image file named in the "file" extra, checks it
 * with IdentityService and, when that succeeds, uploads it under the "name" extra with
 * UploadJinbiaoService. The static taskList maps each file path to DISPOSE when work starts, then
 * to SUCCESS or FAILD from the callbacks. Each outcome is broadcast locally as
 * "action_jb_up_loade", with the whole map wrapped in a TaskMap under "map" and a count under
 * "number". The helpers are created on the first intent and reused afterwards.
 */
package com.syveno.animaldetection.app.utils.camera.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.syveno.animaldetection.app.utils.camera.dto.JbUpLoadState;
import com.syveno.animaldetection.app.utils.camera.dto.TaskMap;
import com.syveno.animaldetection.app.utils.identity.IdentityService;
import com.syveno.animaldetection.app.utils.identity.OnIdentityCompletedListener;
import com.syveno.animaldetection.infrastructure.service.OnSubmitListener;
import com.syveno.animaldetection.infrastructure.service.UploadJinbiaoService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServiceIdentity extends IntentService
{
	UploadJinbiaoService uploadJinbiaoService = null;
	/**
	 * Static, so the map outlives one service instance and is shared by every intent. It is a
	 * plain HashMap written from the callbacks.
	 */
	public static Map<String,JbUpLoadState> taskList;
	private IdentityService identityService = null;
	Set<String> batchSet = new HashSet<>();
	
	public ServiceIdentity()
	{
		super("ServiceIdentity");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(identityService == null) identityService = new IdentityService();
		if(uploadJinbiaoService == null) uploadJinbiaoService = new UploadJinbiaoService(getApplicationContext());
		if(taskList == null) taskList = new HashMap<>();
		
		try
		{
			final String file = intent.getStringExtra("file");
			final String name = intent.getStringExtra("name");
			// The entry is recorded before decoding, so the map lists the file even while no
			// callback has run yet.
			taskList.put(file, JbUpLoadState.DISPOSE);
			Bitmap bitmap = BitmapFactory.decodeFile(file); 
			identityService.identityByBitmap(bitmap, file, new OnIdentityCompletedListener()
			{
				@Override
				public void onFailed(String result)
				{
					failed(file);
				}
				
				@Override
				public void onCompleted(String result)
				{
					uploadJinbiaoService.uploadImag(name, file, new OnSubmitListener()
					{
						@Override
						public void onFailed(String message)
						{
							failed(file);
						}

						@Override
						public void onCompleted(String message)
						{
							taskList.put(file, JbUpLoadState.SUCCESS);
							// The picture name is added, so the set holds one entry per
							// distinct name.
							batchSet.add(name);
							
							TaskMap taskMap = new TaskMap();
							taskMap.setTaskMap(taskList);
							Bundle bundle = new Bundle();
							bundle.putSerializable("map", taskMap);
							Intent intent = new Intent("action_jb_up_loade");
							intent.putExtra("number", batchSet.size());
							intent.putExtras(bundle);
							if(getApplicationContext() != null) LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
						}
					});
				}
			});
		}catch (Exception e){
			// Any exception from the extras, decoding or the calls ends here. Only the thread's
			// interrupt flag is set and nothing is broadcast, so the file stays at DISPOSE.
			Thread.currentThread().interrupt();
		}
	}

	private void failed(String file)
	{
		ServiceIdentity.taskList.put(file, JbUpLoadState.FAILD);
		
		TaskMap taskMap = new TaskMap();
		taskMap.setTaskMap(ServiceIdentity.taskList);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", taskMap);						
		Intent intent = new Intent("action_jb_up_loade");
		// Here "number" is the size of the whole task map, counting pending, failed and succeeded
		// files. The success path instead sends the count of distinct uploaded names.
		intent.putExtra("number", ServiceIdentity.taskList.size());
		intent.putExtras(bundle);
		if(getApplicationContext() != null) LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
		
	}
}
