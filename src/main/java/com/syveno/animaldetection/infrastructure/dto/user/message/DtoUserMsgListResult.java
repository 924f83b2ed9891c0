/*
 * Holds one page of user message results alongside the fields shared by every result DTO.
 */
package com.syveno.animaldetection.infrastructure.dto.user.message;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

import java.util.List;

public class DtoUserMsgListResult extends DtoBaseResultData{

    /**
     * Null until setListpage is called; the getter returns the stored list as is.
     */
    private List<DtoUserMsgResult> listpage;

	public List<DtoUserMsgResult> getListpage() {
		return listpage;
	}

	public void setListpage(List<DtoUserMsgResult> listpage) {
		this.listpage = listpage;
	}
    
}
