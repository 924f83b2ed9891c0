/*
 * Lets the user pick a reagent sequence from a paged server list and hands it back to the calling
 * Activity as a serializable extra under `EXTRA_SELECT_SEQUENCE`. Page requests go through
 * `ServerRequest2`, whose callbacks only post messages to `handler`. `handleMessage` then updates
 * the list, the paging flags, the empty-state text and the footer. Pull-to-refresh restarts from
 * page 1, while load-more asks for `currentPage` only when `haveMore` is set and no request is
 * running. A serial-number dialog and scanning hand off to `BllSweep`, and the host must forward
 * `onActivityResult` and `onDestroy` here.
 */
package com.syveno.animaldetection.mvp.delegate.activity.company;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.company.AdapterCompanySelectSequence;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.factoryAgentMvp.view.example.CaptureZxingActivity;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.company.DtoJcReagentSequence;
import com.syveno.animaldetection.infrastructure.dto.company.DtoResultCompanySequenceList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.company.TaskAddActivity;
import com.syveno.utils.NetUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivityCompanySelectSequenceDelegate extends AppDelegate {

    // result key for the selected sequence
    public static final String EXTRA_SELECT_SEQUENCE = "selectSequence";


    private AdapterCompanySelectSequence adapterSelectSequence;
    /**
     * This list backs the adapter and is changed in place, so `notifyDataSetChanged` sees the
     * changes. Its indices are data indices, while list-view positions are shifted by one for the
     * header row.
     */
    private ArrayList<DtoJcReagentSequence> listSequenceInfo;

    private BllSweep bllSweep;
    private Dialog dialogNumberAdd;
    private PopUtil popUtil;
    private PopupWindow popAddKitMenu;
    private View addKitMenuPopView;
    private View layout;

    /**
     * Non-null only from `showProgressDialog` until `closeProgressDialog` dismisses it. Resetting
     * it to null lets the next call build a fresh dialog.
     */
    private Dialog progressDialog;
    /**
     * Data index of the item whose detail screen was opened last. It is read back when
     * `REQUEST_DETAIL_SEQUENCE` returns `RESULT_OK`.
     */
    private int selectPosition = 0;

    /**
     * Page size sent with every request. A reply holding at least this many entries is taken to
     * mean another page may exist.
     */
    private int limit = 20;
    /**
     * `loading` is true from sending a request until its handler message is processed.
     * `currentPage` is the page the next request asks for, and `haveMore` turns false after a
     * short or empty page.
     */
    private boolean loading = false;
    private int currentPage = 1;
    private boolean haveMore = true;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE = 1;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN = 2;

    private static final int REQUEST_DETAIL_SEQUENCE = 4;
    /**
     * Request codes for activities started here or through `BllSweep`. Each is matched by a case
     * in `onActivityResult`.
     */
    public static final int SCAN_CODE = 1;
    public static final int SCAN_BARCODE = 2;
    public static final int SEQUENCE_INFO = 3;


    @Bind(R.id.txtTopTitle)
    TextView title;

    @Bind(R.id.listViewSelectSequence)
    XListView listViewSequence;

    @Bind(R.id.kit_null_tv)
    TextView kitNull;

    @Bind(R.id.addRight)
    TextView addRight;

    @Override
    public void initWidget() {
        title.setText(R.string.select_sequence_history);
        addRight.setVisibility(View.GONE);
        // The back icon is drawn with an icon font, so it appears only once this typeface is
        // applied.
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        bllSweep = new BllSweep(getActivity());

        popUtil = new PopUtil(getActivity());
        listViewSequence.setPullRefreshEnable(true);
        listViewSequence.setPullLoadEnable(true);
        initListOnrefreshListener();
        initListAdapter();
    }

    private void initListAdapter() {
        listSequenceInfo = new ArrayList<>();
        // The first page is requested before the adapter exists. The reply is queued through
        // `handler`, so `setResultSequenceList` runs after this method has assigned
        // `adapterSelectSequence`, provided both run on the handler's looper thread.
        query(true);
        adapterSelectSequence = new AdapterCompanySelectSequence(getActivity(), listSequenceInfo, new OnSequenceItemClickListener() {
            @Override
            public void onDetail(int position) {
                Intent intent = new Intent(getActivity(), TaskAddActivity.class);

                // The adapter reports a plain data index here, so unlike `onItemClick` no header
                // offset is subtracted.
                DtoJcReagentSequence sequence = listSequenceInfo.get(position);
                if (sequence != null) {
                    intent.putExtra("handleId", sequence.getId());
                    // `handleId` carries the sequence id and `handle` 5 tells `TaskAddActivity`
                    // which mode to open in. `selectPosition` is recorded even when the item is
                    // null.
                    intent.putExtra("handle", 5);
                    getActivity().startActivityForResult(intent, REQUEST_DETAIL_SEQUENCE);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }

                selectPosition = position;
            }
        });
        listViewSequence.setAdapter(adapterSelectSequence);

        listViewSequence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (listSequenceInfo == null) return;
                // With N items, the data rows are positions 1 to N, and larger positions fall
                // outside the list. For example, with 3 items a tap on position 3 returns item
                // index 2.
                if (position < 1 || position > listSequenceInfo.size()) return;
                if (listSequenceInfo != null && listSequenceInfo.size() > 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The list has a pull-refresh header row at position 0, so the data index is
                    // position - 1. Taps on position 0 are ignored above.
                    bundle.putSerializable(EXTRA_SELECT_SEQUENCE, (Serializable) listSequenceInfo.get(position - 1));
                    intent.putExtras(bundle);
                    // 设置返回
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Restarts paging at page 1 and sets `loading`, so a load-more cannot start alongside it. Old
     * items stay visible until a non-empty page-1 reply replaces them.
     */
    private void query(boolean showDialog) {
        loading = true;
        haveMore = true;
        currentPage = 1;
        querySequenceList(showDialog);
    }

    private void querySequenceList(boolean showDialog) {  //批次号列表
        // The empty-state text is hidden before every request. It reappears only through
        // `noMessage` when a page-1 reply is empty or fails.
        kitNull.setVisibility(View.GONE);
        DtoRequestList dtoRequestList = new DtoRequestList();
        dtoRequestList.setPage(currentPage);
        dtoRequestList.setLimit(limit);
        if (showDialog) {
            showProgressDialog();
        }
        // Neither callback touches views; both only post a message, and all UI changes happen in
        // `handleMessage`.
        ServerRequest2.doRequest(ServerApiUri.UriForSequenceList, dtoRequestList, new BllListener<DtoResultCompanySequenceList>() {
            @Override
            public void onFinish(DtoResultCompanySequenceList dtoresult) throws Exception {
                sendHandlerMessageAndObject(1, dtoresult);
            }

            @Override
            public void onFail(Throwable e) {
                sendHandlerMessageAndObject(2, limit);
            }
        });
    }

    private void showProgressDialog() {
        // Because of this guard, a call made while a dialog already exists does not create a
        // second one.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.createProgressDialog(getActivity(), "");
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.show();
        }
    }

    private void closeProgressDialog() {
        // Called on every reply, so the pull-to-refresh header stops spinning even when no dialog
        // was shown.
        listViewSequence.stopRefresh();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void sendHandlerMessage(int handlerCode) {
        Message message = new Message();
        message.what = handlerCode;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int handlerCode, Object object) {
        Message message = new Message();
        message.what = handlerCode;
        message.obj = object;
        handler.sendMessage(message);
    }

    // 1: request succeeded, 2: request failed
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Both branches close the dialog and clear `loading`, which unblocks `LoadMoreList`.
            switch (message.what) {
                case 1:
                    closeProgressDialog();
                    loading = false;
                    DtoResultCompanySequenceList result = (DtoResultCompanySequenceList) message.obj;
                    setResultSequenceList(result, limit);
                    break;
                case 2:
                    closeProgressDialog();
                    loading = false;
                    // A failure on page 1 shows the failure text and hides the list. A failure on
                    // a later page keeps the loaded items and leaves `currentPage` unchanged, so
                    // the next load-more asks for the same page again.
                    if (currentPage == 1) {
                        noMessage(getString(R.string.sequence_fail));
                    }
                    checkFooter();
                    break;
            }
        }
    };

    /**
     * Example with a limit of 20. Page 1 returns 20 entries, so the list is replaced,
     * `currentPage` becomes 2 and load-more stays on. Page 2 then returns 5 entries, which are
     * appended, and load-more is switched off. An empty page-1 reply shows the default empty text,
     * while an empty later page only switches load-more off.
     */
    private void setResultSequenceList(DtoResultCompanySequenceList dtoresult, int limit) {
        if (dtoresult != null && dtoresult.getEntityList() != null && dtoresult.getEntityList().size() > 0) {
            showMessage(true);
            if (currentPage == 1) {
                listSequenceInfo.clear();
            }
            listSequenceInfo.addAll(dtoresult.getEntityList());
            adapterSelectSequence.notifyDataSetChanged();
            if (dtoresult.getEntityList().size() >= limit) {
                currentPage++;
                setMore(true);
            } else {
                setMore(false);
            }
            checkFooter();
        } else {
            setMore(false);
            if (currentPage == 1) {
                noMessage();
            }
            checkFooter();
        }
    }

    private void initListOnrefreshListener() {
        listViewSequence.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void updateHeader() {
            }

            @Override
            public void onRefresh() {
                // A refresh passes false so that no dialog covers the pull header. Being a full
                // restart, it does not check `loading`.
                query(false);
            }

            @Override
            public void onLoadMore() {
                LoadMoreList();
            }
        });
    }

    private void LoadMoreList() {
        // Drops load-more events after the last page and while any request is still pending, so
        // the same page is not fetched twice.
        if (!haveMore || loading)
            return;

        loading = true;
        querySequenceList(false);
    }

    /**
     * Keeps `haveMore` in step with the list's load-more state. The true branch also ends the
     * footer's loading animation.
     */
    private void setMore(boolean more) {
        if (more) {
            haveMore = true;
            listViewSequence.stopLoadMore();
            listViewSequence.setPullLoadEnable(true);
        } else {
            haveMore = false;
            listViewSequence.noMoreLoad();
            listViewSequence.setPullLoadEnable(false);
        }
    }

    /**
     * Uses the first argument when it is present and not empty; otherwise it falls back to the
     * generic empty-list text.
     */
    private void noMessage(String... args) {
        showMessage(false);
        if (args != null && args.length != 0 && !TextUtils.isEmpty(args[0]))
            kitNull.setText(args[0]);
        else
            kitNull.setText(R.string.sequence_null);
    }


    private void showMessage(boolean haveKit) {
        if (haveKit) {
            kitNull.setVisibility(View.GONE);
            listViewSequence.setVisibility(View.VISIBLE);
        } else {
            kitNull.setVisibility(View.VISIBLE);
            listViewSequence.setVisibility(View.GONE);
        }
    }

    //判断是否显示footer--checkFooter
    void checkFooter() {
        // With 6 or fewer items the footer is hidden, so short lists show no load-more row.
        if (listSequenceInfo.size() <= 6) {
            listViewSequence.hideFooter();
        } else {
            listViewSequence.showFooter();
        }

    }

    @OnClick({R.id.layoutTopBackCancel, R.id.addRight})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTopBackCancel:
                // Leaving through the back button returns `RESULT_CANCELED` with no extras.
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.addRight:
                // The popup is built on the first tap and reused afterwards. If it is already
                // showing, it is dismissed and then shown again below.
                if (popAddKitMenu != null) {
                    if (popAddKitMenu.isShowing()) {
                        popAddKitMenu.dismiss();
                    }
                } else {
                    addKitMenuPopView = getActivity().getLayoutInflater().inflate(R.layout.menu_kit_add, null);
                    FontManager.setFontIcon(addKitMenuPopView, R.id.iconMenuKitSerialNumberAdd);
                    FontManager.setFontIcon(addKitMenuPopView, R.id.iconMenuSweepAdd);
                    initAddMenu();
                    popAddKitMenu = popUtil.createNormalPop(addKitMenuPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null);
                }

                // Anchors the menu under the tapped view, shifted 10 pixels down.
                popAddKitMenu.showAsDropDown(v, 0, 10);
                break;
        }
    }

    private void initAddMenu() {
        // The menu items can only be wired after the popup layout has been inflated into
        // `addKitMenuPopView`.
        if (addKitMenuPopView == null)
            return;
        final LinearLayout layout = (LinearLayout) addKitMenuPopView.findViewById(R.id.layoutMenuAddKitSerialNumber);
        LinearLayout layoutSweep = (LinearLayout) addKitMenuPopView.findViewById(R.id.layoutMenuAddKitSweep);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is closed first so that the serial-number dialog is not shown
                // underneath it.
                popAddKitMenu.dismiss();
                dialogNumberAdd();
            }
        });

        layoutSweep.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The scan starts only when `validateCamera` reports that the camera may be used,
                // and request code 2 is passed to that check.
                if (PermissionUtil.validateCamera(getActivity(), REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN))
                    localScan();
            }
        });

    }

    /**
     * 本地扫描
     */
    private void localScan() {
        Intent intent = new Intent(getActivity(), CaptureZxingActivity.class);
        // The scanner's result comes back to `onActivityResult` under `SCAN_CODE`.
        getActivity().startActivityForResult(intent, SCAN_CODE);
        popAddKitMenu.dismiss();
    }

    /**
     * 输入批次号
     */
    private void dialogNumberAdd() {
        // The inflated view is stored in the `layout` field. The local `layout` declared below
        // hides that field, so the lookups use `this.layout`.
        layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_serialnumber_add_kit, null, false);
        dialogNumberAdd = new AlertDialog.Builder(getActivity()).setView(layout).show();

        final EditText editNumber = (EditText) layout.findViewById(R.id.editAddKitSerialNumber);
        RelativeLayout layout = (RelativeLayout) this.layout.findViewById(R.id.layoutSerialNumberAddKitGetInfo);
        LinearLayout layout1 = (LinearLayout) this.layout.findViewById(R.id.layoutSerialNumberAddKitCancel);
        ImageView view = (ImageView) this.layout.findViewById(R.id.iconSerialNumberAddBarcode);
        final TextView txtGet = (TextView) this.layout.findViewById(R.id.txtSerialNumberAddKitGetInfo);
        final TextView txtMsg = (TextView) this.layout.findViewById(R.id.textOnlineGetNumberMsg);
        final ProgressBar getInfoProgressBar = (ProgressBar) this.layout.findViewById(R.id.progressBarSerialNumberAddKitGetInfo);
        final String addSource = "";

        if ("5".equals(addSource)) {
            editNumber.setHint(getString(R.string.input) + getString(R.string.identification_number));
        } else {
            editNumber.setHint(getString(R.string.need_kit_serialnumber));
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the input, and each problem is reported in
                // `txtMsg` without closing the dialog.
                if (!NetUtil.isConnected(MainApplication.getContext())) {
                    txtMsg.setText(getString(R.string.no_internet));
                    return;
                }
                if (TextUtils.isEmpty(editNumber.getText().toString().trim())) {
                    if ("5".equals(addSource)) {
                        txtMsg.setText(getString(R.string.input) + getString(R.string.identification_number));
                    } else {
                        txtMsg.setText(getString(R.string.need_kit_serialnumber));
                    }
                    return;
                }
                getInfoProgressBar.setVisibility(View.VISIBLE);
                txtGet.setText(getString(R.string.sequence_getting));
                // The spinner and "getting" text set above stay until `BllSweep` handles the
                // lookup, which receives the dialog and `SEQUENCE_INFO`.
                onlineGet(editNumber.getText().toString().trim());
            }
        });

        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNumberAdd.dismiss();
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier error before a barcode scan starts.
                txtMsg.setText("");
                sweepNumber();
            }
        });
    }

    private void sweepNumber() {
        // `SCAN_BARCODE` is the code that `onActivityResult` answers by filling the dialog's
        // serial-number field.
        bllSweep.sweep(1, SCAN_BARCODE);
    }

    private void onlineGet(String number) { //在线批次号扫描
        bllSweep.onlineGetSequence(number, SEQUENCE_INFO, dialogNumberAdd, false);
    }

    /**
     * Only runs if the host Activity forwards its results here; each case matches one of the
     * request codes used above.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case SCAN_CODE:
                // A cancelled scan can return no data, so these cases stop early instead of
                // reading extras.
                if (data == null)
                    return;
                String scanCodeResult = data.getStringExtra("ScanResult");
                bllSweep.handleSweepOfflineCode(scanCodeResult, SEQUENCE_INFO);
                break;
            case SCAN_BARCODE: //scan the barcode
                if (data == null)
                    return;
                String result = data.getStringExtra("ScanResult");
                // `dialogNumberAdd` must already exist, which holds because this scan is only
                // started from that dialog's barcode icon.
                EditText editSerialNumber = (EditText) dialogNumberAdd.findViewById(R.id.editAddKitSerialNumber);
                String number = bllSweep.getSweepOnlineNumber(result, false);
                // When no number can be read from the barcode, an error is shown and the field is
                // still overwritten with the empty result.
                if (TextUtils.isEmpty(number))
                    ((TextView) dialogNumberAdd.findViewById(R.id.textOnlineGetNumberMsg)).setText(getActivity().getString(R.string.sequence_barcode_illegal));
                editSerialNumber.setText(number);
                break;

            case SEQUENCE_INFO:
                // A successful add reloads from page 1 with a dialog, so the new sequence appears
                // in the list.
                if (Activity.RESULT_OK == resultCode)
                    query(true);
                break;

            case REQUEST_DETAIL_SEQUENCE:
                if (Activity.RESULT_OK == resultCode) {
                    Intent intent1 = new Intent();
                    Bundle bundle = new Bundle();
                    // Returns the item at the index saved in `onDetail`, read from the list as it
                    // stands now.
                    bundle.putSerializable(EXTRA_SELECT_SEQUENCE, (Serializable) listSequenceInfo.get(selectPosition));
                    intent1.putExtras(bundle);
                    // 设置返回
                    getActivity().setResult(Activity.RESULT_OK, intent1);
                    getActivity().finish();
                }
                break;
        }
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_sequence_select;
    }

    public void activityStop() {
    }

    public void onDestroy() {
        // The host must call this so that the receiver held by `BllSweep` is unregistered when the
        // screen goes away.
        bllSweep.unregisterReceiver();
    }
}
