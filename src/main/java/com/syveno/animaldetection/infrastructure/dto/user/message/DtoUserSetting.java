/*
 * Carries a user's sync index setting on top of the shared result DTO fields.
 */
package com.syveno.animaldetection.infrastructure.dto.user.message;

import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;

public class DtoUserSetting extends DtoBaseResultData{

    private Integer syncIndex;

	public Integer getSyncIndex() {
		return syncIndex;
	}

	public void setSyncIndex(Integer syncIndex) {
		this.syncIndex = syncIndex;
	}

}
