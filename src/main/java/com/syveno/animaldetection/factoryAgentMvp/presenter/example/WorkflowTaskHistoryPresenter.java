/*
 * Fetches one page of task history from the server for a RequestView and hands the outcome back on
 * the main thread. The request goes through ServerRequest2 with a listener. Each callback posts a
 * Runnable to a main-looper Handler, which checks the result code and calls resultSuccess or
 * resultFailure. The Handler exists from onCreatePersenter until onDestroyPersenter, and a
 * callback that arrives after destruction is dropped because the field is then null.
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

public class WorkflowTaskHistoryPresenter extends BaseMvpPresenter<RequestView> {

    /**
     * Main-thread handler that the callbacks test for null; it is null before onCreatePersenter
     * and after onDestroyPersenter.
     */
    private Handler handler;

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Removes any result Runnables still queued, so none of them runs after teardown.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }

    public void requstDisposalTask(int page){
        TaskMangerRequsetList taskMangerRequsetList=new TaskMangerRequsetList();
        // Pages hold ten entries, and the caller's page number is passed through unchanged.
        taskMangerRequsetList.limit=10;
        taskMangerRequsetList.page=page;
        taskMangerRequsetList.name="";
        ServerRequest2.doRequest(ServerApiUri.UriTaskHistory, taskMangerRequsetList, new BllListener<TaskListBeen>() {
            @Override
            public void onFinish(final TaskListBeen resultSample) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(resultSample.getResultCode())){
                                getMvpView().resultSuccess(resultSample);
                            }else {
                                // String concatenation turns a null message into the text null, so
                                // the view always receives a String.
                                getMvpView().resultFailure(resultSample.getResultMessage()+"");
                            }

                        }
                    });
                }
            }

            @Override
            public void onFail(final Throwable e) {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getMvpView().resultFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

}
