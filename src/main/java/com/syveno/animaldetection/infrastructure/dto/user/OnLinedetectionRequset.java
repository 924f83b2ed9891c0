/*
 * Request carrying three strings for an online detection: a sequence id, the raw optical data and
 * a DNA concentration.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class OnLinedetectionRequset extends DtoCommonRequest{

	/**
	 * All three fields are private and reachable only through the accessors below.
	 */
	private String sequenceId;
	private String originalData;
	/**
	 * The DNA concentration is held as text, so any numeric use needs parsing by the caller.
	 */
	private String dna;

	public String getSequenceId() {
		return sequenceId;
	}
	public void setSequenceId(String sequenceId) {
		this.sequenceId = sequenceId;
	}
	/**
	 * 属性  originalData 原始的光学数据
	 * @return originalData 属性值
	 */
	public String getOriginalData() {
		return originalData;
	}
	public void setOriginalData(String originalData) {
		this.originalData = originalData;
	}
	/**
	 * DNA浓度
	 * @return dna 属性值
	 */
	public String getDna() {
		return dna;
	}
	public void setDna(String dna) {
		this.dna = dna;
	}

	
	
}
