/*
 * Result payload holding a public, directly assigned list of LatestShare entries, alongside the
 * base result data.
 */
package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.utils.domain.LatestShare;

import java.util.ArrayList;

public class DtoLetastShareList extends DtoBaseResultData {

	/**
	 * 属性 shareList 可分享的分享企业信息，没有分享企业为空
	 */
	public ArrayList<LatestShare> shareList;

}
