/*
 * Service bound to a Context through BaseService; it adds only a log tag, and all its shown
 * behaviour comes from BaseService.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;

import com.syveno.animaldetection.infrastructure.iservice.ICompanyService;

public class CompanyService extends BaseService implements ICompanyService {
    private final String TAG = getClass().getSimpleName();

    public CompanyService(Context currentContext) {
        super(currentContext);
    }
}
