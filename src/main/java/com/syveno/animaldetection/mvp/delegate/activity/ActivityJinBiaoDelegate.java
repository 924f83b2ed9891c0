/*
 * Drives the jin biao detection screen, showing server results page by page in one shared
 * LinkedList that backs the list adapter. initWidget creates the services, adapter and listeners,
 * registers a local broadcast receiver and then calls initList, which clears the list and requests
 * page 1. Load-more requests mpage, which getJbResult advances only after a full page comes back.
 * The capture icon checks login, batch code and network before opening the camera with the batch
 * attached. An upload-finished broadcast shows a count and reloads from page 1, and the back icon
 * asks the local store to delete its records and then re-add the current list.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterJbResult;
import com.syveno.animaldetection.adapter.OnImageClickListener;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.camera.CameraActivity;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dal.DalJbDetectionResult;
import com.syveno.animaldetection.dal.OnDeleteListener;
import com.syveno.animaldetection.dal.OnQueryListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.user.DtoRequestList;
import com.syveno.animaldetection.infrastructure.dto.user.DtoResultJbList;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.thirdPart.XListView;
import com.syveno.utils.ImageUtils;
import com.syveno.utils.NetUtil;
import com.syveno.utils.domain.JbDetectionResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * getActivity, getRootView, getString, showToast and getLoginUserId are not defined here, so they
 * come from the AppDelegate hierarchy.
 */
public class ActivityJinBiaoDelegate extends AppDelegate {

  @Bind(R.id.iconTopBackCancel) TextView cancel;//返回
  @Bind(R.id.txtTopTitle) TextView title;//标题
  @Bind(R.id.jinbiao_layout) LinearLayout jinbiao_layout;//进镖
  @Bind(R.id.jinbiao_image) ImageView jinbiao_image;//开始
  @Bind(R.id.edit_batch) TextView edit_batch;//批次编号
  @Bind(R.id.listview_jinbiao) XListView listview_jinbiao;//结果列表
  @Bind(R.id.jb_null) TextView jb_null;//没数据提醒
  @Bind(R.id.hide) TextView hide;//隐藏进镖按钮
  @Bind(R.id.preview_image) ImageView preview_image1;//预览图片
  @Bind(R.id.delect_start_layout) LinearLayout delect_start_layout1;//鉴标布局
  @Bind(R.id.notify_word) TextView notify_word1;//提示

  AdapterJbResult adapterJbResult;//进镖结果
  private IUploadImageService iUploadImageService;
  private boolean imagOk = false;
  private IUserService iUserService = null;
  /**
   * The adapter, getJbResult, notifyList and the back handler all share this list. It is created
   * in initWidget before any fetch is started.
   */
  LinkedList<JbDetectionResult> listJbdectionResult = null;//进镖结果列表
  DalJbDetectionResult dalJbDetectionResult;//本地数据库查询
  Dialog dialog = null;
  /**
   * The next page for load-more starts at 2 because initList always fetches page 1 itself. It only
   * moves forward when a full page arrives.
   */
  private int mpage = 2;
  /**
   * This is the page size, and also the threshold for deciding whether more pages exist.
   */
  private int limit = 10;

  private JBReceiver jbReceiver = null;// jb上传完成广播

  @Override public int getRootLayoutId() {
    return R.layout.activity_jinbiao;
  }

  @Override public void initWidget() {
    super.initWidget();
    FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel,
        FontManager.getTypeface("fonts/fontback.ttf"));
    FontManager.setFontIcon(getRootView(), R.id.delect_start);
    FontManager.setFontIcon(getRootView(), R.id.hide);

    title.setText(getString(R.string.jinbiao_detecation));

    iUploadImageService = ServiceFactory.createUploadImageService();
    iUserService = ServiceFactory.createIUserService();
    listJbdectionResult=new LinkedList<>();
    // The click callback receives a row position. It previews that row's image from a local cache
    // file if one exists, and otherwise from the URL.
    adapterJbResult = new AdapterJbResult(getActivity(), listJbdectionResult, new OnImageClickListener() {
      @Override public void onClick(int position) {
        //预览图片
        if(position<listJbdectionResult.size()){
          // The URL must be longer than 11 characters because the first 11 are cut off to build
          // the cache file name.
          if(listJbdectionResult.get(position).getImageUrl()!=null&&listJbdectionResult.get(position).getImageUrl().length()>11){
            String imageName= listJbdectionResult.get(position).getImageUrl().substring(11).replaceAll("//","").replaceAll("/","")+".jpg";
            preview_image1.setImageBitmap(null);
            // Without a connection nothing loads, even when the cache file exists. The bitmap is
            // still cleared, but the preview is not made visible.
            if(NetUtil.isConnected(getActivity())){
              // dialog is a field, so the Glide callbacks dismiss whichever dialog was created
              // most recently.
              dialog = ProgressDialog.createProgressDialog(getActivity());
              dialog.show();
              preview_image1.setVisibility(View.VISIBLE);
              File imageFile=new File(FileUtil.getJbCachePath()+imageName);
              if(imageFile.exists()){
                // A cached copy under the jin biao cache path is loaded before the remote URL. In
                // both branches the progress dialog is dismissed when the image is ready or the
                // load fails.
                Glide.with(getActivity()).load(imageFile).into(new SimpleTarget<GlideDrawable>() {
                  @Override
                  public void onResourceReady(GlideDrawable resource,
                      GlideAnimation<? super GlideDrawable> glideAnimation) {
                    dialog.dismiss();
                    preview_image1.setImageDrawable(resource);
                  }
                  @Override
                  public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    dialog.dismiss();
                  }});
              }else{
                Glide.with(getActivity()).load(listJbdectionResult.get(position).getImageUrl()).into(new SimpleTarget<GlideDrawable>() {
                  @Override
                  public void onResourceReady(GlideDrawable resource,
                      GlideAnimation<? super GlideDrawable> glideAnimation) {
                    dialog.dismiss();
                    preview_image1.setImageDrawable(resource);
                  }
                  @Override
                  public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    dialog.dismiss();
                  }});
              }
            }

          }
        }
      }
    });
    listview_jinbiao.setAdapter(adapterJbResult);
    dalJbDetectionResult=new DalJbDetectionResult();
    // The receiver registered here is unregistered in onDestroy.
    registerBroadCast();
    initXView();
    initEditView();
    // The asset icon is passed through getAlphaBitmap with the main color before it is shown on
    // the capture button.
    Bitmap bitmapSource =
        ImageUtils.getIconFromAssets(getActivity(), "photo_camera.png");
    Bitmap photoBitmap=ImageUtils.getAlphaBitmap(bitmapSource,
        getActivity().getResources().getColor(R.color.maincolor));
    jinbiao_image.setImageBitmap(photoBitmap);
    // This runs last so the views, adapter, listeners and receiver exist before the first fetch.
    initList();
  }

  void initList(){
    // The list is cleared first, so each of the branches below starts from an empty list.
    listJbdectionResult.clear();
    //从远端加载
    if(NetUtil.isConnected(getActivity())||NetUtil.isWifiConnected(getActivity())){
      // An empty user id counts as not logged in, and then no request is made.
      if (!"".equals(getLoginUserId())){
        //显示加载图
        jb_null.setText(getString(R.string.loading));
        jb_null.setVisibility(View.VISIBLE);
        listview_jinbiao.setVisibility(View.GONE);
        // The loading text stays visible until notifyList swaps it for the list. This listener
        // adds no handling of its own.
        getJbResult(1, limit, new OnQueryListener() {
        });
      }else{
        jb_null.setText(getString(R.string.no_detection));
        jb_null.setVisibility(View.VISIBLE);
        listview_jinbiao.setVisibility(View.GONE);
      }
    }else{
      jb_null.setText(getString(R.string.no_detection));
      jb_null.setVisibility(View.VISIBLE);
      listview_jinbiao.setVisibility(View.GONE);
      showToast(getString(R.string.no_netwroking));
    }
  }


  private  void initEditView(){
    //数量检测
    edit_batch.addTextChangedListener(new TextWatcher(){
      // For example, 20 or more characters shows the surpass notice, an empty field asks for a
      // batch, and anything else clears the notice. These messages do not block submission.
      public  void afterTextChanged(Editable s){
       //判断编号
        if(s.length()>=20){
          notify_word1.setText(getString(R.string.surpass));
        }else if(s.length()<=0){
          notify_word1.setText(getString(R.string.input_batch));
        }else{
          notify_word1.setText("");
        }
      }
      public  void beforeTextChanged(CharSequence s, int start, int count, int after){
      }
      public  void onTextChanged(CharSequence s, int start, int before, int count){
      }
    });
  }

  private void initXView(){
    //获取网络上最新数据
    listview_jinbiao.setPullRefreshEnable(false);
    listview_jinbiao.setXListViewListener(new XListView.IXListViewListener() {

      @Override
      public void onRefresh() {
      }

      @Override
      public void onLoadMore() {
       // mpage is read at call time, so each successful full page moves the next request forward.
       getJbResult(mpage, limit, new OnQueryListener() {
         @Override public void onFailure(Throwable t) {
           listview_jinbiao.stopLoadMore();
           listview_jinbiao.setPullRefreshEnable(true);
         }
       });
      }

      @Override
      public void updateHeader() {

      }
    });

    //设置触摸事件
    listview_jinbiao.setOnTouchListener(new View.OnTouchListener() {
      // Returning false leaves the list to handle the touch itself, so scrolling and clicks still
      // work while the layouts switch.
      @Override public boolean onTouch(View v, MotionEvent event) {

        delect_start_layout1.setVisibility(View.VISIBLE);
        jinbiao_layout.setVisibility(View.GONE);
        return false;
      }
    });

    listview_jinbiao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
      }
    });

  }

  @OnClick({ R.id.iconTopBackCancel, R.id.jinbiao_image, R.id.jb_null,R.id.hide,R.id.preview_image,R.id.delect_start_layout})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iconTopBackCancel:
        // The local store is told to delete its records. Its success callback then writes the
        // current in-memory list back.
        dalJbDetectionResult.deleteJbDetectionResult(new OnDeleteListener() {
          @Override public void onSuccess(Object t) {
            dalJbDetectionResult.addJbDetectionResult(listJbdectionResult);
          }
        });
        // finish is called right after the delete is requested, without waiting for its callback.
        getActivity().finish();
        break;
      // Both views toggle between the input layout and the start layout.
      case R.id.jb_null:
      case R.id.delect_start_layout:
        displeyJinbiaoLayout();
        break;
      case R.id.hide:
        jinbiao_layout.setVisibility(View.GONE);
        delect_start_layout1.setVisibility(View.VISIBLE);
        break;
      case R.id.jinbiao_image:
        // The camera opens only when beforeSubmit passes. The trimmed batch code travels as the
        // "batch" extra.
        if(beforeSubmit()){
          Intent intent= new Intent(getActivity(), CameraActivity.class);
          intent.putExtra("batch", edit_batch.getText().toString().trim());
          getActivity().startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
        break;
      case R.id.preview_image:
        preview_image1.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * Exactly one of the two layouts ends up visible. Which one depends only on whether
   * jinbiao_layout is currently GONE.
   */
  private void displeyJinbiaoLayout() {
    if(jinbiao_layout.getVisibility()==View.GONE){
      delect_start_layout1.setVisibility(View.GONE);
      jinbiao_layout.setVisibility(View.VISIBLE);
    }else{
      jinbiao_layout.setVisibility(View.GONE);
      delect_start_layout1.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Checks run in order: login first, then an empty batch, then the network. The first failure
   * sets its message and the result stays false.
   */
  private boolean beforeSubmit() {
    boolean isTure=false;
    String code=edit_batch.getText().toString().trim();
    if(!"".equals(getLoginUserId())){

      if("".equals(code)){
        notify_word1.setText(getString(R.string.input_batch));
      }else if(!NetUtil.isConnected(getActivity())&&!NetUtil.isWifiConnected(getActivity())){
        notify_word1.setText(getString(R.string.no_netwroking));
      } else {
        notify_word1.setText("");
        isTure=true;
      }

    }else{
      notify_word1.setText(getString(R.string.no_login));
    }
    return isTure;

  }




  /**
   * Each stored record is added to the front, so the stored order is reversed: A, B, C ends up as
   * C, B, A.
   */
  private void getLocalResult(){
    dalJbDetectionResult.getAllJbDetectionResultList(new OnQueryListener() {
      public void onCompleted(Object t){
        //获取新结果
        List<JbDetectionResult> jbdienctionResultList=(List<JbDetectionResult> )t;
        if(jbdienctionResultList!=null&&jbdienctionResultList.size()>0){
          for(JbDetectionResult jd:jbdienctionResultList){
            listJbdectionResult.addFirst(jd);
          }
        }
      }
    });
  }

  public static final int REQUEST_TAKE_PHOTO = 5;
  /**
   * Only what == 2 has an effect, showing the upload-failed toast. All other codes are ignored.
   */
  Handler handler = new Handler()
  {
    // 该方法运行在UI线程中,因此允许修改UI
    public void handleMessage(Message msg)
    {
      switch (msg.what){
        case 2:
          showToast(getString(R.string.upload_head_failed));break;
        default:
          break;
      }
    }
  };



  /**
   * This posts the code to handler, so code running off the UI thread can still trigger the toast.
   */
  private void sendHandlerMessage(int data){
    Message msg = new Message();
    msg.what = data;
    handler.sendMessage(msg);
  }

  private void sendHandlerMessageAndObject(int data, Object object){
    Message msg = new Message();
    msg.what = data;
    msg.obj = object;
    handler.sendMessage(msg);
  }



  //获取服务器结果列表
  private void getJbResult(final int page,final int limit,final OnQueryListener onQueryListener){

      //从远端获取结果
      if(!NetUtil.isConnected(getActivity())&&!NetUtil.isWifiConnected(getActivity())){
        // With neither connection the call fails at once with onFailure(null), so load-more still
        // stops its footer.
        jb_null.setText(getString(R.string.no_detection));
        showToast(getString(R.string.no_netwroking));
        onQueryListener.onFailure(null);
        return;
      }
      // Page and limit go in the request body.
      DtoRequestList dtoRequestList = new DtoRequestList();
      dtoRequestList.setLimit(limit);
      dtoRequestList.setPage(page);

      ServerRequest2.doRequest("api/jb/list.do", dtoRequestList, new BllListener<DtoResultJbList>() {
        @Override public void onFail(Throwable e) {
          jb_null.setText(getString(R.string.no_detection));
          onQueryListener.onFailure(e);
        }

        @Override
        public void onFinish(DtoResultJbList response) throws Exception {
          // Any code other than success shows the server's message and reports failure instead.
          if(response.resultCode.equals(ResultCode.success)){
            //去除已经存在数据库的进门结果
            List<JbDetectionResult> results  =  response.getResults();
            List<JbDetectionResult> listJbVsServer =new ArrayList<>();
            if(results != null && results.size() > 0){
              if(null != listJbdectionResult ){
                boolean isExist;
                // A page-1 response replaces the whole list, which is how initList and the
                // broadcast reload start over.
                if(page == 1){
                  listJbdectionResult.clear();
                }
                // For example, with the list holding X (url u1) and results Y (u1) and Z (u2), the
                // list grows to Y, X, Z and X is queued for removal.
                for(JbDetectionResult jbDetctionResult : results){
                  isExist = false;
                  for(JbDetectionResult jbResult:listJbdectionResult){
                    // A result already in the list is compared by its image URL against the server
                    // item's image URL. On a match the server item goes to the front and the old
                    // entry is queued for removal below.
                    if(jbDetctionResult.getImageUrl()!=null&&jbDetctionResult.getImageUrl().equals(jbResult.getImageUrl())){
                      listJbVsServer.add(jbResult);
                      isExist = true;
                      break;
                    }
                  }
                  if(isExist){
                    listJbdectionResult.addFirst(jbDetctionResult);
                  }else{
                    listJbdectionResult.add(jbDetctionResult);
                  }
                }
              }
              //把数据库已保存记录清除
            for(JbDetectionResult jbResult:listJbVsServer){
             // Matched entries are removed after the merge loop, because removing them inside it
             // would change the list being iterated. In the example the list becomes Y, Z.
             listJbdectionResult.remove(jbResult);
            }
            //返回数量小于每页数量，说明已读完
            if(results.size()<limit){
              // For example, with limit 10, a page of 7 results means no more pages, so load-more
              // is turned off.
              listview_jinbiao.setPullLoadEnable(false);
              listview_jinbiao.noMoreLoad();
            }
            //没有读完显示上拉加载更多
            if(results.size()>=limit){
              // For example, a full page 2 of 10 results sets mpage to 3 for the next load-more.
              mpage=page+1;
              listview_jinbiao.stopLoadMore();
              listview_jinbiao.setPullLoadEnable(true);
            }

            }else{
              //显示已经没有检测结果了
              jb_null.setText(getString(R.string.no_detection));
              // A null or empty result list ends paging and shows the no-detection text once
              // notifyList reveals it.
              listview_jinbiao.setPullLoadEnable(false);
              listview_jinbiao.noMoreLoad();
            }
            // notifyList runs on every successful response, including an empty one, so the
            // visibility of the notice and the list stays in sync.
            notifyList();
            onQueryListener.onCompleted(null);
          }else{
            showToast(response.resultMessage);
            onQueryListener.onFailure(null);
          }
        }
      });

  }

  /**
   * Shows the empty notice in place of the list when there are no rows, sets the footer, then
   * hands the list to the adapter.
   */
  void  notifyList(){
    //验证数据是否为空，为空要显示提示，不为空隐藏
    if(listJbdectionResult.size()<=0){
      jb_null.setVisibility(View.VISIBLE);
      listview_jinbiao.setVisibility(View.GONE);
    }else{
      jb_null.setVisibility(View.GONE);
      listview_jinbiao.setVisibility(View.VISIBLE);
    }
    //判断是否满页，不满不显示加载更多按钮
    if(listJbdectionResult!=null&&listJbdectionResult.size()<6){
      // Fewer than 6 rows, for example 5, hides the load-more footer. 6 or more shows it.
      listview_jinbiao.hideFooter();
    }else{
      listview_jinbiao.showFooter();
    }
    adapterJbResult.setDataList(listJbdectionResult);
    adapterJbResult.notifyDataSetChanged();
  }



  private void registerBroadCast() {
    try {
      IntentFilter filter = new IntentFilter();
      // Only broadcasts with exactly this action string reach JBReceiver.
      filter.addAction("action_jb_up_loade");
      jbReceiver = new JBReceiver();
      LocalBroadcastManager.getInstance(getActivity()).registerReceiver(jbReceiver, filter);
    } catch (Exception e) {
    }
  }

  public void onDestroy() {
    // This unregisters the receiver that registerBroadCast attached through the same
    // LocalBroadcastManager instance.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(jbReceiver);
  }


  class JBReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      switch (action) {
        case "action_jb_up_loade":
          //图片上传完成
          int number=intent.getIntExtra("number",0);
          // The count defaults to 0 when the extra is missing. For example, a count of 3 displays
          // the submitted text, then 3, then the item text.
          notify_word1.setText(getString(R.string.submited)+number+getString(R.string.item));
          // This reloads from page 1. That clears the list, and on a full page sets mpage back to
          // 2.
          initList();
          break;
        default:
          break;
      }
    }
  }

}
