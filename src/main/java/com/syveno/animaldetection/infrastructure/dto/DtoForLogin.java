package com.syveno.animaldetection.infrastructure.dto;

import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestLogin;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultLogin;

/**
 * Keeps a login request together with its result so both can be passed around as one value.
 */
public class DtoForLogin {
    private DtoRequestLogin dtoRequestLogin;
    private DtoResultLogin dtoResultLogin;
    public DtoRequestLogin getDtoRequestLogin() {
        return dtoRequestLogin;
    }

    public void setDtoRequestLogin(DtoRequestLogin dtoRequestLogin) {
        this.dtoRequestLogin = dtoRequestLogin;
    }

    public DtoResultLogin getDtoResultLogin() {
        return dtoResultLogin;
    }

    public void setDtoResultLogin(DtoResultLogin dtoResultLogin) {
        this.dtoResultLogin = dtoResultLogin;
    }
}
