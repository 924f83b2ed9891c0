/*
 * Drives a screen of results that other users have shared. A three-level drop-down menu picks a
 * user, then a directory (work), then a kit (project), and the chosen ids filter a paged list of
 * detection results. Each of the four lists keeps its own page counter and loading and more flags.
 * Its server call posts the reply to the shared Handler, which updates that list. Picking a level
 * clears and reloads the levels below it and enables the next tab. Directory, kit and content
 * replies carry a sequence number, so a reply to a superseded query is dropped.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterDetection;
import com.syveno.animaldetection.adapter.AdapterOthersShareUser;
import com.syveno.animaldetection.adapter.sequence.OnSequenceItemClickListener;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.dto.user.DtoOthersShareRequest;
import com.syveno.animaldetection.infrastructure.dto.user.DtoOthersShareUserRequest;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultOthersShare;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultOthersShareInfo;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultOthersShareList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultOthersShareUserList;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.animaldetection.view.activity.OthersShareDetectionInfoActivity;
import com.syveno.animaldetection.widget.DropDownMenu;
import com.syveno.utils.StringUtils;
import com.syveno.utils.TimeUtil;
import com.syveno.utils.domain.DetectionResultInfo;
import com.syveno.utils.domain.SequenceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ActivityOthersShareDelegate extends AppDelegate{

    /**
     * Package-visible so the generated ViewBinder in the same package can assign it directly, as
     * it does with mDropDownMenu.
     */
    @Bind(R.id.txtTopTitle)
    TextView title;

    /**
     * 条目数
     */
    private final int limit=20;

    /**
     * Ids given to the placeholder first row of the user, directory and kit lists, which stands
     * for no filter at that level. The click handlers detect that row by its list index 0, not by
     * these ids.
     */
    private final String firstUserId="10000";
    private final String firstDirectoryId="10001";
    private final String firstKitId="10002";

    /**
     * 第二级下拉菜单项
     */
    private List<View> popupViews = new ArrayList<>();
    //用户相关
    private String firstName;
    /**
     * User level of the menu: its list view, backing list, progress bar, adapter, paging flags and
     * next page to request. After initView, row 0 of userList is always the no-limit placeholder,
     * because userList is cleared only through clearUserList.
     */
    private XListView userView;
    private List<DtoResultOthersShareInfo> userList;
    private ProgressBar pb_user;
    private AdapterOthersShareUser userAdapter;
    private boolean loadingUser=false;
    private boolean haveMoreUser=true;
    /**
     * Next page to request. queryUser resets it to 1, and it advances only after a full page
     * arrives.
     */
    private int currentPageUser=1;
    //文件夹相关
    private XListView directoryView;
    private List<DtoResultOthersShareInfo> directoryList;
    private ProgressBar pb_directory;
    private AdapterOthersShareUser directoryAdapter;
    private boolean loadingDirectory=false;
    private boolean haveMoreDirectory=true;
    private int currentPageDirectory=1;
    /**
     * Incremented by each new directory query. The handler ignores replies tagged with any older
     * value.
     */
    private int directoryQuerySeq=0;
    //检测试剂盒相关
    private XListView kitView;
    private List<DtoResultOthersShareInfo> kitList;
    private ProgressBar pb_kit;
    private AdapterOthersShareUser kitAdapter;
    private boolean loadingKit=false;
    private boolean haveMoreKit=true;
    private int currentPageKit=1;
    /**
     * Incremented by each new kit query, so kit replies for a previously selected directory are
     * ignored.
     */
    private int kitQuerySeq=0;
    /**
     * 下拉菜单高
     */
    private int menuHeigh;
    /**
     * 第一级下拉菜单项
     */
    private String[] headers;
    @Bind(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    /**
     * 列表数据
     */
    private LinkedList<DetectionResultInfo> contentList=new LinkedList<>();
    private XListView contentView;
    private AdapterDetection contentAdapter;
    private boolean loading=false;
    private boolean haveMore=true;
    private int currentPage=1;
    /**
     * Bumped only by queryContent. Load-more requests reuse the current value, so their replies
     * are still accepted.
     */
    private int contentQuerySeq=0;
    private TextView textView;
    /**
     * Created on first use by showProgressDialog and reused for every later content query.
     */
    private Dialog dialogLoadingContent;
    /**
     * Filters sent by the most recent content request. Load-more repeats them, and queryContent
     * compares against them to skip an identical query.
     */
    private String contentUserId;
    private String contentWorkId;
    private String contentProjectId;
    /**
     * Current menu selection per level. Choosing a new user clears work and project, and choosing
     * a new work clears project. These can differ from the content* filters, because content is
     * only requeried at certain clicks.
     */
    private String queryUserId;
    private String queryWorkId;
    private String queryProjectId;



    /**
     * Receives every list reply. Codes 1, 3, 5 and 7 are successes for content, user, directory
     * and kit, and 2, 4, 6 and 8 are the matching failures. Network callbacks post here so that
     * list state and views are changed on the Looper thread this Handler was created on.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://获取他人共享列表完成
                    // A reply whose arg2 differs from contentQuerySeq belongs to a superseded
                    // query. Dropping it keeps old rows from mixing into the new list: for
                    // example, a seq 3 reply that arrives after seq 4 has started is ignored, and
                    // the dialog stays open for seq 4.
                    if(msg.arg2!=contentQuerySeq){break;}
                    closeProgressDialog();
                    loading=false;
                    DtoResultOthersShareList othersSharelist=(DtoResultOthersShareList) msg.obj;
                    // arg1 carries the page size the request used, which decides whether another
                    // page is expected.
                    setOthersShareResult(othersSharelist,msg.arg1);
                    break;
                case 2://获取他人共享列表失败
                    if(msg.arg2!=contentQuerySeq){break;}
                    closeProgressDialog();
                    loading=false;
                    // Only a failed first page swaps the list for the failure text. A failed later
                    // page keeps the rows already shown, and because currentPage is unchanged, the
                    // next load-more asks for the same page again.
                    if (currentPage == 1) {
                        noMessage(getString(R.string.get_others_share_fail));
                    }
                    checkFooter();
                    break;
                case 3://获取他人共享用户列表完成
                    // User replies carry no sequence number. queryUser is called only from
                    // initView, and loadingUser blocks a load-more while a request is out.
                    closeProgressBarUser();
                    loadingUser=false;
                    DtoResultOthersShareUserList list=(DtoResultOthersShareUserList) msg.obj;
                    setOthersShareUserResult(list,msg.arg1);
                    break;
                case 4://获取他人共享用户列表失败
                    closeProgressBarUser();
                    loadingUser=false;
                    checkFooterUser();
                    break;
                case 5://获取他人共享文件夹列表完成
                    if(msg.arg2!=directoryQuerySeq){break;}
                    closeProgressBarDirectory();
                    loadingDirectory=false;
                    // This local shadows the directoryList field only inside this case;
                    // setOthersShareDirectoryResult still fills the field.
                    DtoResultOthersShareUserList directoryList=(DtoResultOthersShareUserList) msg.obj;
                    setOthersShareDirectoryResult(directoryList,msg.arg1);
                    break;
                case 6://获取他人共享文件夹列表失败
                    if(msg.arg2!=directoryQuerySeq){break;}
                    closeProgressBarDirectory();
                    loadingDirectory=false;
                    checkFooterDirectory();
                    break;
                case 7://获取他人共享检测试剂列表完成
                    if(msg.arg2!=kitQuerySeq){break;}
                    closeProgressBarKit();
                    loadingKit=false;
                    DtoResultOthersShareUserList kitList=(DtoResultOthersShareUserList) msg.obj;
                    setOthersShareKitResult(kitList,msg.arg1);
                    break;
                case 8://获取他人共享检测试剂列表失败
                    if(msg.arg2!=kitQuerySeq){break;}
                    closeProgressBarKit();
                    loadingKit=false;
                    checkFooterKit();
                    break;
            }
        }
    };
    /**
     * False until the first content query, so that first query is never skipped as a repeat of the
     * empty filters.
     */
    private boolean isQuery=false;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_others_share;
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.others_share));
        firstName=getString(R.string.no_limit);
        // Tab titles, each on two lines: the level name over the current choice, starting at
        // no-limit. Indexes 0, 1 and 2 are user, directory and kit, and the click handlers restore
        // these exact strings when the placeholder row is picked.
        headers = new String[]{
                getString(R.string.others_share_user)+"\n"+getString(R.string.no_limit),
                getString(R.string.others_share_work)+"\n"+getString(R.string.no_limit),
                getString(R.string.others_share_project)+"\n"+getString(R.string.no_limit)
        };
        initView();
    }

    @OnClick({R.id.layoutTopBackCancel})
    public void onClick(android.view.View view) {
        int id = view.getId();
        if (id == R.id.layoutTopBackCancel) {
            onBackPressed();
        }
    }


    private void initView(){
        //屏幕高度的一半
        menuHeigh=(int)(DisplayUtil.getScreenSize(getActivity()).y*0.5);

        //User列表
        userList=new ArrayList<>();
        directoryList=new ArrayList<>();
        kitList=new ArrayList<>();

        // Each menu level is an XListView with pull-to-load-more on and pull-to-refresh off. It
        // starts hidden and becomes visible when its progress bar is closed.
        userView=new XListView(getActivity());
        userAdapter = new AdapterOthersShareUser(getActivity(),userList);
        userView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        userView.setDividerHeight(1);
        userView.setAdapter(userAdapter);
        userView.setPullLoadEnable(true);
        userView.setPullRefreshEnable(false);
        userView.hideRefresh();
        userView.setVisibility(View.GONE);
        initListOnrefreshUserListener();

        pb_user = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle); // 初始化ProgressBar
        pb_user.setVisibility(View.GONE);
        LinearLayout layout=new LinearLayout(getActivity());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setVisibility(View.GONE);
        layout.addView(pb_user);
        layout.addView(userView);
        // getLayoutParams is read only after addView. By then the bar has LinearLayout params,
        // which extend MarginLayoutParams. Before it was added it had no params, and setMargins
        // would fail.
        ViewGroup.MarginLayoutParams paramsUser= (ViewGroup.MarginLayoutParams)pb_user.getLayoutParams();
        paramsUser.setMargins(0,30,0,30);
        pb_user.setLayoutParams(paramsUser);
        //directoryView
        directoryView=new XListView(getActivity());
        directoryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        directoryView.setDividerHeight(1);
        directoryAdapter = new AdapterOthersShareUser(getActivity(),directoryList);
        directoryView.setAdapter(directoryAdapter);
        directoryView.setPullLoadEnable(true);
        directoryView.setPullRefreshEnable(false);
        directoryView.hideRefresh();
        directoryView.setVisibility(View.GONE);
        initListOnrefreshDirectoryListener();

        pb_directory = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle); // 初始化ProgressBar
        pb_directory.setVisibility(View.GONE);
        LinearLayout layout_directory=new LinearLayout(getActivity());
        layout_directory.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout_directory.setOrientation(LinearLayout.VERTICAL);
        layout_directory.setVisibility(View.GONE);
        layout_directory.addView(pb_directory);
        layout_directory.addView(directoryView);
        ViewGroup.MarginLayoutParams paramsDirectory= (ViewGroup.MarginLayoutParams)pb_directory.getLayoutParams();
        paramsDirectory.setMargins(0,30,0,30);
        pb_directory.setLayoutParams(paramsDirectory);
        //kitView
        kitView=new XListView(getActivity());
        kitView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        kitView.setDividerHeight(1);
        kitAdapter = new AdapterOthersShareUser(getActivity(),kitList);
        kitView.setAdapter(kitAdapter);
        kitView.setPullLoadEnable(true);
        kitView.setPullRefreshEnable(false);
        kitView.hideRefresh();
        kitView.setVisibility(View.GONE);
        initListOnrefreshKitListener();

        pb_kit = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyle); // 初始化ProgressBar
        pb_kit.setVisibility(View.GONE);
        LinearLayout layout_kit=new LinearLayout(getActivity());
        layout_kit.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout_kit.setOrientation(LinearLayout.VERTICAL);
        layout_kit.setVisibility(View.GONE);
        layout_kit.addView(pb_kit);
        layout_kit.addView(kitView);
        ViewGroup.MarginLayoutParams paramsKit= (ViewGroup.MarginLayoutParams)pb_kit.getLayoutParams();
        paramsKit.setMargins(0,30,0,30);
        pb_kit.setLayoutParams(paramsKit);

        //popupViews
        popupViews.add(layout);
        popupViews.add(layout_directory);
        popupViews.add(layout_kit);
        //第二级菜单点击事件
        userView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the list header, so userList row i sits at position i+1. For
                // example, position 1 is the no-limit placeholder and position 3 is
                // userList.get(2). Positions outside the list, such as the footer, only close the
                // menu.
                if(position>0&&position<=userList.size()&&userList.get((position-1))!=null) {
                    userAdapter.setCheckItem(position - 1);
                    // Row 0 restores the plain header. Any other row shows the level name above
                    // the chosen user's name.
                    if(position-1==0){
                        mDropDownMenu.setTabText(headers[0]);
                    }else{
                        mDropDownMenu.setTabText(getString(R.string.others_share_user)+"\n"+userList.get((position-1)).getName());
                    }
                    String userId=userList.get((position-1)).getId();
                    // Picking the current user again keeps the loaded directory and kit lists. Any
                    // other pick first clears the lower selections and their lists, so they never
                    // show entries of the previous user.
                    boolean query=false;
                    if(!StringUtils.isBlank(queryUserId)&&queryUserId.equals(userId)){
                        query=false;
                    }else{
                        query=true;
                        queryUserId=userId;
                        queryWorkId=null;
                        queryProjectId=null;
                        clearDirectoryList();
                        clearKitList();
                    }
                    // The placeholder means no user filter. queryUserId now holds the
                    // placeholder's id, but content is queried with no filters, and both lower
                    // tabs are disabled because there is no user to list directories for.
                    if(position-1==0){
                        queryContent(null,null,null);
                        //选择根目录
                        mDropDownMenu.setTabEnableAndTips(1,false,getString(R.string.choice_others_share_directory));
                        mDropDownMenu.setTabEnableAndTips(2,false,getString(R.string.choice_others_share_kit));
                        mDropDownMenu.closeMenu();
                    }else{
                        // A real user opens the directory tab. Directories are fetched only when
                        // the user changed, so picking the same user again shows the list already
                        // loaded. The kit tab stays disabled until a directory is picked.
                        if(query){
                            queryDirectory(userId);
                        }
                        mDropDownMenu.setTabPerform(1);
                        mDropDownMenu.setTabEnableAndTips(1,true,null);
                        mDropDownMenu.setTabEnableAndTips(2,false,getString(R.string.choice_others_share_kit));
                    }

                }else{
                    mDropDownMenu.closeMenu();
                }
            }
        });
        directoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same index mapping as the user list: position 1 is the placeholder row and
                // position n is directoryList.get(n-1).
                if(position>0&&position<=directoryList.size()&&directoryList.get((position-1))!=null) {
                    directoryAdapter.setCheckItem(position - 1);
                    if(position-1==0){
                        mDropDownMenu.setTabText(headers[1]);
                    }else{
                        mDropDownMenu.setTabText(getString(R.string.others_share_work)+"\n"+directoryList.get((position-1)).getName());
                    }
                    String workId=directoryList.get((position-1)).getId();
                    boolean query=false;
                    // A new directory clears the project selection and the kit list but keeps the
                    // selected user.
                    if(!StringUtils.isBlank(queryWorkId)&&queryWorkId.equals(workId)){
                        query=false;
                    }else{
                        query=true;
                        queryWorkId=workId;
                        queryProjectId=null;
                        clearKitList();
                    }
                    // The placeholder directory filters content by user only, for example
                    // queryContent(u1, null, null), and disables the kit tab.
                    if(position-1==0){
                        queryContent(queryUserId,null,null);
                        //选择根目录
                        mDropDownMenu.setTabEnableAndTips(2,false,getString(R.string.choice_others_share_kit));
                        mDropDownMenu.closeMenu();
                    }else{
                        // Kits are fetched only when the directory changed, and the kit tab is
                        // then opened and enabled.
                        if(query){
                            queryKit(workId);
                        }
                        mDropDownMenu.setTabPerform(2);
                        mDropDownMenu.setTabEnableAndTips(2,true,null);
                    }
                }else{
                    mDropDownMenu.closeMenu();
                }
            }
        });
        kitView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(position>0&&position<=kitList.size()&&kitList.get((position-1))!=null) {
                    kitAdapter.setCheckItem(position - 1);
                    if(position-1==0){
                        mDropDownMenu.setTabText(headers[2]);
                    }else{
                        mDropDownMenu.setTabText(getString(R.string.others_share_project)+"\n"+kitList.get((position-1)).getName());
                    }
                    // Unlike the upper levels, every kit pick queries content and closes the menu.
                    // The placeholder drops only the project filter: with user u1 and work w1 it
                    // gives queryContent(u1, w1, null).
                    String projectId=kitList.get((position-1)).getId();
                    queryProjectId=projectId;
                    if(position-1==0){
                        queryContent(queryUserId,queryWorkId,null);
                    }else{
                        queryContent(queryUserId,queryWorkId,projectId);
                    }
                    mDropDownMenu.closeMenu();
                }else{
                    mDropDownMenu.closeMenu();
                }
            }
        });

        //创建列表
        contentView=new XListView(getActivity());
        contentView.setDividerHeight(1);
        // These callbacks only defer to the base listener. Row taps are handled by the list's item
        // click listener set below.
        contentAdapter=new AdapterDetection(getActivity(), contentList, new OnSequenceItemClickListener() {
            @Override
            public void onDelete(int position) {
                super.onDelete(position);
            }

            @Override
            public void onDetail(int position) {
                super.onDetail(position);
            }

            @Override
            public void onSelect(int position) {

                super.onSelect(position);
            }
        });
        contentAdapter.setShowSyncStatus(false);
        contentAdapter.setDeleteButton(true);
        contentView.setAdapter(contentAdapter);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setPullLoadEnable(true);
        contentView.setPullRefreshEnable(false);
        contentView.hideRefresh();
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setVisibility(View.GONE);
        initListOnrefreshListener();
        //列表项点击事件
        contentView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //忽略头部和页脚
                if(position<1||position>contentList.size()){
                    return;
                }
                DetectionResultInfo item = contentList.get(position-1);
                Intent intent=new Intent(getActivity(), OthersShareDetectionInfoActivity.class);
                Bundle bundle=new Bundle();
                // The tapped row travels to the detail screen as a Serializable extra under the
                // key resultInfo, which OthersShareDetectionInfoActivity has to read under that
                // same key.
                bundle.putSerializable("resultInfo",item);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        //创建空白布局
        textView=new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setText(getString(R.string.no_others_share));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(getActivity().getResources().getColor(R.color.item_content));
        textView.setVisibility(View.GONE);
        //内容布局
        LinearLayout contentLayout=new LinearLayout(getActivity());
        // Holds contentView and the no-data textView. showMessage makes exactly one of the two
        // visible.
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(contentView);
        contentLayout.addView(textView);
        //隐藏
        contentLayout.setVisibility(View.GONE);
        //下拉菜单内容项
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentLayout);
        //初始化各级列表并查询用户列表
        clearUserList();
        // These clears run after setDropDownMenu because clearDirectoryList and clearKitList set
        // tab text on the menu. Each list is seeded with its no-limit placeholder row.
        clearDirectoryList();
        clearKitList();
        mDropDownMenu.setTabEnableAndTips(1,false,getString(R.string.choice_others_share_directory));
        mDropDownMenu.setTabEnableAndTips(2,false,getString(R.string.choice_others_share_kit));
        // Tab 0 is acted on and the first page of users is requested. Tabs 1 and 2 stay disabled
        // until a user is picked.
        mDropDownMenu.setTabPerform(0);
        queryUser();
    }

    public void onBackPressed() {
        // An open menu is closed first; the activity finishes in either case.
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        }
        getActivity().finish();
    }


    /**
     * 发送Handler消息
     * @param type
     */
    private void sendHandlerMessage(int type){
        Message msg = new Message();
        msg.what = type;
        handler.sendMessage(msg);
    }

    /**
     * 发送Handler消息并携带对象
     * @param type
     * @param obj
     */
    private void sendHandlerMessageAndObject(int type,Object obj){
        // arg1 and arg2 stay 0. The user-list failure uses this method, and its handler case reads
        // neither field.
        Message msg = new Message();
        msg.what = type;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void initListOnrefreshListener(){
        contentView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // Load-more repeats the filters of the last request sent, not the current menu
                // selection.
                LoadMoreContentList(contentUserId,contentWorkId,contentProjectId);
            }

            @Override
            public void updateHeader() {
                contentView.stopRefresh();
            }
        });
    }

    /**
     * 查询列表
     */
    private void queryContent(String userId,String workId,String projectId){
        //如果查询条件与上次一样,则不再查询
        if(isQuery&&StringUtils.isEqualAndNull(userId,contentUserId)
                &&StringUtils.isEqualAndNull(workId,contentWorkId)
                &&StringUtils.isEqualAndNull(projectId,contentProjectId)){
            // Repeat query: each of the three ids matches the last request per
            // StringUtils.isEqualAndNull. Nothing is sent and no dialog is shown.
            return;
        }else{
            isQuery=true;
        }
        // A new query restarts at page 1 with paging reopened, and the sequence bump makes any
        // reply still in flight for the old filters be dropped. Old rows stay visible until the
        // first page arrives, because contentList is cleared only then.
        loading = true;
        haveMore = true;
        currentPage = 1;
        contentQuerySeq++;
        showProgressDialog();
        queryContentList(userId,workId,projectId);
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog() {
        // Built once and kept, so later queries show the same dialog instance.
        if (dialogLoadingContent == null) {
            dialogLoadingContent = ProgressDialog.createProgressDialog(getActivity(), "");
            dialogLoadingContent.setCanceledOnTouchOutside(false);
        }
        dialogLoadingContent.show();
    }

    /**
     * 隐藏进度框
     */
    private void closeProgressDialog() {
        if (dialogLoadingContent != null && dialogLoadingContent.isShowing())
            dialogLoadingContent.dismiss();
    }

    private void LoadMoreContentList(String userId,String workId,String projectId){
        // Ignored while a request is out or after a short page has ended paging. currentPage
        // already points at the next page because the result handler advanced it.
        if (!haveMore || loading)
            return;
        loading = true;
        queryContentList(userId,workId,projectId);
    }

    /**
     *  查询列表(分页查询)
     * @param userId
     * @param workId
     * @param projectId
     */
    private void queryContentList(String userId,String workId,String projectId){
        // Filters nest: workId is sent only together with a userId, and projectId only when both
        // are set. For example, (null, w1, p1) sends page and limit alone.
        DtoOthersShareRequest requestDto=new DtoOthersShareRequest();
        requestDto.setPage(currentPage);
        requestDto.setLimit(limit);
        if (!StringUtils.isBlank(userId)) {
            requestDto.setUserId(userId);
            if (!StringUtils.isBlank(workId)) {
                requestDto.setWorkId(workId);
                if (!StringUtils.isBlank(projectId)) {
                    requestDto.setProjectId(projectId);
                }
            }
        }
        // Recorded before sending, so load-more and the repeat check in queryContent see these
        // filters even when the request fails.
        contentUserId=userId;
        contentWorkId=workId;
        contentProjectId=projectId;
        // Captured now, so the reply reports the sequence current when the request was made, not
        // when it returns.
        final int seq=contentQuerySeq;
        ServerRequest2.doRequest("api/datashare/listData.do", requestDto, new BllListener<DtoResultOthersShareList>() {
            @Override
            public void onFinish(DtoResultOthersShareList result) throws Exception {
                Message message = new Message();
                message.what = 1;
                message.obj = result;
                message.arg1 =limit;
                message.arg2 = seq;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Throwable throwable) {
                // The handler uses `what`, and arg2 to drop replies to an older query.
                handler.sendMessage(handler.obtainMessage(2, limit, seq));
            }
        });
    }

    /**
     * 设置列表数据
     * @param dto
     */
    private void setOthersShareResult(DtoResultOthersShareList dto,int limit) {
        // A missing or empty page ends paging. Only on page 1 is the list replaced by the no-data
        // text, so an empty later page leaves the rows already loaded.
        if (dto == null||dto.getResultList()==null||dto.getResultList().size()<=0) {
            setMore(false);
            if (currentPage == 1) {
                noMessage();
            }
            checkFooter();
            return;
        }
        showMessage(true);
        // Page 1 replaces earlier rows; later pages are appended after them.
        if (currentPage == 1) {
            contentList.clear();
        }
        saveContentList(dto.getResultList());
        contentAdapter.notifyDataSetChanged();
        // A full page (20 of 20 rows) advances currentPage and keeps load-more on. A short page
        // (12 rows) turns load-more off for this query.
        if (dto.getResultList().size() >= limit) {
            currentPage++;
            setMore(true);
        } else {
            setMore(false);
        }
        checkFooter();
    }

    /**
     * 转换为DetectionResultInfo对象并保存到列表
     * @param dtos
     */
    private void saveContentList(List<DtoResultOthersShare> dtos){
        // Each DTO becomes a DetectionResultInfo with a nested SequenceInfo, and server strings
        // are parsed into numbers here. A null list adds nothing.
        if(dtos==null){return;}
        DetectionResultInfo item;
        SequenceInfo sequenceInfo;
        for(DtoResultOthersShare dto:dtos){
            item=new DetectionResultInfo();
            item.setResultId(dto.getId());
            item.setCreateTime(TimeUtil.convertToDate(dto.getCreateTime()));
            item.setDetection(dto.getDetection());
            item.setConcentration(dto.getConcentration());
            // A tc value that does not parse becomes 0.00. The integer and float fields below are
            // left unset when their values do not parse.
            try {
                item.setTc(Double.parseDouble(dto.getTc()));
            }catch (Exception e){
                item.setTc(0.00);
            }
            item.setSyncFlag(new Integer(1));
            item.setExt4(dto.getIcon());
            //列表SequenceInfo数据
            sequenceInfo=new SequenceInfo();
            // The SequenceInfo reuses the result's id and icon, so both objects describe the same
            // shared row.
            sequenceInfo.setSequenceId(dto.getId());
            sequenceInfo.setExt4(dto.getIcon());
            sequenceInfo.setUnit(dto.getUnit());
            sequenceInfo.setTestProject(dto.getTestProject());
            sequenceInfo.setCreateTime(TimeUtil.convertToDate(dto.getCreateTime()));
            sequenceInfo.setSequenceNumber(dto.getSerialNumber());
            sequenceInfo.setTestTarget(dto.getTestTarget());
            try {
                sequenceInfo.setCxTime(Integer.parseInt(dto.getCxTime()));
            }catch (Exception e){
            }
            try {
                sequenceInfo.setYbxsbs(Integer.parseInt(dto.getYbxsbs()));
            }catch (Exception e){
            }
            sequenceInfo.setReference(dto.getReference());
            try {
                sequenceInfo.setRangeMin(Float.parseFloat(dto.getRangeMin()));
            }catch (Exception e){
            }
            try {
                sequenceInfo.setRangeMax(Float.parseFloat(dto.getRangeMax()));
            }catch (Exception e){
            }
            sequenceInfo.setDescription(dto.getDescription());

            item.setSequenceInfo(sequenceInfo);
            contentList.add(item);
        }
    }

    /**
     * 显示无数据提示
     *
     * @param str
     */
    private void noMessage(String... str) {
        showMessage(false);
        // With no argument, or an empty first argument, the default no-shared-data text is shown.
        // Only str[0] is ever used.
        if (str == null || str.length == 0 || TextUtils.isEmpty(str[0])) {
            textView.setText(getString(R.string.no_others_share));
        } else {
            textView.setText(str[0]);
        }
    }

    /**
     * 显示内容
     * @param flag
     */
    private void showMessage(boolean flag){
        // true shows the result list and hides the no-data text; false does the reverse.
        if (flag) {
            textView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 检查页脚部
     */
    void checkFooter() {
        // The footer appears only when the list has more than 6 rows: 7 rows show it and 6 hide
        // it.
        if (contentList.size() <= 6) {
            contentView.hideFooter();
        } else {
            contentView.showFooter();
        }
    }

    /**
     * 是否要显示加载更多
     */
    private void setMore(boolean flag){
        // true re-arms load-more after a page arrives; false marks the list as finished and stops
        // further pulls.
        if (flag) {
            haveMore = true;
            contentView.stopLoadMore();
            contentView.setPullLoadEnable(true);
        } else {
            haveMore = false;
            contentView.noMoreLoad();
            contentView.setPullLoadEnable(false);
        }
    }

    private void clearUserList(){
        // Resets the list to just the no-limit placeholder, so a fresh first page lands after it
        // starting at index 1.
        userList.clear();
        DtoResultOthersShareInfo item;
        //添加第一个数据节点
        item=new DtoResultOthersShareInfo();
        item.setId(firstUserId);
        item.setName(firstName);
        userList.add(item);
        userAdapter.notifyDataSetChanged();
        checkFooterUser();
    }

    private void initListOnrefreshUserListener(){
        userView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                LoadMoreUserList();
            }

            @Override
            public void updateHeader() {
                userView.stopRefresh();
            }
        });
    }

    /**
     * 查询用户列表
     */
    private void queryUser(){
        // Restarts paging at page 1 and shows the progress bar in place of the list until the
        // handler gets a reply.
        loadingUser = true;
        haveMoreUser = true;
        currentPageUser = 1;
        showProgressBarUser();
        queryUserList();
    }

    private void LoadMoreUserList(){
        if (!haveMoreUser || loadingUser)
            return;
        loadingUser = true;
        queryUserList();
    }

    /**
     * 获取他人共享用户列表
     */
    private void queryUserList() {
        // Only paging is sent; the user list takes no filter.
        DtoOthersShareUserRequest requestDto=new DtoOthersShareUserRequest();
        requestDto.setPage(currentPageUser);
        requestDto.setLimit(limit);
        ServerRequest2.doRequest("api/datashare/listUser.do", requestDto, new BllListener<DtoResultOthersShareUserList>() {
            @Override
            public void onFinish(DtoResultOthersShareUserList result) throws Exception {
                Message message = new Message();
                message.what = 3;
                message.obj = result;
                message.arg1 = limit;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Throwable throwable) {
                sendHandlerMessageAndObject(4,limit);
            }
        });
    }

    /**
     * 显示进度条
     */
    private void showProgressBarUser() {
        pb_user.setVisibility(View.VISIBLE);
        userView.setVisibility(View.GONE);
    }

    /**
     * 隐藏进度框
     */
    private void closeProgressBarUser() {
        pb_user.setVisibility(View.GONE);
        userView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置列表数据
     * @param dto
     */
    private void setOthersShareUserResult(DtoResultOthersShareUserList dto,int limit) {
        // An empty reply leaves the list as it is, on page 1 just the placeholder. The menu lists
        // have no no-data text.
        if (dto == null||dto.getInfos() ==null||dto.getInfos().size()<=0) {
            setMoreUser(false);
            checkFooterUser();
            return;
        }
        // Page 1 reseeds the placeholder before appending, so the placeholder stays at index 0.
        if (currentPageUser == 1) {
            clearUserList();
        }
        userList.addAll(dto.getInfos());
        userAdapter.notifyDataSetChanged();
        if (dto.getInfos().size() >= limit) {
            currentPageUser++;
            setMoreUser(true);
        } else {
            setMoreUser(false);
        }
        checkFooterUser();
    }


    /**
     * 检查页脚部
     */
    void checkFooterUser() {
        // Same rule as checkFooter: the footer shows only above 6 rows, counting the placeholder.
        if (userList.size() <= 6) {
            userView.hideFooter();
        } else {
            userView.showFooter();
        }
    }

    /**
     * 是否要显示加载更多
     */
    private void setMoreUser(boolean flag){
        if (flag) {
            haveMoreUser = true;
            userView.stopLoadMore();
            userView.setPullLoadEnable(true);
        } else {
            haveMoreUser = false;
            userView.noMoreLoad();
            userView.setPullLoadEnable(false);
        }
    }

    private void clearDirectoryList(){
        // Also resets tab 1's title to its no-limit header, so a directory name from the previous
        // user is not left on the tab.
        mDropDownMenu.setTabText(1,headers[1]);
        directoryList.clear();
        DtoResultOthersShareInfo item;
        //添加第一个数据节点
        item=new DtoResultOthersShareInfo();
        item.setId(firstDirectoryId);
        item.setName(firstName);
        directoryList.add(item);
        directoryAdapter.notifyDataSetChanged();
        checkFooterDirectory();
    }

    private void initListOnrefreshDirectoryListener(){
        directoryView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // Load-more reads the selected user at the time of the pull, with
                // currentPageDirectory already advanced.
                LoadMoreDirectoryList(queryUserId);
            }

            @Override
            public void updateHeader() {
                directoryView.stopRefresh();
            }
        });
    }

    /**
     * 查询文件夹列表
     * @param userid
     */
    private void queryDirectory(String userid){
        // Restarts paging at page 1, and the sequence bump makes any reply still pending for the
        // previous user be ignored.
        loadingDirectory = true;
        haveMoreDirectory = true;
        currentPageDirectory = 1;
        directoryQuerySeq++;
        showProgressBarDirectory();
        queryDirectoryList(userid);
    }

    private void LoadMoreDirectoryList(String userid){
        if (!haveMoreDirectory || loadingDirectory)
            return;
        loadingDirectory = true;
        queryDirectoryList(userid);
    }

    /**
     * 获取他人共享文件夹列表
     * @param userid
     */
    private void queryDirectoryList(String userid) {
        DtoOthersShareUserRequest requestDto=new DtoOthersShareUserRequest();
        requestDto.setPage(currentPageDirectory);
        requestDto.setLimit(limit);
        // pid carries the id of the user whose directories are requested.
        requestDto.setPid(userid);
        final int seq=directoryQuerySeq;
        ServerRequest2.doRequest("api/datashare/listWork.do", requestDto, new BllListener<DtoResultOthersShareUserList>() {
            @Override
            public void onFinish(DtoResultOthersShareUserList result) throws Exception {
                Message message = new Message();
                message.what = 5;
                message.obj = result;
                message.arg1 = limit;
                message.arg2 = seq;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Throwable throwable) {
                // The failure reply is also tagged with seq, so a late failure from an old user
                // does not clear the loading state of the current query.
                handler.sendMessage(handler.obtainMessage(6, limit, seq));
            }
        });
    }

    /**
     * 显示进度条
     */
    private void showProgressBarDirectory() {
        pb_directory.setVisibility(View.VISIBLE);
        directoryView.setVisibility(View.GONE);
    }

    /**
     * 隐藏进度框
     */
    private void closeProgressBarDirectory() {
        pb_directory.setVisibility(View.GONE);
        directoryView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置列表数据
     * @param dto
     */
    private void setOthersShareDirectoryResult(DtoResultOthersShareUserList dto,int limit) {
        // Same flow as the user list: an empty reply ends paging, page 1 reseeds the placeholder,
        // and a full page of limit rows advances currentPageDirectory.
        if (dto == null||dto.getInfos() ==null||dto.getInfos().size()<=0) {
            setMoreDirectory(false);
            checkFooterDirectory();
            return;
        }
        if (currentPageDirectory == 1) {
            clearDirectoryList();
        }
        directoryList.addAll(dto.getInfos());
        directoryAdapter.notifyDataSetChanged();
        if (dto.getInfos().size() >= limit) {
            currentPageDirectory++;
            setMoreDirectory(true);
        } else {
            setMoreDirectory(false);
        }
        checkFooterDirectory();
    }


    /**
     * 检查页脚部
     */
    void checkFooterDirectory() {
        // The footer shows only above 6 rows, placeholder included.
        if (directoryList.size() <= 6) {
            directoryView.hideFooter();
        } else {
            directoryView.showFooter();
        }
    }

    /**
     * 是否要显示加载更多
     */
    private void setMoreDirectory(boolean flag){
        if (flag) {
            haveMoreDirectory = true;
            directoryView.stopLoadMore();
            directoryView.setPullLoadEnable(true);
        } else {
            haveMoreDirectory = false;
            directoryView.noMoreLoad();
            directoryView.setPullLoadEnable(false);
        }
    }

    private void clearKitList(){
        kitList.clear();
        // Also resets tab 2's title to its no-limit header, so a kit name from the previous
        // directory is not left on the tab.
        mDropDownMenu.setTabText(2,headers[2]);
        DtoResultOthersShareInfo item;
        //添加第一个数据节点
        item=new DtoResultOthersShareInfo();
        item.setId(firstKitId);
        item.setName(firstName);
        kitList.add(item);
        kitAdapter.notifyDataSetChanged();
        checkFooterKit();
    }

    private void initListOnrefreshKitListener(){
        kitView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }
            @Override
            public void onLoadMore() {
                // Load-more reads the selected directory at the time of the pull.
                LoadMoreKitList(queryWorkId);
            }

            @Override
            public void updateHeader() {
                kitView.stopRefresh();
            }
        });
    }

    /**
     * 查询检测试剂列表
     * @param workid
     */
    private void queryKit(String workid){
        // Restarts kit paging at page 1, and the sequence bump drops replies for a previously
        // selected directory.
        loadingKit = true;
        haveMoreKit = true;
        currentPageKit = 1;
        kitQuerySeq++;
        showProgressBarKit();
        queryKitList(workid);
    }

    private void LoadMoreKitList(String workid){
        if (!haveMoreKit || loadingKit)
            return;
        loadingKit = true;
        queryKitList(workid);
    }

    /**
     * 获取他人共享检测试剂列表
     * @param workid
     */
    private void queryKitList(String workid) {
        DtoOthersShareUserRequest requestDto=new DtoOthersShareUserRequest();
        requestDto.setPage(currentPageKit);
        requestDto.setLimit(limit);
        // pid carries the id of the directory whose kits are requested.
        requestDto.setPid(workid);
        final int seq=kitQuerySeq;
        ServerRequest2.doRequest("api/datashare/listProject.do", requestDto, new BllListener<DtoResultOthersShareUserList>() {
            @Override
            public void onFinish(DtoResultOthersShareUserList result) throws Exception {
                Message message = new Message();
                message.what = 7;
                message.obj = result;
                message.arg1 =limit;
                message.arg2 = seq;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(Throwable throwable) {
                handler.sendMessage(handler.obtainMessage(8, limit, seq));
            }
        });
    }

    /**
     * 显示进度条
     */
    private void showProgressBarKit() {
        pb_kit.setVisibility(View.VISIBLE);
        kitView.setVisibility(View.GONE);
    }

    /**
     * 隐藏进度框
     */
    private void closeProgressBarKit() {
        pb_kit.setVisibility(View.GONE);
        kitView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置列表数据
     * @param dto
     */
    private void setOthersShareKitResult(DtoResultOthersShareUserList dto,int limit) {
        // Same flow as the other menu lists: an empty reply ends paging, page 1 reseeds the
        // placeholder, and a full page advances currentPageKit.
        if (dto == null||dto.getInfos() ==null||dto.getInfos().size()<=0) {
            setMoreKit(false);
            checkFooterKit();
            return;
        }
        if (currentPageKit == 1) {
            clearKitList();
        }
        kitList.addAll(dto.getInfos());
        kitAdapter.notifyDataSetChanged();
        if (dto.getInfos().size() >= limit) {
            currentPageKit++;
            setMoreKit(true);
        } else {
            setMoreKit(false);
        }
        checkFooterKit();
    }


    /**
     * 检查页脚部
     */
    void checkFooterKit() {
        // The footer shows only above 6 rows, placeholder included.
        if (kitList.size() <= 6) {
            kitView.hideFooter();
        } else {
            kitView.showFooter();
        }
    }

    /**
     * 是否要显示加载更多
     */
    private void setMoreKit(boolean flag){
        if (flag) {
            haveMoreKit = true;
            kitView.stopLoadMore();
            kitView.setPullLoadEnable(true);
        } else {
            haveMoreKit = false;
            kitView.noMoreLoad();
            kitView.setPullLoadEnable(false);
        }
    }

    public void onDestroy() {
        // Sets ServerApiUri.MENU_NOTIFICATION_REFRESH as the activity's result code, with an empty
        // intent, for the activity that started this screen.
        Intent intent=new Intent();
        getActivity().setResult(ServerApiUri.MENU_NOTIFICATION_REFRESH, intent);
    }
}
