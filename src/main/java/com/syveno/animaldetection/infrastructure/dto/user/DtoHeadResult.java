package com.syveno.animaldetection.infrastructure.dto.user;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

/**
 * Result for a head image, holding only the id alongside the base result data.
 */
public class DtoHeadResult extends DtoBaseResultData{
	
	/**
	 * Package-private with no initializer, so it stays null until setId is called.
	 */
	String id;

	/**
	 * 属性  id 
	 * @return id 属性值
	 */
	public String getId() {
		return id;
	}

	/** <p>属性 id 的set方法</p> 
	 * @param   id
	 *          对属性<code>id</code>赋值 
	 */
	public void setId(String id) {
		this.id = id;
	}

}
