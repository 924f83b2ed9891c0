/*
 * User service with no members of its own beyond a TAG of the runtime class's simple name and a
 * constructor that hands the context to BaseService.
 */
package com.syveno.animaldetection.infrastructure.service.user;

import android.content.Context;

import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.service.BaseService;

public class UserService extends BaseService implements IUserService {
    private final String TAG = this.getClass().getSimpleName();

    public UserService(Context context) {
        super(context);
    }


}
