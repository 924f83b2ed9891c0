/*
 * Presenter that fetches one page of notices from the server and reports the outcome to a
 * RequestView. Network callbacks are posted through a Handler bound to the main looper, so the
 * view is called on the UI thread whatever thread delivers the callback. The handler exists only
 * between onCreatePersenter and onDestroyPersenter, and a callback that arrives after destroy is
 * dropped by its null check.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.been.InformationRequest;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.SamplesRequsetList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

/**
 * 类描述：通知接口请求
 */

public class AnnouncementPresenter extends BaseMvpPresenter<RequestView> {

    /**
     * Created in onCreatePersenter and set to null on destroy. Null means the presenter is gone,
     * and the callbacks then discard their results.
     */
    private Handler handler;

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Pending runnables are cleared first so no queued result reaches the view after teardown.
        // The field the callbacks test is then set to null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 获取通知
     *
     * @param page
     */
    public void requstSamples(final int page) {
        SamplesRequsetList request = new SamplesRequsetList();
        // Page size is fixed at 10 and page comes from the caller, so page 2 asks for the second
        // block of 10 notices.
        request.limit = 10;
        request.page = page;
        ServerRequest2.doRequest(ServerApiUri.UriResultInformation, request, new BllListener<InformationRequest>() {
            @Override
            public void onFinish(final InformationRequest resultSample) throws Exception {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //当前请求成功
                        if (ResultCode.success.equals(resultSample.getResultCode())) {
                            getMvpView().resultSuccess(resultSample);
                        } else {
                            // Appending an empty string always hands the view a String, and a null
                            // message becomes the text null.
                            getMvpView().resultFailure(resultSample.getResultMessage() + "");
                        }
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures report a fixed network-error message instead of the
                        // Throwable's text.
                        getMvpView().resultFailure("网络请求异常");
                    }
                });            }
        });
    }

}
