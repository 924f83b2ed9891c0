/*
 * BaseSync record for one sample, holding its id, the id it is grouped under, its number text and
 * an index for ordering. The three string setters trim their input and keep null, while
 * numberIndex is stored as given. sampleInfoId is mapped to the property "id" through MapProperty.
 */
package com.syveno.utils.domain;

import com.syveno.utils.annotation.MapProperty;

/**
 * Jc_SampleIdentifyInfo 样品
 */

public class JcSampleNumberInfo extends BaseSync{

	@MapProperty(mapProperty = "id")
    private String sampleInfoId;				    //sqlite ID

	private String sampleNumberId;					//关联分组信息

    private String sampleNumber;		        	//样品编号(临时)

    private Integer numberIndex; 	               	//编号索引顺序

    public String getSampleInfoId() {
        return sampleInfoId;
    }

    public void setSampleInfoId(String sampleInfoId) {
        this.sampleInfoId = sampleInfoId == null ? null : sampleInfoId.trim();
    }

    public String getSampleNumberId() {
		return sampleNumberId;
	}

	public void setSampleNumberId(String sampleNumberId) {
		this.sampleNumberId = sampleNumberId == null ? null : sampleNumberId.trim();
	}

	public String getSampleNumber() {
        return sampleNumber;
    }

    public void setSampleNumber(String sampleNumber) {
        this.sampleNumber = sampleNumber == null ? null : sampleNumber.trim();
    }

    public Integer getNumberIndex() {
        return numberIndex;
    }

    /**
     * Nothing here checks the index for range or duplicates.
     */
    public void setNumberIndex(Integer numberIndex) {
        this.numberIndex = numberIndex;
    }
    
    
}
