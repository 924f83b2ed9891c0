/*
 * Loads pages of managed tasks and deletes single tasks by id through the server, reporting each
 * outcome to a RequestView on the main thread. Both methods follow the same path: build a request
 * object, call ServerRequest2.doRequest, then post the callback to a main-looper Handler that
 * compares the result code against ResultCode.success. The Handler is created in onCreatePersenter
 * and cleared in onDestroyPersenter, so the methods are meant to be called between the two. A
 * response that lands after teardown is dropped without any view call.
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
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.TaskMangerRequsetList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

public class WorkflowTaskPresenter extends BaseMvpPresenter<RequestView> {

    /**
     * Shared by every callback of both requests; a null value marks a destroyed presenter.
     */
    private Handler handler;

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onDestroyPersenter() {
        // Pending callbacks are removed and the handler is cleared before the base class teardown
        // runs.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        super.onDestroyPersenter();
    }

    public void requstTask(int page){
        TaskMangerRequsetList taskMangerRequsetList=new TaskMangerRequsetList();
        // The page size is fixed at ten, and the caller supplies the page number.
        taskMangerRequsetList.limit=10;
        taskMangerRequsetList.page=page;
        taskMangerRequsetList.name="";
        ServerRequest2.doRequest(ServerApiUri.UriTaskManagementList, taskMangerRequsetList, new BllListener<TaskListBeen>() {
            @Override
            public void onFinish(final TaskListBeen resultSample) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(resultSample.getResultCode())){
                                getMvpView().resultSuccess(resultSample);
                            }else {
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
                            // The view gets the exception's class name and message, as produced by
                            // Throwable.toString.
                            getMvpView().resultFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * On success the view receives the DtoBaseResultData itself through the same resultSuccess
     * used for task pages, so the object's type is what separates the two answers.
     */
    public void taskDelete(String id){
        DtoRequestGetLoginConfig requestConfig2 = new DtoRequestGetLoginConfig();
        // The task id travels in the id field of a DtoRequestGetLoginConfig, the same request
        // shape the sample presenters use for deletes.
        requestConfig2.setId(id);
        ServerRequest2.doRequest(ServerApiUri.UriTaskDete, requestConfig2, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(final DtoBaseResultData result) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(result.resultCode)){
                                getMvpView().resultSuccess(result);
                            }else {
                                // A non-success code forwards the server's message, and a null
                                // message is rendered as the text null.
                                getMvpView().resultFailure(result.resultMessage+"");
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
