package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * Request to run a detection for one kit batch on one uploaded image.
 */
public class DtoRequestJbDetection extends DtoCommonRequest{

	/**
	 * Package-private fields, reachable only through the accessors outside this package.
	 */
	String batchNumber;
	String imageId;
	/**
	 * 属性  batchNumber 试剂盒批号
	 * @return batchNumber 属性值
	 */
	public String getBatchNumber() {
		return batchNumber;
	}
	/** <p>属性 batchNumber 的set方法</p> 
	 * @param   batchNumber
	 *          对属性<code>batchNumber</code>赋值 
	 */
	public void setBatchNumber(String batchNumber) {
		this.batchNumber = batchNumber;
	}
	/**
	 * 属性  imageId 图片id
	 * @return imageId 属性值
	 */
	public String getImageId() {
		return imageId;
	}
	/** <p>属性 imageId 的set方法</p> 
	 * @param   imageId
	 *          对属性<code>imageId</code>赋值 
	 */
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	
}
