/*
 * Receives the WeChat SDK callback that follows an authorization attempt and relays the outcome.
 * onCreate creates the API with the login delegate's AppId and hands it the launching intent,
 * which dispatches to onReq or onResp here. A successful auth response stores its token in a
 * static field and posts a WXLoginBeen event on the default EventBus. Every path in onResp
 * finishes the activity.
 */
package com.syveno.animaldetection.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.syveno.animaldetection.app.utils.GsonUtil;
import com.syveno.animaldetection.dal.DalUser;
import com.syveno.animaldetection.dal.WXLoginBeen;
import com.syveno.animaldetection.infrastructure.ServerRequest;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.mvp.delegate.activity.ActivityLoginDelegate;
import com.syveno.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: WXEntryActivity
 * @Description:  微信登陆
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private IWXAPI api;
    ServerRequest serverRequest;
    Gson gson;
    DalUser dalUser;
    IUserService iUserService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        //处理微信回调
         api = WXAPIFactory.createWXAPI(this, ActivityLoginDelegate.AppId, true);
         // The SDK reads the intent and calls back into this activity; the fields assigned below
         // are set only after this call.
         api.handleIntent(getIntent(), this);
        serverRequest=new ServerRequest();
        gson= GsonUtil.gsonConvert();
        dalUser=new DalUser();
        iUserService = ServiceFactory.createIUserService();
     }
     @Override
      protected void onDestroy() {
         super .onDestroy();
     }

     @Override
     public void onReq(BaseReq baseReq) {
     }

    //回调 判断是否成功
     @Override
     public void onResp(BaseResp resp) {
         // Any non-OK code, such as a cancel or denial, closes the screen without a message.
         if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
             //登录失败
             onBackPressed();
             finish();
         }else {
             if (resp instanceof SendAuth.Resp) {
                 final SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                 // The token must be stored before the event is posted so that a subscriber can
                 // read it from the delegate.
                 ActivityLoginDelegate.code=sendResp.token;
                 EventBus.getDefault().post(new WXLoginBeen("微信"));
                 finish();
             } else {
                 // Reached when the code is OK but the response is not an auth response.
                 ToastUtils.showCenterShort("微信登陆失败");
                 onBackPressed();
                 finish();
             }
         }

     }
}
