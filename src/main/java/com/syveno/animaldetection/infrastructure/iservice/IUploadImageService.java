/*
 * Declares image uploads for general and feedback images; both take local file paths and report an
 * UploadImageResponse through a BllListener.
 */
package com.syveno.animaldetection.infrastructure.iservice;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;

import java.util.List;

/**
 * 上传图片服务特征接口
 */

public interface IUploadImageService {

	/**
	 * Results arrive through callback, not as a return value.
	 */
	void doUploadImg(List<String> imagePaths, BllListener<UploadImageResponse> callback);

	/**
	 * 上传反馈图片
	 * @param imagePaths
	 * @param callback
	 */
	void doUploadFeedbackImages(List<String> imagePaths, BllListener<UploadImageResponse> callback);

}
