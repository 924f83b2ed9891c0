package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.utils.domain.JbDetectionResult;

import java.util.List;

/**
 * Result carrying a list of detection results; the list is null until set.
 */
public class DtoResultJbList extends DtoBaseResultData{

	List<JbDetectionResult> results;

	/**
	 * 属性  results 结果列表
	 * @return results 属性值
	 */
	public List<JbDetectionResult> getResults() {
		return results;
	}

	/** <p>属性 results 的set方法</p> 
	 * @param   results
	 *          对属性<code>results</code>赋值 
	 */
	public void setResults(List<JbDetectionResult> results) {
		this.results = results;
	}
	
}
