/*
 * Presenter that sends a push record's id to a fixed relative endpoint with status 1. It keeps no
 * state and never calls the view, so neither a success code nor a failure reaches any caller.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.PushRequsetMessage;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;

/**
 * 修改推送通知的状态
 */

public class QueryPushPresenter extends BaseMvpPresenter<RequestView> {

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
    }

    public void updateStatus(String pushRecordId){
        PushRequsetMessage pushRequsetMessage = new PushRequsetMessage();
        // The id is sent as given, with no empty or null check here.
        pushRequsetMessage.setPushRecordId(pushRecordId);
        // Status is 1 on every call, and callers cannot choose another value.
        pushRequsetMessage.setStatus(1);
        ServerRequest2.doRequest("qy/api/sys/push/updateStatus.do", pushRequsetMessage, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData resultLogin) throws Exception {
                ResultCode.success.equals(resultLogin.resultCode);
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }
}
