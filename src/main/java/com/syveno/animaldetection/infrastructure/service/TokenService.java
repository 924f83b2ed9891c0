/*
 * Service bound to a Context through BaseService; it adds only a log tag and inherits everything
 * else.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.syveno.animaldetection.infrastructure.iservice.ITokenService;

public class TokenService extends BaseService implements ITokenService {

    private String TAG = getClass().getSimpleName();

    public TokenService(Context currentContext) {
        super(currentContext);
    }

}
