/*
 * Service for user messages with nothing of its own beyond a constructor that hands the context to
 * BaseService and a TAG holding the runtime class's simple name.
 */
package com.syveno.animaldetection.infrastructure.service.user;

import android.content.Context;

import com.syveno.animaldetection.infrastructure.iservice.user.IUserMessageService;
import com.syveno.animaldetection.infrastructure.service.BaseService;

public class UserMessageService  extends BaseService implements IUserMessageService{
    private final String TAG = this.getClass().getSimpleName();


    public UserMessageService(Context context) {
        super(context);
    }
}
