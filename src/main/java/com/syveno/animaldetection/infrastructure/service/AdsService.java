/*
 * Service bound to a Context through BaseService; it adds no members of its own.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.syveno.animaldetection.infrastructure.iservice.IAdsService;

public class AdsService extends BaseService implements IAdsService {

    public AdsService(Context currentContext) {
        super(currentContext);
    }
}
