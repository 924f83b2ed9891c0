/*
 * Shows one work directory taken from the launching intent: its name, detection count, update
 * time, remark, shared users, type-specific extra info, and a trace section. initWidget calls
 * init, which fills the header views, parses the share list and extra info JSON, and then calls
 * initList. initList attaches an adapter over mapList and starts loadTraceInfo. loadTraceInfo
 * parses the trace JSON from ext4, fills the trace rows, and queries the server using the trace
 * number. Both server results and local failures are posted as messages to the handler, which
 * either refills mapList via setMapListData or shows a failure or not-found state via noMessage.
 * mapList is shared with the adapter and is always changed in place.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterDirectoryDetail;
import com.syveno.animaldetection.adapter.RecyclerViewItemClickListener;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.DtoTraceRequest;
import com.syveno.animaldetection.infrastructure.dto.ResAnimalDrugInfo;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.widget.FullyLinearLayoutManager;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeFormat;
import com.syveno.utils.domain.AnimalInfo;
import com.syveno.utils.domain.AntiBodyInfo;
import com.syveno.utils.domain.ProductInfo;
import com.syveno.utils.domain.ShareUserInfo;
import com.syveno.utils.domain.TraceSweepInfo;
import com.syveno.utils.domain.WorkDirectory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDirectoryDetailDelegate extends AppDelegate {
    /**
     * These fields are filled by the generated ViewBinder by direct assignment, which is why none
     * of them are private. Any change to a view field name has to be matched there.
     */
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.recyclerViewMsgList)
    RecyclerView recyclerViewMsgList;
    @Bind(R.id.result_work_name)
    TextView result_work_name;
    @Bind(R.id.result_number)
    TextView result_number;
    @Bind(R.id.trace_detail_name)
    TextView traceDetailName;
    @Bind(R.id.remark)
    TextView remark;
    @Bind(R.id.update_time)
    TextView update_time;
    @Bind(R.id.emptyMsgList)
    TextView emptyMsgList;
    @Bind(R.id.tv_trace)
    TextView tv_trace;
    @Bind(R.id.ll_detail_trace)
    LinearLayout ll_trace;
    @Bind(R.id.ll_detail_TraceProductName)
    LinearLayout ll_TraceProductName;
    @Bind(R.id.ll_detail_TraceLicenseNumber)
    LinearLayout ll_TraceLicenseNumber;
    @Bind(R.id.ll_detail_TraceCompany)
    LinearLayout ll_TraceCompany;
    @Bind(R.id.ll_detail_TracePhone)
    LinearLayout ll_TracePhone;
    @Bind(R.id.tv_detail_TraceNumber)
    TextView tv_TraceNumber;
    @Bind(R.id.tv_detail_TraceProductName)
    TextView tv_TraceProductName;
    @Bind(R.id.tv_detail_TraceLicenseNumber)
    TextView tv_TraceLicenseNumber;
    @Bind(R.id.tv_detail_TraceCompany)
    TextView tv_TraceCompany;
    @Bind(R.id.tv_detail_TracePhone)
    TextView tv_TracePhone;
    @Bind(R.id.new_layout)
    LinearLayout new_layout;
    @Bind(R.id.share_layout)
    LinearLayout share_layout;
    @Bind(R.id.license_layout)
    LinearLayout   license_layout;
    @Bind(R.id.share_people)
    TextView share_people;
    @Bind(R.id.vaccine_company)
    TextView vaccine_company;
    @Bind(R.id.vaccine_produce_time)
    TextView vaccine_produce_time;
    @Bind(R.id.trace_license_number)
    TextView trace_license_number;
    @Bind(R.id.vaccine_company_name)
    TextView vaccine_company_name;
    @Bind(R.id.vaccine_produce_time_name)
    TextView vaccine_produce_time_name;

    /**
     * Created in initList and notified in setMapListData. It must exist before a message with what
     * 1 arrives, otherwise the notify call has no adapter.
     */
    private AdapterDirectoryDetail adapterDirectoryDetail;

    /**
     * This exact list instance is handed to the adapter. setMapListData clears and refills it
     * rather than assigning a new list, because a new list would leave the adapter showing the old
     * one.
     */
    List<Map<String, String>> mapList;

    /**
     * Read from the intent extra "directory" in init. A missing or non-WorkDirectory extra stops
     * init early.
     */
    private WorkDirectory workDirectory;


    /**
     * Sets the back icon's font and the screen title, then runs init. It uses the bound view
     * fields, so it must run after binding.
     */
    @Override
    public void initWidget() {
        //设置字体图标
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.work_directory_detail));
        init();
    }

    /**
     * Only the back layout is wired to this method, so the default branch is reached only if
     * another caller passes a different view.
     */
    @OnClick({R.id.layoutTopBackCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel://返回
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    /**
     * When the intent has no directory, every view keeps its layout defaults. In that case no list
     * is set up and no trace request is made.
     */
    private void init() {
        workDirectory = (WorkDirectory) getActivity().getIntent().getSerializableExtra("directory");
        if (workDirectory == null) {
            return;
        }
        // Example: an amount of 0 shows the no_detection string, while an amount of 5 shows "5"
        // followed by the item string.
        if (workDirectory.getDetectionAmount() == 0) {
            result_number.setText(getString(R.string.no_detection));
        } else {
            result_number.setText(workDirectory.getDetectionAmount() + getString(R.string.item));
        }
        result_work_name.setText(workDirectory.getName());
        // getUpdateTime() is dereferenced here with no null check, so the directory is expected to
        // carry an update time.
        update_time.setText(TimeFormat.getYMDHMSTime(workDirectory.getUpdateTime().getTime()));
        // Both a null and an empty remark fall back to the empty string resource.
        if (workDirectory.getRemark() != null && !"".equals(workDirectory.getRemark())) {
            remark.setText(workDirectory.getRemark());
        } else {
            remark.setText(getString(R.string.empty));
        }

        // Tapping the empty-message text opens a fixed web page through ACTION_VIEW. noMessage
        // enables this view only in the query_fail state and disables it for zsm_not_exit.
        emptyMsgList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.ivdc.org.cn/sjklj/zsmcx/");
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        // Types 0 and below hide both the extra-info and share sections, and skip setExtraInfo
        // entirely. Positive types show both sections first; setExtraInfo can hide new_layout
        // again.
        if (workDirectory.getType() <= 0) {
            new_layout.setVisibility(View.GONE);
            share_layout.setVisibility(View.GONE);
        } else {
            new_layout.setVisibility(View.VISIBLE);
            share_layout.setVisibility(View.VISIBLE);
            // If the share JSON is empty, share_people keeps whatever text it already had. If
            // parsing throws, users stays null and the label becomes the empty string.
            if (!TextUtils.isEmpty(workDirectory.getShareToUsers())) {
                List<ShareUserInfo> users = null;
                try {
                    users = gson.fromJson(workDirectory.getShareToUsers(), new TypeToken<List<ShareUserInfo>>() {
                    }.getType());
                } catch (Exception e) {}
                String shareUser = "";
                if (users != null && users.size() > 0) {
                    // Names are joined with commas. Example: users named A and B give "A,B".
                    // Because the check looks at the text built so far, an empty first name means
                    // the next name gets no leading comma.
                    for (ShareUserInfo info : users) {
                        if (TextUtils.isEmpty(shareUser)) {
                            shareUser += info.getName();
                        } else {
                            shareUser += "," + info.getName();
                        }
                    }
                }
                share_people.setText(shareUser);
            }
            setExtraInfo(workDirectory.getType(), workDirectory.getExtraInfo());
        }
        // Runs for every type, so the trace list and server query happen even when the extra
        // sections are hidden.
        initList(workDirectory);
    }

    /**
     * Fills the two label/value rows and the license row in new_layout according to the directory
     * type. Blank extra info hides new_layout. Otherwise all three values are cleared first, so a
     * parse failure or a null field shows as blank rather than stale text.
     */
    private void setExtraInfo(int type, String extraInfo) {
        if (StringUtils.isBlank(extraInfo)) {
            new_layout.setVisibility(View.GONE);
            return;
        }
        vaccine_company.setText("");
        vaccine_produce_time.setText("");
        trace_license_number.setText("");
        if (type == 1) {
            // Type 1 is the only type that shows the license row, and only type 1 fills
            // trace_license_number from parsed data.
            license_layout.setVisibility(View.VISIBLE);
            vaccine_company_name.setText(getString(R.string.vaccine_company));
            // business type is fixed to "", so the "4" variant is never active
            if(!"".equals("4")){
                vaccine_produce_time_name.setText(getString(R.string.vaccine_produce_time));
            }else {
                vaccine_produce_time_name.setText("免疫时间:");
            }

            AntiBodyInfo antiBodyInfo = null;
            try {
                // A parse exception is swallowed and leaves antiBodyInfo null. The labels above
                // are already set, so the rows appear with empty values.
                antiBodyInfo = gson.fromJson(extraInfo, AntiBodyInfo.class);
            } catch (Exception e) {}
            if (antiBodyInfo != null) {
                // The ternary turns a null or empty company into "", so setText never receives
                // null.
                vaccine_company.setText(TextUtils.isEmpty(antiBodyInfo.getCompany()) ? "" : antiBodyInfo.getCompany());
                if("".equals("4")){
                    vaccine_produce_time.setText(TextUtils.isEmpty(antiBodyInfo.getImmuneDate()) ? "" : antiBodyInfo.getImmuneDate());
                }else {
                    vaccine_produce_time.setText(TextUtils.isEmpty(antiBodyInfo.getProductiondate()) ? "" : antiBodyInfo.getProductiondate());
                }
                trace_license_number.setText(TextUtils.isEmpty(antiBodyInfo.getLicensenumber()) ? "" : antiBodyInfo.getLicensenumber());
            }
        } else if (type == 2) {
            //牲畜信息
            license_layout.setVisibility(View.GONE);
            // Type 2 hides the license row and reuses the same two value views with animal labels.
            // Its values come from animaltype and stage.
            vaccine_company_name.setText(getString(R.string.animal_type));
            vaccine_produce_time_name.setText(getString(R.string.animal_group));
            AnimalInfo animalInfo = null;
            try {
                animalInfo = gson.fromJson(extraInfo, AnimalInfo.class);
            } catch (Exception e) {}
            if (animalInfo != null) {
                vaccine_company.setText(TextUtils.isEmpty(animalInfo.getAnimaltype()) ? "" : animalInfo.getAnimaltype());
                vaccine_produce_time.setText(TextUtils.isEmpty(animalInfo.getStage()) ? "" : animalInfo.getStage());
                if("".equals("4")){
                    license_layout.setVisibility(View.VISIBLE);
                    tvType.setText("样品类型:");
                    trace_license_number.setText(TextUtils.isEmpty(animalInfo.getSampleType()) ? "" : animalInfo.getSampleType());
                }
            }

        } else if(type == 3) {
            //产品信息
            license_layout.setVisibility(View.GONE);
            // Type 3 reuses the rows with sample labels and fills them from the product's source
            // and place.
            vaccine_company_name.setText(getString(R.string.sample_resource));
            vaccine_produce_time_name.setText(getString(R.string.sample_place));
            ProductInfo productInfo = null;
            try {
                productInfo = gson.fromJson(extraInfo, ProductInfo.class);
            } catch (Exception e) {}
            if (productInfo != null) {
                vaccine_company.setText(TextUtils.isEmpty(productInfo.getSource()) ? "" : productInfo.getSource());
                vaccine_produce_time.setText(TextUtils.isEmpty(productInfo.getPlace()) ? "" : productInfo.getPlace());
            }
        } else {
            // Types above 3 hide the extra-info section, but share_layout stays visible as set in
            // init.
            new_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the adapter before loadTraceInfo starts, because results are delivered through a
     * later handler message that notifies this adapter. Row clicks are given an empty listener, so
     * tapping a row does nothing.
     */
    private void initList(WorkDirectory workDirectory) {
        if (mapList == null) {
            mapList = new ArrayList<>();
        }
        recyclerViewMsgList.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        adapterDirectoryDetail = new AdapterDirectoryDetail(getActivity(), mapList, new RecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        recyclerViewMsgList.setAdapter(adapterDirectoryDetail);

        // ext4 carries the trace JSON that loadTraceInfo parses.
        loadTraceInfo(workDirectory.getExt4());
    }

    /**
     * Message codes: 1 carries a ResAnimalDrugInfo result, 2 means the request failed, and 3 means
     * there is no usable trace number. Posting through the handler keeps view updates on the
     * handler's looper thread rather than in the request callbacks.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // obj can be null if the server returned no body. setMapListData treats that
                    // as a query failure.
                    ResAnimalDrugInfo info = (ResAnimalDrugInfo) msg.obj;
                    setMapListData(info);
                    break;
                case 2:
                    noMessage(getString(R.string.query_fail));
                    break;
                case 3:
                    // Code 3 is also posted by loadTraceInfo itself, so even the local not-found
                    // case is shown asynchronously.
                    noMessage(getString(R.string.zsm_not_exit));
                    break;

            }
        }

    };

    private void sendHandlerMessage(int type) {
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }


    private void sendHandlerMessageAndObject(int type, Object obj) {
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * Rebuilds mapList with one title/info row for each non-empty field, in a fixed order starting
     * with zsm. Each title is a string resource and each info is the raw value. A null info, or a
     * null inner info, is reported as query_fail, and the previous rows are left in place.
     */
    public void setMapListData(ResAnimalDrugInfo info) {
        if (mapList == null) {
            mapList = new ArrayList<>();
        }
        if (info == null || info.getInfo() == null) {
            noMessage(getString(R.string.query_fail));
            return;
        }
        ResAnimalDrugInfo.AnimalDrugInfo animalDrugInfo = info.getInfo();
        // The list is cleared in place so the adapter's reference stays valid.
        mapList.clear();
        try {
            if (!TextUtils.isEmpty(animalDrugInfo.getZsm())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_zsm));
                map.put("info", animalDrugInfo.getZsm());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getCpmc())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_cpmc));
                map.put("info", animalDrugInfo.getCpmc());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getScqy())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_scqy));
                map.put("info", animalDrugInfo.getScqy());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getYplx())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_yplx));
                map.put("info", animalDrugInfo.getYplx());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getJx())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_jx));
                map.put("info", animalDrugInfo.getJx());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getPzwh())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_pzwh));
                map.put("info", animalDrugInfo.getPzwh());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getCpph())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_cpph));
                map.put("info", animalDrugInfo.getCpph());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getScrq())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_scrq));
                map.put("info", animalDrugInfo.getScrq());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getSxrq())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_sxrq));
                map.put("info", animalDrugInfo.getSxrq());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getCpgz())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_cpgz));
                map.put("info", animalDrugInfo.getCpgz());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getZxtmdw())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_zxtmdw));
                map.put("info", animalDrugInfo.getZxtmdw());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getZxbzdw())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_zxbzdw));
                map.put("info", animalDrugInfo.getZxbzdw());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getTmbzjb())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_tmbzjb));
                map.put("info", animalDrugInfo.getTmbzjb());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getTmjb())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_tmjb));
                map.put("info", animalDrugInfo.getTmjb());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getFwmdd())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_fwmdd));
                map.put("info", animalDrugInfo.getFwmdd());
                mapList.add(map);
            }
            if (!TextUtils.isEmpty(animalDrugInfo.getCxcs())) {
                Map<String, String> map = new HashMap<>();
                map.put("title", getString(R.string.trace_cxcs));
                map.put("info", animalDrugInfo.getCxcs());
                mapList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is shown only when it holds more than the zsm row alone. Example: only zsm is
        // set, giving size 1 with a non-empty zsm, so the result is query_fail. Only cpmc is set,
        // giving size 1 with an empty zsm, so the list is shown. Size 0 also gives query_fail.
        if (mapList.size() > 0 && !(mapList.size() == 1 && !TextUtils.isEmpty(animalDrugInfo.getZsm()))) {
            showMessage(true);
            adapterDirectoryDetail.notifyDataSetChanged();
        } else {
            noMessage(getString(R.string.query_fail));
        }
    }


    /**
     * An empty JSON string, a JSON parse failure, or a parsed record without a number all post
     * code 3 and send no request.
     */
    private void loadTraceInfo(String tracejson) {
        if (!TextUtils.isEmpty(tracejson)) {
            // A parse exception leaves info null, like the other JSON parses.
            TraceSweepInfo info = null;
            try {
                info = gson.fromJson(tracejson, TraceSweepInfo.class);
            } catch (Exception e) {}
            if (info == null || TextUtils.isEmpty(info.getNumber())) {
                sendHandlerMessage(3);
                return;
            }
            // The trace rows are filled before the request, so they stay visible even if the query
            // later fails.
            setTraceInfo(info);
            DtoTraceRequest dtoTraceRequest = new DtoTraceRequest();
            dtoTraceRequest.zsm = info.getNumber();
            // The trace number is sent as zsm. onFinish posts code 1 with the item and onFail
            // posts code 2; neither touches views directly.
            ServerRequest2.doRequest(ServerApiUri.UriForTrace, dtoTraceRequest, new BllListener<ResAnimalDrugInfo>() {
                @Override
                public void onFinish(ResAnimalDrugInfo item) throws Exception {
                    sendHandlerMessageAndObject(1, item);
                }

                @Override
                public void onFail(Throwable e) {
                    sendHandlerMessage(2);
                }
            });
        } else {
            sendHandlerMessage(3);
        }

    }

    /**
     * An empty number hides the whole trace container and returns early. Each other field clears
     * its text and hides its own row when empty. No branch here sets a row back to visible.
     */
    private void setTraceInfo(TraceSweepInfo info) {
        if (TextUtils.isEmpty(info.getNumber())) {
            tv_TraceNumber.setText("");
            ll_trace.setVisibility(View.GONE);
            return;
        } else {
            tv_TraceNumber.setText(info.getNumber());
        }
        if (TextUtils.isEmpty(info.getName())) {
            tv_TraceProductName.setText("");
            ll_TraceProductName.setVisibility(View.GONE);
        } else {
            tv_TraceProductName.setText(info.getName());
        }
        if (TextUtils.isEmpty(info.getLicensenumber())) {
            tv_TraceLicenseNumber.setText("");
            ll_TraceLicenseNumber.setVisibility(View.GONE);
        } else {
            tv_TraceLicenseNumber.setText(info.getLicensenumber());
        }
        if (TextUtils.isEmpty(info.getCompany())) {
            tv_TraceCompany.setText("");
            ll_TraceCompany.setVisibility(View.GONE);
        } else {
            tv_TraceCompany.setText(info.getCompany());
        }
        if (TextUtils.isEmpty(info.getPhone())) {
            tv_TracePhone.setText("");
            ll_TracePhone.setVisibility(View.GONE);
        } else {
            tv_TracePhone.setText(info.getPhone());
        }
    }

    /**
     * Always hides the list first. An empty message hides the trace header and the empty view. The
     * zsm_not_exit message hides the trace section and disables the empty view. The query_fail
     * message shows the header and an enabled, tappable empty view. The case is chosen by
     * comparing against resolved strings, so any other text only updates the empty view's text.
     */
    private void noMessage(String msg) {
        showMessage(false);

        if (TextUtils.isEmpty(msg)) {
            ll_trace.setVisibility(View.GONE);
            tv_trace.setVisibility(View.GONE);
            emptyMsgList.setText("");
            emptyMsgList.setVisibility(View.GONE);
        } else {
            emptyMsgList.setText(msg);
            if (msg.equals(getString(R.string.zsm_not_exit))) {
                ll_trace.setVisibility(View.GONE);
                tv_trace.setVisibility(View.GONE);
                // Disabling the view keeps the web-page click listener from firing in the
                // not-found state.
                emptyMsgList.setEnabled(false);
                emptyMsgList.setVisibility(View.GONE);
                emptyMsgList.setTextColor(getActivity().getResources().getColor(R.color.colorAccent));
            } else if (msg.equals(getString(R.string.query_fail))) {
                tv_trace.setVisibility(View.VISIBLE);
                emptyMsgList.setEnabled(true);
                emptyMsgList.setVisibility(View.VISIBLE);
                emptyMsgList.setTextColor(getActivity().getResources().getColor(R.color.maincolor));
            }
        }
    }

    /**
     * true shows the list and the trace header and hides the empty view. false only hides the
     * list, leaving the other views to noMessage.
     */
    private void showMessage(boolean isMessage) {
        if (isMessage) {
            emptyMsgList.setVisibility(View.GONE);
            tv_trace.setVisibility(View.VISIBLE);
            recyclerViewMsgList.setVisibility(View.VISIBLE);
        } else {
            recyclerViewMsgList.setVisibility(View.GONE);
        }
    }

    /**
     * The layout inflated for this delegate must contain every id the ViewBinder looks up, or
     * binding fails.
     */
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_directory_detail;
    }
}
