/*
 * Declares synchronization calls: syncing downloaded data by type and looking up basic records by
 * sequence or standard number.
 */
package com.syveno.animaldetection.infrastructure.iservice;

import com.syveno.animaldetection.infrastructure.OnNetRequestListener;

/**
 * 同步服务特征接口
 */
public interface ISyncService{

	/**
	 * 把更新下来的数据同步
	 */
	void sync(int syncType);

	/**
	 * 根据序列号或标准号获取对应（猪号，地址，标准类型）
	 */
	void getBySequenceNumber(String sequenceNumber, OnNetRequestListener listener);

	void updateSerial();
}
