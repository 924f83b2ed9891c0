/*
 * Lists samples page by page and deletes a sample by id against fixed server paths, passing each
 * answer to a RequestView on the main thread. Each request goes through ServerRequest2.doRequest.
 * Its listener posts to a main-looper Handler, which picks resultSuccess when the code equals
 * ResultCode.success and resultFailure otherwise. The Handler is built in the constructor, so
 * requests work even before onCreatePersenter. onDestroyPersenter clears the Handler, and later
 * responses are then discarded.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.factoryAgentMvp.been.ListSamplesBeen;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.SamplesRequsetList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;

public class listControlSamplesPresenter extends BaseMvpPresenter<RequestView> {


    /**
     * Created with the presenter and nulled on destroy; every callback checks it before posting.
     */
    private Handler handler;

    public listControlSamplesPresenter() {
        // Bound to the main looper, so posted Runnables reach the view on the UI thread, whatever
        // thread the listener fires on.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
    }

    public void requstSamples(int page){
        SamplesRequsetList samplesRequsetList=new SamplesRequsetList();
        // Ten samples per page; the page number goes to the server as given.
        samplesRequsetList.limit=10;
        samplesRequsetList.page=page;
        // The path here is a literal rather than a ServerApiUri constant.
        ServerRequest2.doRequest("yk/api/api/jc/sample/list.do", samplesRequsetList, new BllListener<ListSamplesBeen>() {
            @Override
            public void onFinish(final ListSamplesBeen resultSample) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(resultSample.getResultCode())){
                                getMvpView().resultSuccess(resultSample);
                            }else {
                                // Any non-success code shows the server message, and a null
                                // message becomes the text null.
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
                            // Transport failures report the exception text from
                            // Throwable.toString.
                            getMvpView().resultFailure(e.toString());
                        }
                    });
                }
            }
        });
    }

    public void DeletingSample(String sampleId){
        DtoRequestGetLoginConfig requestConfig2 = new DtoRequestGetLoginConfig();
        // The sample id is carried in the id field of a DtoRequestGetLoginConfig.
        requestConfig2.setId(sampleId);
        ServerRequest2.doRequest("yk/api/api/jc/sample/delete.do", requestConfig2, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(final DtoBaseResultData result) throws Exception {
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ResultCode.success.equals(result.resultCode)){
                                // On a successful delete the view receives the raw
                                // DtoBaseResultData, not a list.
                                getMvpView().resultSuccess(result);
                            }else {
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Clears queued result Runnables after the base teardown, so none of them runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }
}
