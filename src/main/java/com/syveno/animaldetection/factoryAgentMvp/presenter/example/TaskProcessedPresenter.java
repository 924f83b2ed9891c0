/*
 * Presenter that requests one page of pending tasks from the server and reports the result to a
 * RequestView. Callbacks are posted through a main-looper Handler that lives from
 * onCreatePersenter until onDestroyPersenter. After destroy, the null check drops them.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.been.TaskListBeen;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.TaskMangerRequsetList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

/**
 * 类描述：待处理任务接口请求
 */

public class TaskProcessedPresenter extends BaseMvpPresenter<RequestView> {

    /**
     * Null before create and after destroy. The callbacks test it before posting.
     */
    private Handler handler;

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyPersenter() {
        // The handler is cleared before the base class's destroy runs, the reverse of the order
        // used in the other presenters.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        super.onDestroyPersenter();
    }

    /**
     * 待处理任务列表
     * @param page
     */
    public void requstDisposalTask(int page) {
        TaskMangerRequsetList request = new TaskMangerRequsetList();
        // Fixed page size of 10, with an empty string sent as the name rather than null. Page 1
        // asks for the first 10 pending tasks.
        request.limit = 10;
        request.page = page;
        request.name = "";
        ServerRequest2.doRequest(ServerApiUri.UriPendingDisposal, request, new BllListener<TaskListBeen>() {
            @Override
            public void onFinish(final TaskListBeen resultSample) throws Exception {
                if(handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //当前请求成功
                        if (ResultCode.success.equals(resultSample.getResultCode())) {
                            getMvpView().resultSuccess(resultSample);
                        } else {
                            // Non-success codes forward the server message, and the string
                            // concatenation turns a null message into the text null.
                            getMvpView().resultFailure(resultSample.getResultMessage() + "");
                        }

                    }

                });

            }

            @Override
            public void onFail(final Throwable e) {

                if(handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failures pass the exception's toString text rather than a fixed message.
                        getMvpView().resultFailure(e.toString());
                    }
                });
            }
        });
    }

}
