package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

/**
 * Result carrying the verdict of one detection.
 */
public class DtoResultJbDecection extends DtoBaseResultData{

	String detectionResult;

	/**
	 * 属性  detectionResult 判定结果
	 * @return detectionResult 属性值
	 */
	public String getDetectionResult() {
		return detectionResult;
	}

	/** <p>属性 detectionResult 的set方法</p> 
	 * @param   detectionResult
	 *          对属性<code>detectionResult</code>赋值 
	 */
	public void setDetectionResult(String detectionResult) {
		this.detectionResult = detectionResult;
	}
	
	
}
