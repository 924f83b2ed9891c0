/*
 * Base for request classes: createDtoRequest always throws a RuntimeException, so a subclass must
 * override it before anyone calls it.
 */
package com.syveno.animaldetection.bll;

import com.syveno.animaldetection.infrastructure.ServerRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;

public class BllBaseRequest {


    private ServerRequest serverRequest = new ServerRequest();

    /**
     * 创建网络请求对象,需由子类重写该方法,基类直接抛出异常
     *
     * @throws RuntimeException
     */
    public <T extends DtoCommonRequest> void createDtoRequest(final boolean isShowProgress, T request, final BllListener listener) throws RuntimeException {
        throw new RuntimeException("BllBaseRequest not exits");
    }


}
