/*
 * Runs a share screen: it loads recent share contacts from the server, lets the user pick one or
 * type a number, and sends a workspace share request to that number. Both network callbacks only
 * post a Message with a numeric code to the Handler, and all view changes happen in handleMessage.
 * The codes are 1 for a failed request, 2 for a server error, 3 for success and 4 for the contacts
 * list. Success sets RESULT_OK and closes the activity.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterLatestShare;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoLetastShareList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoShareWorkspaceRequest;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.utils.StringUtils;
import com.syveno.utils.domain.LatestShare;

import java.util.ArrayList;

public class ActivitySelectShareDelegate extends AppDelegate {

    /**
     * Created on each valid share tap and dismissed in both doShare callbacks.
     */
    private Dialog dialog;
    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.iconTopBackCancel)
    TextView cacel;
    @Bind(R.id.share_content)
    TextView share_content;
    @Bind(R.id.shared_list)
    ListView listViewShare;
    @Bind(R.id.null_history)
    TextView null_history;



    /**
     * The list the adapter shows and the item click reads from; case 4 replaces it with the
     * server's list.
     */
    private ArrayList<LatestShare> latestSharesList;
    private AdapterLatestShare adapterLatestShare;

    private IUserService iUserService = null;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_select_share;
    }


    @Override
    public void initWidget() {
        super.initWidget();
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel,
                FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.share));
        this.iUserService = ServiceFactory.createIUserService();

        doGetLatestShare();
        initAdapter();
    }

    private void initAdapter() {
        latestSharesList = new ArrayList<>();
        adapterLatestShare = new AdapterLatestShare(getActivity(), latestSharesList);
        listViewShare.setAdapter(adapterLatestShare);
        listViewShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes latestSharesList, which case 4 hands to the adapter with
                // setDataList, so rows and entries stay aligned. The empty check skips lookup
                // before any data arrives.
                if (latestSharesList != null && latestSharesList.size() > 0) {
                    share_content.setText(latestSharesList.get(position).getMobile());
                }
            }
        });
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.share})
    public void onClick(View view) {
        String workSpaceId = "";
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;

            case R.id.share:
                if (beforeShare()) {
                    // The target workspace id comes from the launching intent's "workSpaceId"
                    // extra. If StringUtils reports it empty, the tap does nothing and shows no
                    // dialog.
                    workSpaceId = getActivity().getIntent().getStringExtra("workSpaceId");
                    if (!StringUtils.isNullForBoolean(workSpaceId)) {
                        dialog = ProgressDialog.createProgressDialog(getActivity(),
                                getString(R.string.doing_share));
                        dialog.show();
                        // getAccount returns the same trimmed phone number that beforeShare just
                        // checked.
                        doShare(getAccount(), workSpaceId);
                    }

                }
                break;
        }
    }


    /**
     * 获取分享联系人
     */
    private void doGetLatestShare() {
        ServerRequest2.doRequest("api/resultShare/latestShare.do",
                new DtoCommonRequest(), new BllListener<DtoLetastShareList>() {

                    @Override
                    public void onFinish(DtoLetastShareList object) throws Exception {
                        // The DTO is passed unchanged, and its result code is checked in
                        // handleMessage.
                        sendHandlerMessageAndObject(4, object);
                    }

                    @Override
                    public void onFail(Throwable t) {
                    }
                });
    }

    /**
     * The empty-history text and the list replace each other, so only one is visible at a time.
     */
    void showNullHistory() {
        null_history.setVisibility(View.VISIBLE);
        listViewShare.setVisibility(View.GONE);
    }

    void hideNullHistory() {
        null_history.setVisibility(View.GONE);
        listViewShare.setVisibility(View.VISIBLE);
    }


    /**
     * 发送分享信息（邀请）
     */
    private void doShare(String toUserMobile, String workDirectoryId) {
        // The request carries only the workspace id and the recipient's mobile number.
        DtoShareWorkspaceRequest requestData = new DtoShareWorkspaceRequest();
        requestData.setWorkDirectoryId(workDirectoryId);
        requestData.setToUserMobile(toUserMobile);
        ServerRequest2.doRequest(ServerApiUri.UriForShareWorkDirectory, requestData, new BllListener<DtoBaseResultData>() {

            @Override
            public void onFinish(DtoBaseResultData object) throws Exception {
                dialog.dismiss();
                // On success, code 3 closes the screen. Any other result code posts code 2 with
                // the DTO so its resultMessage is shown.
                if (object.resultCode.equals(ResultCode.success)) {
                    sendHandlerMessage(3);

                } else {
                    sendHandlerMessageAndObject(2, object);
                }
            }

            @Override
            public void onFail(Throwable t) {

                // A transport failure shows the timeout toast through code 1 after the dialog is
                // closed.
                dialog.dismiss();
                sendHandlerMessage(1);
            }
        });
    }

    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object object) {
        Message message = new Message();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    private String getAccount() {
        return share_content.getText().toString().trim();
    }

    /**
     * Only emptiness and length are checked, not digits. For example, " 1381234567 " trims to 10
     * characters and shows the shared_phone toast, while any 11-character text passes.
     */
    private boolean beforeShare() {

        String account = share_content.getText().toString().trim();
        if (StringUtils.isNullForBoolean(account)) {
            showToast(getString(R.string.shared_account));
            return false;
        } else if (account.length()!=11){
            showToast(getString(R.string.shared_phone));
            return false;
        }
        return true;
    }

    /**
     * A Handler built without a Looper runs handleMessage on the thread that created the delegate,
     * so the callbacks' view updates go through here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            switch (message.what) {
                case 1:
                    showToast(getString(R.string.contaxt_out_time));
                    break;

                case 2:
                    DtoBaseResultData dto = (DtoBaseResultData) message.obj;
                    showToast(dto.resultMessage);
                    break;

                case 3:
                    // setResult comes before finish so the calling activity receives RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;


                case 4:
                    DtoLetastShareList object = (DtoLetastShareList) message.obj;
                    if (object.resultCode.equals(ResultCode.success)) {
                        if (object.shareList==null||object.shareList.size()==0){
                            showNullHistory();
                        }else {

                            // The clone is a new list holding the same LatestShare objects. The
                            // adapter is given that list, and the item click reads it too.
                            latestSharesList = (ArrayList<LatestShare>) object.shareList.clone();
                            adapterLatestShare.setDataList(latestSharesList);
                            adapterLatestShare.notifyDataSetChanged();
                            hideNullHistory();
                        }
                    } else {
                        // With a non-success code the list and empty-history views stay as they
                        // were, and only the server's message is shown.
                        showToast(object.resultMessage);
                    }

                default:
                    break;
            }
        }
    };
}
