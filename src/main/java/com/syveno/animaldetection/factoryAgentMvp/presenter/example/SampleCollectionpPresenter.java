/*
 * Presenter for the sample entry screen that combines server requests with local directory
 * storage. The network requests (serial number, address from GPS) post their results through a
 * main-looper Handler. The local operations on DalSampleDirectory (sublist lookup, save, update,
 * name check) call the view directly, on whatever thread their listener or caller runs. The
 * handler and the directory are created in onCreatePersenter and cleared in onDestroyPersenter, so
 * the methods that use the directory must be called between those two.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dal.DalAddResultCategory;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.factoryAgentMvp.been.SerialnumberBeen;
import com.syveno.animaldetection.factoryAgentMvp.mode.DalSampleDirectory;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoRequestGaoDeMap;
import com.syveno.animaldetection.infrastructure.dto.DtoResultGaoDeAddress;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.utils.domain.QyJcSampleGroup;
import com.syveno.utils.domain.QyJcSublistGroup;

import java.util.List;

/**
 * 类描述：样品录入接口请求
 */

public class SampleCollectionpPresenter extends BaseMvpPresenter<RequestView> {

    /**
     * Main-thread handler for network results. It is null after destroy, and the callbacks check
     * for that before posting.
     */
    private Handler handler;
    /**
     * Local data access for sample directories and sublists. It is set to null on destroy, so a
     * later call that uses it throws a NullPointerException.
     */
    private DalSampleDirectory sampleDirectory;

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        sampleDirectory = new DalSampleDirectory();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Exposes the handler so other code can post to the same main-thread queue. Returns null after
     * destroy.
     */
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Pending posts are removed before the fields are cleared, so no queued runnable calls the
        // view after teardown.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        sampleDirectory=null;
    }

    public void getEncoding() {//获取编码
        DtoCommonRequest dtoCommonRequest = new DtoCommonRequest();
        // Sends an empty common request. The serial number comes back inside the result object,
        // which is forwarded whole on success.
        ServerRequest2.doRequest(ServerApiUri.UriResultSerialnumber, dtoCommonRequest, new BllListener<SerialnumberBeen>() {
            @Override
            public void onFinish(final SerialnumberBeen resultSample) throws Exception {

                if (handler!=null){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            //当前请求成功
                            if (ResultCode.success.equals(resultSample.getResultCode())) {
                                getMvpView().resultSuccess(resultSample);
                            } else {
                                getMvpView().resultFailure(resultSample.getResultMessage() + "");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMvpView().resultFailure("请求失败");
                    }
                });
            }
        });
    }

    public void getCatalog(String SublistName) {//子目录查询
        // An empty or null name returns at once without calling the view, so the caller gets
        // neither success nor failure.
        if (TextUtils.isEmpty(SublistName)) return;
        sampleDirectory.getSublistGroup(SublistName, new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                // The listener's object is cast to a list. A null or empty list is reported as no
                // data rather than as success.
                List<QyJcSublistGroup> sublist = (List<QyJcSublistGroup>) object;
                if (sublist != null && sublist.size() > 0) getMvpView().resultSuccess(sublist);
                else getMvpView().resultFailure("没有数据");
            }

            @Override
            public void onFailure(Throwable ex) {
                getMvpView().resultFailure("查询错误");

            }
        });

    }

    public void getAddressByGps(String GPS) {//高德地图获取地址
        DtoRequestGaoDeMap dto = new DtoRequestGaoDeMap();
        dto.gps = GPS;
        ServerRequest2.doRequest(ServerApiUri.UriForGCJ02, dto, new BllListener<DtoResultGaoDeAddress>() {
            @Override
            public void onFinish(final DtoResultGaoDeAddress result) throws Exception {
                // A null result is dropped without a view call, and so is a non-success code
                // below. Only success reaches the view.
                if (result == null)
                    return;
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ResultCode.success.equals(result.resultCode)) {
                            getMvpView().resultSuccess(result);
                        }
                    }
                });

            }

            @Override
            public void onFail(Throwable e) {
            }
        });
    }

    /**
     * 保存样品数据
     */
    public void SaveData(QyJcSampleGroup qyJcSampleGroup, List<QyJcSublistGroup> sublist) {
        // Runs on the caller's thread and maps each outcome category to a view message. For
        // example, Exist means the sample name is already stored.
        DalAddResultCategory category = sampleDirectory.addSampleDirectory(qyJcSampleGroup, sublist);
        switch (category) {
            case Success://添加成功
                getMvpView().resultSuccess("添加成功");
                break;
            case Exist://样本重复
                getMvpView().resultFailure("样本名称重复");
                break;
            case Fail://添加失败
                getMvpView().resultFailure("添加失败");
                break;
        }
    }

    /**
     * 修改样品数据
     */
    public void updateData(QyJcSampleGroup qyJcSampleGroup, List<QyJcSublistGroup> sublist) {
        // Loading is shown before the asynchronous update. Only a DalAddResultCategory completion
        // leads to a result call, and any other completion object produces none.
        getMvpView().requestLoading();
        sampleDirectory.getUpdateData(qyJcSampleGroup, sublist, new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                if (object instanceof DalAddResultCategory) {
                    DalAddResultCategory result = (DalAddResultCategory) object;
                    switch (result) {
                        case Success://成功
                            getMvpView().resultSuccess("成功");
                            break;
                        case Exist://样本重复
                            getMvpView().resultFailure("样本名称重复");
                            break;
                        case Fail://更新失败
                            getMvpView().resultFailure("更新失败");

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * 删除子目录数据
     */
    public void deleteSub(QyJcSublistGroup qyJcSublistGroup) {
        // Calls the static update on the domain class rather than the directory. It needs no
        // presenter state and so still works after destroy.
        QyJcSublistGroup.update(qyJcSublistGroup);
    }

    /**
     * 检测名称是否重复
     */
    public boolean verification(String sampleName) {
        // The count of stored samples with the same name decides the answer: 0 gives false, and
        // any positive count, such as 2, gives true.
        int num = sampleDirectory.getSampleVerification(sampleName);//表里的数据和用户输入的数据相比较，统计表里和用户输入相同的数据个数
        if (0 >= num) {
            return false; //没有相同的数据
        } else {
            return true;  //已有相同的数据
        }
    }
}
