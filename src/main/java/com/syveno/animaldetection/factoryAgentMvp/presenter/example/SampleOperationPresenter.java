/*
 * Runs server requests for sample screens and hands their results to the attached RequestView on
 * the main thread, and builds token-signed gateway URLs. A main-looper Handler created in
 * onCreatePersenter carries every request callback back to the view. onDestroyPersenter clears
 * pending posts and nulls that handler, so the handler null checks drop callbacks that arrive
 * later. onCreatePersenter must run first, or results are never delivered.
 */
package com.syveno.animaldetection.factoryAgentMvp.presenter.example;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.syveno.animaldetection.app.utils.AesUtils;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dto.ApiTokenDto;
import com.syveno.animaldetection.factoryAgentMvp.presenter.BaseMvpPresenter;
import com.syveno.animaldetection.factoryAgentMvp.view.RequestView;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.PushRequsetMessage;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestGetLoginConfig;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;

public class SampleOperationPresenter extends BaseMvpPresenter<RequestView> {
    /**
     * Shared by all request callbacks; null before creation and after destruction, which is why
     * each callback checks it before posting.
     */
    private Handler handler;

    @Override
    public void onCreatePersenter(@Nullable Bundle savedInstanceState) {
        super.onCreatePersenter(savedInstanceState);
        // Bound to the main looper so view calls run on the UI thread whatever thread the listener
        // fires on.
        handler = new Handler(Looper.getMainLooper());
    }

    public void getToken() {
        ServerRequest2.getToken(new BllListener<ApiTokenDto>() {
            @Override
            public void onFinish(final ApiTokenDto data) throws Exception {
                // Success is posted with a 10 ms delay, while failure below is posted at once.
                if (handler!=null) handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMvpView().resultSuccess(data);
                    }
                }, 10);
            }

            @Override
            public void onFail(Throwable e) {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMvpView().resultFailure("获取token失败");
                    }
                });
            }
        });
    }



    /**
     * The delete view is shown only when brand equals the update page path and the edit flag is
     * true; any other path, or a false flag, hides it. A null brand throws inside the try, so
     * visibility is left unchanged.
     */
    public void hideDelte(TextView tv_delete, String brand, boolean manage_jc_sample_edit) {
        try {
            if (brand.equals("qy/admin/jc/sample/toUpdate.do")) {
                if (manage_jc_sample_edit){
                    tv_delete.setVisibility(View.VISIBLE);
                }else {
                    tv_delete.setVisibility(View.GONE);
                }
            }else {
                tv_delete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds tk as the raw token and tv as that token AES-encrypted with the DTO key. id is appended
     * only when non-empty, so url "a.do" with id "7" gives "...a.do?tk=T&tv=E&id=7". A null dto
     * throws before the try; if encryption fails, null is returned.
     */
    public String getUrl(ApiTokenDto dto, String id, String url) {
        String bll = null;
        String mToken = dto.getToken();
        String aseKey = dto.getAesKey();
        try {
            if (TextUtils.isEmpty(id)) {
                bll = "https://gateway.example/" + url + "?tk=" + mToken + "&tv=" + AesUtils.encrypt(mToken, aseKey);
            } else {
                 bll = "https://gateway.example/" + url + "?tk=" + mToken + "&tv=" + AesUtils.encrypt(mToken, aseKey) + "&id=" + id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bll;
    }

    /**
     * serialnumber is always appended, so a null value becomes the text "null" in the query.
     */
    public String getBarUrl(ApiTokenDto dto, String serialnumber, String url) {
        String  bll = null;
        String mToken = dto.getToken();
        String aseKey = dto.getAesKey();
        try {
            bll = "https://gateway.example/" + url + "?tk=" + mToken + "&tv=" + AesUtils.encrypt(mToken, aseKey)
                    + "&serialnumber="+serialnumber ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bll;
    }


    /**
     * The id travels in a DtoRequestGetLoginConfig to the sample delete URI. The view gets the
     * result object, or the failure's toString, on the main thread.
     */
    public void DeletingSample(String id) {//删除样品
        DtoRequestGetLoginConfig dtoRequestGetLoginConfig = new DtoRequestGetLoginConfig();
        dtoRequestGetLoginConfig.setId(id);
        ServerRequest2.doRequest(ServerApiUri.UriSampledelete, dtoRequestGetLoginConfig, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(final DtoBaseResultData resultLogin) throws Exception {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMvpView().resultSuccess(resultLogin);
                    }
                });
            }

            @Override
            public void onFail(final Throwable e) {
                if (handler!=null)handler.post(new Runnable() {
                    @Override
                    public void run() {
                        getMvpView().resultFailure(e.toString());
                    }
                });
            }
        });
    }
    /**
     * 修改推送通知的状态
     * @param pushRecordId 推送的id
     */
    public void updateStatus(String pushRecordId){
        PushRequsetMessage pushRequsetMessage = new PushRequsetMessage();
        pushRequsetMessage.setPushRecordId(pushRecordId);
        // Status 1 is sent for the given push record. On success this only logs; nothing reaches
        // the view.
        pushRequsetMessage.setStatus(1);
        ServerRequest2.doRequest("qy/api/sys/push/updateStatus.do", pushRequsetMessage, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData resultLogin) throws Exception {
                Log.i("通知","通知已查看");
                ResultCode.success.equals(resultLogin.resultCode);
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    @Override
    public void onDestroyPersenter() {
        super.onDestroyPersenter();
        // Drops every queued runnable so none calls getMvpView after teardown; nulling then stops
        // later callbacks from posting.
        handler.removeCallbacksAndMessages(null);
        handler=null;
    }
}
