/*
 * Result payload holding a list of DtoResultOthersShare items.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoResultOthersShareList extends DtoBaseResultData {

	/**
	 * 属性 datas 分享的内容列表
	 */
	public List<DtoResultOthersShare> datas;

	/**
	 * The accessor names differ from the field: getResultList and setResultList read and write
	 * datas, which is also public.
	 */
	public List<DtoResultOthersShare> getResultList() {
		return datas;
	}

	public void setResultList(List<DtoResultOthersShare> resultList) {
		this.datas = resultList;
	}
}
