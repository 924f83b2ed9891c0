/*
 * Shows one share record (recipient, work directory name, creation time) passed in through the
 * launching Intent, and lets the user cancel it. initWidget reads the extras and creates the
 * service and DAL helpers. onClick disables the stop button, beforeStop checks connectivity and
 * data, and doStopShare sends the cancel request. On success the local share record is deleted and
 * the activity finishes with RESULT_OK. On failure the request callbacks post codes 1 or 2 to a
 * Handler, which re-enables the button and, for code 2, shows the server's message.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dal.DalJcReagentDetectionResultShare;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestCancelShare;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.utils.NetUtil;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.JcReagentDetectionResultShare;

public class ActivityStopShareDelegate extends AppDelegate{

    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.share_name)
    TextView name;
    @Bind(R.id.share_object)
    TextView object;
    @Bind(R.id.share_time)
    TextView time;
    @Bind(R.id.stop_share)
    TextView stop_share;
    /**
     * Stays null when the launching Intent has no resultShare extra. The labels are then left
     * blank and beforeStop refuses every stop attempt.
     */
    JcReagentDetectionResultShare resultShare;
    private DalJcReagentDetectionResultShare dalResultShare;
    private IUserService iUserService;
    @Override
    public void initWidget() {
        // 加载字体图标
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel,
                FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.share_dtail));
        // Reads two extras: the work directory name shown in the object label and the serialized
        // share record.
        Intent intent = getActivity().getIntent();
        String object = intent.getStringExtra("workName");
        resultShare = (JcReagentDetectionResultShare) intent.getSerializableExtra("resultShare");
        if (resultShare!=null) {
            this.object.setText(object);
            this.name.setText(resultShare.getShareToUserName());
            this.time.setText(resultShare.getCreateTime());
        }
        // Both helpers are created here, so onClick must not reach doStopShare before initWidget
        // has run.
        iUserService = ServiceFactory.createIUserService();
        dalResultShare = new DalJcReagentDetectionResultShare();
    }

    @OnClick({R.id.layoutTopBackCancel,R.id.stop_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.stop_share:
                // Disabled first so repeated taps cannot start a second request. Each failing path
                // re-enables it, while on success it stays disabled until the activity finishes.
                stop_share.setEnabled(false);
                if (beforeStop()) {
                    doStopShare();
                } else {
                    stop_share.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Returns false with a toast when offline, and silently when there is no share or its target
     * id is empty.
     */
    private boolean beforeStop() {
        // Counts as offline only when both checks report no connection.
        if (!NetUtil.isConnected(getActivity())
                && !NetUtil.isWifiConnected(getActivity())) {
            showToast(getString(R.string.no_netwroking));
            return false;
        }
        if (resultShare == null
                || StringUtils.isNullForBoolean(resultShare.getShareTargetId())) {
            return false;
        }
        return true;
    }

    private void doStopShare() {
        DtoRequestCancelShare dtoRequestCancelShare = new DtoRequestCancelShare();
        // The share's target id is what the server receives as the work directory to stop sharing.
        dtoRequestCancelShare.setWorkDirectoryId(resultShare.getShareTargetId());
        ServerRequest2.doRequest(ServerApiUri.UriForCancelShareWorkDirectory,
                dtoRequestCancelShare,
                new BllListener<DtoBaseResultData>() {

                    @Override
                    public void onFinish(DtoBaseResultData data) throws Exception {
                        // The local share record is deleted only after the server reports success.
                        // The activity then finishes with RESULT_OK for its caller.
                        if (data.resultCode.equals(ResultCode.success)) {
                            dalResultShare.deleteByShareResult(resultShare, new OnDeleteListener() {
                                @Override
                                public void onSuccess(Object o) {
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();
                                }
                            });
                        }
                        else {
                            // Code 2 carries the whole response so the handler can toast its
                            // resultMessage.
                            sendHandlerMessageAndObject(2, data);
                        }
                    }

                    @Override
                    public void onFail(Throwable t) {
                        t.printStackTrace();
                        // Code 1 only re-enables the button with no message; the error is just
                        // printed.
                        sendHandlerMessage(1);
                    }
                });
    }

    /**
     * UI updates from the request callbacks go through handler, so they run on the thread whose
     * Looper the handler was built with.
     */
    private void sendHandlerMessage(int what) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }

    private void sendHandlerMessageAndObject(int what, Object object) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the delegate.
     * Message codes other than 1 and 2 are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    stop_share.setEnabled(true);
                    break;
                case 2:
                    DtoBaseResultData data = (DtoBaseResultData) msg.obj;
                    showToast(data.resultMessage);
                    stop_share.setEnabled(true);
                    break;
            }
        }
    };
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_stop_share;
    }

}
