/*
 * Presenter that lists sampling points a page at a time and deletes a point by id, both through
 * fixed relative server endpoints. Results are posted through a main-looper Handler so the view is
 * called on the UI thread. onDestroyPersenter clears and nulls that handler, and the callbacks'
 * null checks then drop any later results.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.ResultSamplingPointBeen;
import com.syveno.animaldetection.infrastructure.dto.SamplingPointBeen;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;

public class SamplingPointPresenter extends BaseMvpPresenter<RequestView> {
    /**
     * Created together with the object, before onCreatePersenter runs, and set to null on destroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
    }

    public void requstSamples(int page) {
        SamplingPointBeen request = new SamplingPointBeen();
        // Ten points per page. Page is passed through unchanged, so page 3 asks for the third
        // block of 10.
        request.setLimit(10);
        request.setPage(page);
        ServerRequest2.doRequest("yk/api/api/jc/point/list.do", request, new BllListener<ResultSamplingPointBeen>() {
            @Override
            public void onFinish(final ResultSamplingPointBeen result) throws Exception {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //当前请求成功
                        if (ResultCode.success.equals(result.getResultCode())) {
                            getMvpView().resultSuccess(result);
                        } else {
                            // A non-success code forwards the server's message. Appending an empty
                            // string turns a null message into the text null.
                            getMvpView().resultFailure(result.getResultMessage() + "");
                        }
                    }
                });
            }

            @Override
            public void onFail(Throwable e) {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures show a fixed message asking the user to check the
                        // network, not the exception text.
                        getMvpView().resultFailure("网络请求异常，请检查网络");
                    }
                });
            }
        });
    }
    /**
     * 删除采样点
     */
    public void DeletingPoint(String id) {
        // Only the id is set on this request object, which carries the point to delete.
        DtoRequestGetLoginConfig dtoRequestGetLoginConfig = new DtoRequestGetLoginConfig();
        dtoRequestGetLoginConfig.setId(id);
        ServerRequest2.doRequest("yk/api/api/jc/point/delete.do", dtoRequestGetLoginConfig, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(final DtoBaseResultData result) throws Exception {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ResultCode.success.equals(result.resultCode)) {
                            // List and delete successes reach the same resultSuccess with
                            // different result types, so a shared view has to tell them apart by
                            // type.
                            getMvpView().resultSuccess(result);//删除成功
                        } else {
                            getMvpView().resultFailure(result.resultMessage + "");
                        }

                    }
                });
            }
            @Override
            public void onFail(final Throwable e) {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the list request, a failed delete passes the exception's toString
                        // text to the view.
                        getMvpView().resultFailure(e.toString());
                    }
                });

            }
        });
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Queued runnables are removed before the handler is nulled, so none of the posted view
        // calls run after destroy.
        handler.removeCallbacksAndMessages(null);
        handler=null;

    }
}
