package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

/**
 * Customer details to create or change; id names the user being changed.
 */
public class DtoRequestCustomerInfo extends DtoCommonRequest {

	/**
	 * 属性 id 修改用户的id
	 */
	public String id;
	/**
	 * 属性 name 客户名称
	 */
	public String name;
	/**
	 * 属性 remark 备注
	 */
	public String remark;
	/**
	 * 属性 company 所属企业
	 */
	public String company;
	/**
	 * 属性 address 客户地址
	 */
	public String address;
	/**
	 * 属性 gps gps坐标
	 */
	public String gps;
	/**
	 * 属性 contactName 联系人姓名
	 */
	public String contactName;
	/**
	 * 属性 contactPhone 联系人电话号码
	 */
	public String contactPhone;

}
