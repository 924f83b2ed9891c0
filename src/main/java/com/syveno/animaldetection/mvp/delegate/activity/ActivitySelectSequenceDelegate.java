/*
 * Drives a screen where the user picks a sequence (batch number) record from a paged, searchable
 * list and returns it to the calling activity. initWidget creates the helpers, then wires paging,
 * the adapter and the search header. initList loads the first page of 20, LoadMoreList appends
 * later pages while page counts up, and search either swaps in keyword results or restores the
 * loaded list. Tapping a row checks its number against the DNA permission prefixes before
 * returning it with RESULT_OK. The add menu opens a number-entry dialog or a camera scan, and
 * their results come back through onActivityResult to BllSweep.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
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

import com.king.zxing.CaptureActivity;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.sequence.AdapterSelectSequence;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.PermissionUtil;
import com.syveno.animaldetection.app.utils.PopUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.sequence.BllSweep;
import com.syveno.animaldetection.bll.sync.BllSync;
import com.syveno.animaldetection.dal.DalSequence;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.SequenceInfoActivity;
import com.syveno.utils.NetUtil;
import com.syveno.utils.ToastUtils;
import com.syveno.utils.domain.PermissionMongodb;
import com.syveno.utils.domain.SequenceInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivitySelectSequenceDelegate extends AppDelegate {

    /**
     * These fields are filled by the generated binder during bind and set to null by unbind; they
     * are package-visible so that binder can assign them.
     */
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.listViewSelectSequence)
    XListView listViewSequence;
    @Bind(R.id.kit_null_tv)
    TextView kitNull;
    @Bind(R.id.addRight)
    TextView addRight;
    @Bind(R.id.ll_sequence)
    LinearLayout homeParentLayout;
    /**
     * The popup is built on the first add tap and reused afterwards; addKitMenuPopView holds its
     * content.
     */
    private PopupWindow popAddKitMenu;
    private AdapterSelectSequence adapterSelectSequence;
    private PopUtil popUtil;
    private View addKitMenuPopView;
    //分页相关
    private int limit = 20;
    /**
     * Index of the next page for LoadMoreList; initList fetches page 0 and resets this to 1, and
     * each full page advances it by one.
     */
    private int page = 1;
    //查询关键字
    private String searchContent;
    private EditText editIndexSearch;
    private BllSweep bllSweep;
    private Dialog dialogNumberAdd;
    private View layout;
    /**
     * The list built by paging; search results are given to the adapter without touching it, so an
     * empty keyword can restore it.
     */
    private ArrayList<SequenceInfo> listSequenceInfo;

    private DalSequence dalSequence;
    /**
     * Row tapped for detail, read back when the detail screen returns RESULT_OK.
     */
    private int selectPosition = 0;
    public static final int SEQUENCE_INFO = 3;
    private BllSync bllSync;
    private RelativeLayout rl_search;
    /**
     * Read from the launching intent's "DNA" extra; when it is empty or absent, queryDNA allows
     * every row.
     */
    private String DNA;

    public static final String EXTRA_SELECT_SEQUENCE = "selectSequence";
    /**
     * These are request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int SCAN_CODE = 1;
    public static final int SCAN_BARCODE = 2;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_SCAN_CODE = 1;
    private static final int REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN = 2;
    private static final int REQUEST_DETAIL_SEQUENCE = 4;


    @Override
    public int getRootLayoutId() {
        return R.layout.activity_sequence_select;
    }

    /**
     * Unregisters the receiver of the BllSweep created in initWidget, so this must run only after
     * initWidget.
     */
    public void onDestroy() {
        bllSweep.unregisterReceiver();
    }

    @Override
    public void initWidget() {
        title.setText(R.string.select_sequence);
        addRight.setVisibility(View.VISIBLE);
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        DNA = getActivity().getIntent().getStringExtra("DNA");
        bllSweep = new BllSweep(getActivity());
        bllSync = new BllSync();

        popUtil = new PopUtil(getActivity());
        dalSequence = new DalSequence();
        // Pull refresh is disabled here, so the list grows only through load-more.
        listViewSequence.setPullRefreshEnable(false);
        listViewSequence.setPullLoadEnable(true);
        // initListAdapter calls initList before the search header exists, which is why initList
        // checks editIndexSearch for null; initSearchListener adds the header afterwards.
        initListOnrefreshListener();
        initListAdapter();
        initSearchListener();
        // Re-checks on every layout pass whether the soft keyboard has closed.
        homeParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    /**
     * Visible height seen at the last layout pass; it starts at 0, so the first pass always runs
     * the check.
     */
    private int usableHeightPrevious;

    private int computeUsableHeight() {
        Rect r = new Rect();
        homeParentLayout.getWindowVisibleDisplayFrame(r);
        // Height of the visible window frame, which shrinks while the soft keyboard covers part of
        // the screen.
        return (r.bottom - r.top);
    }

    /**
     * Compares the visible height with the root view's full height. For example, a root of 2000
     * and a visible height of 1600 differ by 400, which is not above 2000/4 = 500, so the keyboard
     * counts as hidden and the search box loses focus. A visible height of 1000 differs by 1000,
     * so focus stays.
     */
    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = homeParentLayout.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // 软键盘收起时取消搜索框焦点
            if (heightDifference <= (usableHeightSansKeyboard/4)) {
                editIndexSearch.setFocusable(false);
                editIndexSearch.setFocusableInTouchMode(false);
            }
            homeParentLayout.requestLayout();
            // Stored so that the check and relayout repeat only when the visible height changes.
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * Decides whether a sequence number may be picked. It returns true when no DNA was passed or
     * no PermissionMongodb row matches the DNA. Otherwise it returns true only if num starts with
     * one of the comma-separated prefixes in the first matching row's seq. For example, seq
     * "A1,B2" allows "B2007" and rejects "C3001", and an empty seq rejects every number.
     */
    private boolean queryDNA(String num) {
        if (!TextUtils.isEmpty(DNA)) {
            String dna = DNA;
            List<PermissionMongodb> permissionMongodbList = PermissionMongodb.find(PermissionMongodb.class, "dna= ?", dna);
            if (permissionMongodbList != null && permissionMongodbList.size() > 0) {
                PermissionMongodb permissionMongodb = permissionMongodbList.get(0);
                String permissionMongodbSeq = permissionMongodb.getSeq();
                if (!TextUtils.isEmpty(permissionMongodbSeq)) {
                    String[] seqs = permissionMongodbSeq.split(",");
                    for (String seq : seqs) {
                        if (num.startsWith(seq)) {
                            return true;
                        }
                    }
                }
                return false;
            }
        }
        return true;
    }

    private void initSearchListener() {
        View v = mInflater.inflate(R.layout.view_search, null);
        rl_search = ((RelativeLayout) v.findViewById(R.id.rl_search));
        // The search view becomes a list header that cannot be selected, which pushes the data
        // rows further down in the list's positions.
        listViewSequence.addHeaderView(v, null, false);
        editIndexSearch = (EditText) v.findViewById(R.id.editIndexSearch);
        editIndexSearch.setHint(getString(R.string.project_find));
        editIndexSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the unspecified action, which a hardware Enter key sends, and the
                // keyboard's search key run the search.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        editIndexSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is turned back on only by a tap, since the keyboard-closed check and
                // activityStop switch it off.
                editIndexSearch.setFocusable(true);
                editIndexSearch.setFocusableInTouchMode(true);
            }
        });
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs a search on every edit, so clearing the text restores the full list without
                // pressing search.
                search();
            }
        };

        editIndexSearch.addTextChangedListener(watcher);
        ((TextView) v.findViewById(R.id.iconDirectorySearch)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * 加载全部批号
     */
    private void loadCurrentAllWorkt() {
        // Shows the paged list again; search results never replace listSequenceInfo.
        adapterSelectSequence.setDataList(listSequenceInfo);
        adapterSelectSequence.notifyDataSetChanged();
    }

    /**
     * 搜索
     */
    private void search() {
        searchContent = editIndexSearch.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            //若关键字为空，则加载全部
            loadCurrentAllWorkt();
        } else {
            //不为空，则按关键字搜索
            dalSequence.sequenceQuery(searchContent, new OnQueryListener() {
                @Override
                public void onCompleted(Object sequenceInfoList) {
                    List<SequenceInfo> list = (List<SequenceInfo>) sequenceInfoList;
                    adapterSelectSequence.setDataList(list);

                    adapterSelectSequence.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                }
            });
        }
    }

    private void initListAdapter() {
        // initList's callback replaces both listSequenceInfo and the adapter data with the first
        // page.
        listSequenceInfo = new ArrayList<SequenceInfo>();
        initList();
        adapterSelectSequence = new AdapterSelectSequence(getActivity(), listSequenceInfo, new OnSequenceItemClickListener() {
            @Override
            public void onDetail(int pos) {
                Intent intent = new Intent(getActivity(), SequenceInfoActivity.class);
                SequenceInfo sequenceInfo = (SequenceInfo) adapterSelectSequence.getDataList().get(pos);
                Bundle bundle = new Bundle();
                bundle.putSerializable("sequenceInfo", sequenceInfo);
                intent.putExtras(bundle);
                getActivity().startActivityForResult(intent, REQUEST_DETAIL_SEQUENCE);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                // Remembered so that the REQUEST_DETAIL_SEQUENCE case in onActivityResult returns
                // this row.
                selectPosition = pos;
            }
        });
        listViewSequence.setAdapter(adapterSelectSequence);
        listViewSequence.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<SequenceInfo> dataList = (ArrayList<SequenceInfo>) adapterSelectSequence.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    // position counts the list's header rows, so two is subtracted to index the
                    // data; the search view added in initSearchListener is one of those rows. A
                    // row that fails queryDNA only shows a toast, and the screen stays open.
                    if (!queryDNA(dataList.get(position - 2).getSequenceNumber())) {
                        ToastUtils.showShort(getString(R.string.have_permission));
                        return;
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(EXTRA_SELECT_SEQUENCE, dataList.get(position - 2));
                    intent.putExtras(bundle);
                    // Returns the picked record under EXTRA_SELECT_SEQUENCE and closes the screen.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    private void initListOnrefreshListener() {
        listViewSequence.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Reloads from the first page and clears any keyword.
                initList();
            }

            @Override
            public void onLoadMore() {
                LoadMoreList();
            }

            @Override
            public void updateHeader() {

            }
        });
    }

    /**
     * Appends the next page to listSequenceInfo. For example, with limit 20, page is 1 after
     * initList. A 20-row reply adds the rows and moves page to 2, while a 12-row reply marks no
     * more data and disables load-more. A null reply changes neither paging state.
     */
    private void LoadMoreList() {
        // Keyword results are not paged, so load-more only stops the spinner and reports that
        // there is no more data.
        if (!TextUtils.isEmpty(editIndexSearch.getText().toString().trim())) {
            ToastUtils.showCenterShort(getString(R.string.no_more_data));
            listViewSequence.stopLoadMore();//当关键字搜索时不进行分页
            listViewSequence.setPullLoadEnable(true);
            return;
        }

        dalSequence.getAllSequenceInfoByUseDes(limit, page, new OnQueryListener() {
            @Override
            public void onCompleted(Object object) {
                ArrayList<SequenceInfo> list = (ArrayList<SequenceInfo>) object;

                if (list != null && list.size() > 0) {
                    for (SequenceInfo sequenceInfo : list) {
                        listSequenceInfo.add(sequenceInfo);
                    }
                }
                isShowKitNull();
                if (list != null && list.size() < limit) {//数据加载完
                    listViewSequence.noMoreLoad();//没有更多数据了
                    listViewSequence.setPullLoadEnable(false);
                }

                if (list != null && list.size() >= limit) {
                    page++;
                    listViewSequence.stopLoadMore();//不算最后一页
                    listViewSequence.setPullLoadEnable(true);
                }

                // Adapter data is pointed back at the full list in case a search had replaced it.
                adapterSelectSequence.setDataList(listSequenceInfo);
                adapterSelectSequence.notifyDataSetChanged();
                isShowFooter();
            }

            @Override
            public void onFailure(Throwable e) {
                // On failure only a log line is written, and the load-more footer keeps its
                // current state.
                Log.d(getClass().getSimpleName(), "批号信息获取失败:" + e.getMessage());
            }
        });
    }


    /**
     * Loads page 0 and replaces listSequenceInfo with it. Clearing a non-empty keyword fires the
     * text watcher, which calls search with an empty keyword and shows the current
     * listSequenceInfo.
     */
    private void initList() {

        if (editIndexSearch != null) {
            //清空搜索关键字
            if (!TextUtils.isEmpty(editIndexSearch.getText().toString().trim())) {
                editIndexSearch.setText("");
            }
        }

        dalSequence.getAllSequenceInfoByUseDes(limit, 0, new OnQueryListener() {

            @Override
            public void onCompleted(Object object) {
                List<SequenceInfo> list = (List<SequenceInfo>) object;
                // The reply is cast to ArrayList, so the query must deliver one or this cast
                // throws.
                listSequenceInfo = (ArrayList<SequenceInfo>) list;
                adapterSelectSequence.setDataList(listSequenceInfo);
                adapterSelectSequence.notifyDataSetChanged();
                isShowKitNull();
                // Fewer than limit rows, for example 7 of 20, means this is the only page; the
                // footer is re-evaluated only in this branch.
                if (listSequenceInfo != null && listSequenceInfo.size() < limit) {//数据加载完
                    listViewSequence.noMoreLoad();//没有更多数据了
                    listViewSequence.setPullLoadEnable(false);
                    isShowFooter();
                }
                if (listSequenceInfo != null && listSequenceInfo.size() >= limit) {
                    listViewSequence.stopLoadMore();//不算最后一页
                    listViewSequence.setPullLoadEnable(true);
                }
                // The next load-more asks for page 1, the page after this first one.
                page = 1;
            }

            @Override
            public void onFailure(Throwable e) {
                Log.d(getClass().getSimpleName(), "批号信息获取失败:" + e.getMessage());
            }
        });

    }


    /**
     * 功能：底部显示隐藏
     */

    void isShowFooter() {
        // Six rows or fewer hide the footer; for example, 7 rows show it.
        if (listSequenceInfo.size() <= 6) {
            listViewSequence.hideFooter();
        } else {
            listViewSequence.showFooter();
        }

    }

    /**
     * 功能：控制是否显示空页面

     */

    void isShowKitNull() {
        // A null or empty list swaps the list view for the empty-state text.
        if (listSequenceInfo == null || listSequenceInfo.size() == 0) {
            showKitNull();
        } else {
            showList();
        }
    }

    /**
     * 功能：显示列表

     */

    void showList() {
        kitNull.setVisibility(View.GONE);
        listViewSequence.setVisibility(View.VISIBLE);
    }

    /**
     * 功能：显示空页面

     */

    void showKitNull() {
        kitNull.setVisibility(View.VISIBLE);
        listViewSequence.setVisibility(View.GONE);
    }

    /**
     * Back/cancel returns RESULT_CANCELED. The add button builds the popup on the first tap only
     * and then shows it 10 pixels below the button on every tap.
     */
    @OnClick({R.id.layoutTopBackCancel, R.id.addRight})
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.layoutTopBackCancel:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;
            case R.id.addRight:
                // On later taps a popup that is showing is dismissed and then shown again by
                // showAsDropDown below.
                if (popAddKitMenu != null) {
                    if (popAddKitMenu.isShowing()) {
                        popAddKitMenu.dismiss();
                    }
                } else {
                    addKitMenuPopView = getActivity().getLayoutInflater().inflate(R.layout.menu_kit_add, null);
                    FontManager.setFontIcon(addKitMenuPopView, R.id.iconMenuKitSerialNumberAdd);
                    FontManager.setFontIcon(addKitMenuPopView, R.id.iconMenuSweepAdd);
                    // This must run before the popup is built, because initAddMenu returns early
                    // while addKitMenuPopView is null.
                    initAddMenu();
                    popAddKitMenu = popUtil.createNormalPop(addKitMenuPopView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, null);
                }
                popAddKitMenu.showAsDropDown(v, 0, 10);

                break;
            default:
                break;
        }
    }

    private void initAddMenu() {
        if (addKitMenuPopView == null) {
            return;
        }
        LinearLayout serialNumberAdd = (LinearLayout) addKitMenuPopView.findViewById(R.id.layoutMenuAddKitSerialNumber);
        LinearLayout layoutMenuBarcodeAdd = (LinearLayout) addKitMenuPopView.findViewById(R.id.layoutMenuAddKitSweep);

        serialNumberAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popAddKitMenu.dismiss();
                dialogNumberAdd();
            }
        });

        layoutMenuBarcodeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan starts only if PermissionUtil reports camera access;
                // REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN is passed as its request code.
                if (PermissionUtil.validateCamera(getActivity(), REQUEST_OPEN_CAMERA_PERMISSION_LOCAL_SCAN)) {
                    localScan();
                }
            }
        });
    }

    /**
     * 本地扫描
     */
    private void localScan() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // The scanned code is handled by the SCAN_CODE case of onActivityResult, which passes its
        // "ScanResult" extra to BllSweep.
        getActivity().startActivityForResult(intent, SCAN_CODE);
        popAddKitMenu.dismiss();
    }

    /**
     * 功能：批号添加窗口

     */

    private void dialogNumberAdd() {
        // Each call inflates a new layout and dialog and stores them in layout and
        // dialogNumberAdd, which onlineGet and the SCAN_BARCODE result then use.
        layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_serialnumber_add_kit, null, false);
        dialogNumberAdd = new AlertDialog.Builder(getActivity()).setView(layout).show();
        final EditText editNumber = (EditText) layout.findViewById(R.id.editAddKitSerialNumber);
        RelativeLayout getInfoLayout = (RelativeLayout) layout.findViewById(R.id.layoutSerialNumberAddKitGetInfo);
        LinearLayout cancelLayout = (LinearLayout) layout.findViewById(R.id.layoutSerialNumberAddKitCancel);
        ImageView barcodeIcon = (ImageView) layout.findViewById(R.id.iconSerialNumberAddBarcode);
        final TextView txtGet = (TextView) layout.findViewById(R.id.txtSerialNumberAddKitGetInfo);
        final TextView txtMsg = (TextView) layout.findViewById(R.id.textOnlineGetNumberMsg);

        final ProgressBar getInfoProgressBar = (ProgressBar) layout.findViewById(R.id.progressBarSerialNumberAddKitGetInfo);
        if ("".equals("5")) {
            editNumber.setHint(getString(R.string.input) + getString(R.string.identification_number));
        } else {
            editNumber.setHint(getString(R.string.need_kit_serialnumber));
        }
        getInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetching needs a network connection; without one, only a message is shown.
                if (!NetUtil.isConnected(MainApplication.getContext())) {
                    txtMsg.setText(getString(R.string.no_internet));
                    return;
                }

                // An empty number only sets a hint in the message view and stops here.
                if (TextUtils.isEmpty(editNumber.getText().toString().trim())) {
                    if ("".equals("5")) {
                        txtMsg.setHint(getString(R.string.input) + getString(R.string.identification_number));
                    } else {
                        txtMsg.setHint(getString(R.string.need_kit_serialnumber));
                    }
                    return;
                }
                //可以获取
                getInfoProgressBar.setVisibility(View.VISIBLE);
                txtGet.setText(getString(R.string.sequence_getting));
                onlineGet(editNumber.getText().toString().trim());
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogNumberAdd.dismiss();
            }
        });
        barcodeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Clears any earlier message before scanning.
                txtMsg.setText("");
                sweepNumber();
            }
        });


    }

    /**
     * 功能：扫描批号、产品编号信息

     */
    private void sweepNumber() {
        bllSweep.sweep(1, 2);
    }


    private void onlineGet(String number) {
        // Hands the typed number and the open dialog to BllSweep for the online lookup.
        bllSweep.onlineGetSequence(number, 3, dialogNumberAdd, false);
    }

    public void activityStop() {
        // Drops search focus when the activity stops, the same as the keyboard-closed check does.
        editIndexSearch.setFocusable(false);
        editIndexSearch.setFocusableInTouchMode(false);
    }

    /**
     * Handles results forwarded from the host activity for the request codes above; a null data
     * intent in either scan case is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String number = null;
        switch (requestCode) {
            case SCAN_CODE:
                if (data == null) {
                    return;
                }
                number = data.getStringExtra("ScanResult");
                bllSweep.handleSweepOfflineCode(number, 3);
                break;
            case SCAN_BARCODE:
                if (data == null) {
                    return;
                }
                number = data.getStringExtra("ScanResult");
                // This case reads views from dialogNumberAdd, so the number dialog must have been
                // opened first.
                EditText editNumber = (EditText) dialogNumberAdd.findViewById(R.id.editAddKitSerialNumber);
                String sequenceNumber = bllSweep.getSweepOnlineNumber(number, false);
                // An empty converted number shows the illegal-barcode message and still writes the
                // empty value into the field.
                if (TextUtils.isEmpty(sequenceNumber)) {
                    TextView txtMsg = (TextView) dialogNumberAdd.findViewById(R.id.textOnlineGetNumberMsg);
                    txtMsg.setText(getActivity().getString(R.string.sequence_barcode_illegal));
                }
                editNumber.setText(sequenceNumber);
                break;
            case SEQUENCE_INFO:
                if (resultCode == Activity.RESULT_OK) {
                    // When the info screen returns RESULT_OK, the list reloads from the first page
                    // and a sequence sync starts.
                    initList();
                    bllSync.syncSequence();
                }
                break;
            case REQUEST_DETAIL_SEQUENCE:
                if (Activity.RESULT_OK == resultCode) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Returns the row at selectPosition in the adapter's current data, which may
                    // be search results rather than the paged list.
                    bundle.putSerializable(EXTRA_SELECT_SEQUENCE, (SequenceInfo) adapterSelectSequence.getDataList().get(selectPosition));
                    intent.putExtras(bundle);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                break;
        }
    }

}
