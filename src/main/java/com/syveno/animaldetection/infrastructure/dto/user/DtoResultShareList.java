package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.utils.domain.JcReagentDetectionResultShare;

import java.util.List;

/**
 * Result list of shared reagent detection results.
 */
public class DtoResultShareList extends DtoBaseResultData {

	/**
	 * 属性 shareList 分享的内容列表
	 */
	public List<JcReagentDetectionResultShare> shareList;

	/**
	 * 属性 shareList 的get方法
	 * 
	 * @return shareList 属性值
	 */
	public List<JcReagentDetectionResultShare> getShareList() {
		return shareList;
	}

	/**
	 * <p>
	 * 属性 shareList 的set方法
	 * </p>
	 * 
	 * @param shareList
	 *            对属性<code>shareList</code> 赋值
	 */
	public void setShareList(List<JcReagentDetectionResultShare> shareList) {
		this.shareList = shareList;
	}

}
