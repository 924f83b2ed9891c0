/*
 * Runs a full-screen camera capture screen. onCreate binds views, sizes the preview and its
 * centered frame, then opens the camera on a background thread through either Camera2Interface or
 * CameraInterface, as isSurportFocusDistance decides. Once the camera reports it is open,
 * cameraHasOpened starts the preview, computes the frame size in picture pixels and sets the mask.
 * A shutter tap takes a picture and on completion the screen switches to review mode, where
 * confirm renames temp.jpg to a batch-numbered file and hands it to ServiceIdentity, while cancel
 * resumes preview. Local upload broadcasts update the submitted/finished label.
 */
package com.syveno.animaldetection.app.utils.camera;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.DisplayUtil;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.camera.dto.JbUpLoadState;
import com.syveno.animaldetection.app.utils.camera.dto.TaskMap;
import com.syveno.animaldetection.app.utils.camera.listener.CamOpenOverCallback;
import com.syveno.animaldetection.app.utils.camera.listener.OnPreviewCompleted;
import com.syveno.animaldetection.app.utils.camera.listener.OnTakePictureCompletedListener;
import com.syveno.animaldetection.app.utils.camera.service.ServiceIdentity;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.utils.CameraUtil;

import java.io.File;
import java.util.Map;

public class CameraActivity extends Activity implements CamOpenOverCallback {

    @Bind(R.id.btn_confirm)
    TextView btn_confirm1;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel1;
    @Bind(R.id.camera_seekbar)
    SeekBar seekBar;
    @Bind(R.id.photo_demo)
    ImageView photo_demo;
    @Bind(R.id.squence_light)
    ImageView squence_light1;
    @Bind(R.id.seek_layout)
    LinearLayout seek_layout;
    @Bind(R.id.detection_num)
    TextView detection_num;
    @Bind(R.id.notify_word)
    TextView notify_word;

    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    final int PERMISSION_TO_CAMERA = 5;
    /**
     * Chooses Camera2Interface when true and CameraInterface when false at every camera call in
     * this class. It is static, so its last value is shared by all instances.
     */
    public static boolean isSurportFocusDistance = false;
    String batch;
    /**
     * Finished count taken from the last upload broadcast. It is static, so it outlives the
     * activity and is shown again on each confirm.
     */
    static int num;

    SurfaceHolder holder;
    CameraSurfaceView surfaceView = null;
    TextView shutterBtn;
    MaskView maskView;
    /**
     * Frame size in picture pixels and in screen pixels. Both are set once per process, on the
     * first preview completion, because of the null check there.
     */
    public static Point rectPictureSize,rectPictureSizeForFrame;
    /**
     * Decides whether the light button turns the light on or off.
     */
    public static boolean flag = false;
    CameraReceiver cameraReceiver;
    /**
     * Size of the centered frame in dp; initViewParams overwrites these statics for very wide or
     * very narrow screens.
     */
    public static float DST_CENTER_RECT_WIDTH=110; //dp
    public static float DST_CENTER_RECT_HEIGHT =380; //dp
    public static int screemWidth;
    public static int screemHeight;

    /**
     * Set by the opening thread after the open call returns; onResume reads it so it only reopens
     * after an earlier open.
     */
    boolean isOpen = false;
    /**
     * Stays -1 until initViewParams reads the screen ratio, which runs before initCamera can start
     * the preview.
     */
    float previewRate = -1f;
    /**
     * Number of photos confirmed on this screen; it also numbers their file names.
     */
    int detectionNumber = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        FontManager.setFontIcon(this,R.id.btn_shutter);
        ButterKnife.bind(this);
        batch = getIntent().getStringExtra("batch");
        // initUI must come first, because initViewParams and initCamera use surfaceView,
        // shutterBtn and holder, which it looks up.
        initUI();
        registerBroadCast();
        initViewParams();
        initCamera();
    }

    /**
     * Checks for camera hardware and settles which camera API to use. It hides the seek layout for
     * the older API, then opens the camera either directly or, on API 23 and above, after a
     * permission request. The shutter listener and the capture-mode buttons are set last.
     */
    private void initCamera() {
        if(CameraUtil.checkCameraHardware(getApplicationContext())){

        } else {
            Toast.makeText(getApplicationContext(),getString(R.string.no_camera),Toast.LENGTH_SHORT).show();
            finish();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            isSurportFocusDistance =true;
        }else {
            isSurportFocusDistance = false;
        }
        isSurportFocusDistance = false;
        // With the flag false the seek layout is hidden, since initSeekbar is only reached on the
        // Camera2 path.
        if(!isSurportFocusDistance)
              seek_layout.setVisibility(View.GONE);
        if(Build.VERSION.SDK_INT >= 23){
            if(ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                // Opening then continues, or the screen closes, in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},PERMISSION_TO_CAMERA);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
        shutterBtn.setOnClickListener(new BtnListeners());
        hideBtn();
    }

    /**
     * Single handler for the four bound ids. btn_confirm and btn_cancel are only visible in review
     * mode, after a picture has completed.
     */
    @OnClick({R.id.squence_back,R.id.squence_light,R.id.btn_cancel,R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.squence_back:
                finish();
                break;
            case R.id.squence_light:
                if (flag) {
                    CameraInterface.getInstance().openLight();
                    squence_light1.setBackgroundResource(R.drawable.zxing_circle_trans_red);
                } else {
                    CameraInterface.getInstance().offLight();
                    squence_light1.setBackgroundResource(R.drawable.zxing_circle_trans_black);
                }
                // setBackgroundResource can replace the view's padding with the drawable's, so 8
                // dp is reapplied on every side after each change.
                squence_light1.setPadding(DisplayUtil.dip2px(getApplicationContext(),8), DisplayUtil.dip2px(getApplicationContext(),8),
                        DisplayUtil.dip2px(getApplicationContext(),8),DisplayUtil.dip2px(getApplicationContext(),8) );
                break;
            case R.id.btn_confirm:
                hideBtn();
                // The count must rise before getNewPath is called, since that path reads it. With
                // batch "A" and two earlier confirms, temp.jpg becomes A3.jpg and the service gets
                // the name "A3".
                detectionNumber = detectionNumber+1;
                setDetectionNumber(detectionNumber,num);
                new File(getPath()).renameTo(new File(getNewPath()));
                String name = batch+detectionNumber;

                // The identification service receives the saved file path and its name; the
                // preview then resumes for the next shot.
                Intent intent = new Intent(this, ServiceIdentity.class);
                intent.putExtra("name", name);
                intent.putExtra("file", getNewPath());
                startService(intent);
                if(isSurportFocusDistance)
                    Camera2Interface.getInstance().continuePreview();
                else
                    CameraInterface.getInstance().reIntoPreview();
                break;
            case R.id.btn_cancel:
                hideBtn();
                if(isSurportFocusDistance)
                   Camera2Interface.getInstance().continuePreview();
                else
                  CameraInterface.getInstance().reIntoPreview();
                if(isSurportFocusDistance)
                  Camera2Interface.getInstance().continuePreview();
                else
                   CameraInterface.getInstance().reIntoPreview();
                break;
        }
    }

    /**
     * Opening runs off the UI thread. The activity passed in is the CamOpenOverCallback whose
     * cameraHasOpened continues the setup.
     */
    void openCamera (){
        new Thread(){
            @Override
            public void run() {
                if(isSurportFocusDistance)
                   Camera2Interface.getInstance().doOpenCamera(getApplicationContext(),CameraActivity.this);
                else
                   CameraInterface.getInstance().doOpenCamera(CameraActivity.this);
                isOpen = true;
            }
        }.start();
    }

    private void initUI() {
        FontManager.setFontIcon(this,R.id.btn_cancel);
        FontManager.setFontIcon(this,R.id.btn_confirm);
        surfaceView = (CameraSurfaceView) findViewById(R.id.camera_surfaceview);
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //!= camera2
                if(!isSurportFocusDistance){
                    try{
                        if(btn_cancel1.getVisibility() == View.GONE){
                            if (event.getPointerCount() == 1) {
                                CameraInterface.getInstance()
                                        .handleFocusByEvent(event,onTakePictureCompletedListener);
                            } else {
                                CameraInterface.getInstance().isZoom(event);
                            }
                        }
                    }catch (Exception e){}
                }
                return true;
            }
        });
        holder = surfaceView.getSurfaceHolder();

        shutterBtn = (TextView) findViewById(R.id.btn_shutter);
        maskView = (MaskView) findViewById(R.id.view_mask);
    }

    private void initViewParams(){
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        Point point = DisplayUtil.getScreenMetrics(this);
        params.width = point.x;
        params.height = point.y;
        // Ratio later passed to doStartPreview, so the preview follows the full-screen surface.
        previewRate = DisplayUtil.getScreenRate(this); //默认全屏的比例预览
        surfaceView.setLayoutParams(params);

        //按预览尺寸的比例设置拍照ImageView的大小
        ViewGroup.LayoutParams p = photo_demo.getLayoutParams();
        // On a 1080×1920 screen the thumbnail becomes 324×960 pixels.
        p.width = (int) (params.width*0.3);
        p.height = (int) (params.height*0.5);
        photo_demo.setLayoutParams(p);
        screemWidth = DisplayUtil.getScreenMetrics(this).x;
        screemHeight = DisplayUtil.getScreenMetrics(this).y;
        // Widths above 1080 px use a 150×640 dp frame and widths below 600 px use 80×350 dp; the
        // rest keep 110×380.
        if(screemWidth>1080){
            DST_CENTER_RECT_WIDTH = 150;
            DST_CENTER_RECT_HEIGHT =640;
        }
        if(screemWidth<600){
            DST_CENTER_RECT_WIDTH = 80;
            DST_CENTER_RECT_HEIGHT =350;
        }
    }

    /*
  获取CameraOpen目的回调函数
  */
    @Override
    public void cameraHasOpened() {
        if(isSurportFocusDistance){
            Camera2Interface.getInstance().doStartPreview(surfaceView,previewRate);
            initSeekbar();
        }
        else
            CameraInterface.getInstance().doStartPreview(holder,previewRate,new OnPreviewCompleted(){
                @Override
                public void onCompleted() {
                    // Computed only on the first completion; later sessions reuse these static
                    // values even if the frame dp sizes change.
                    if(rectPictureSize == null) {
                        rectPictureSize = createCenterPictureRect(DisplayUtil.dip2px(CameraActivity.this,DST_CENTER_RECT_WIDTH),
                                DisplayUtil.dip2px(CameraActivity.this,DST_CENTER_RECT_HEIGHT));
                        rectPictureSizeForFrame = new Point(DisplayUtil.dip2px(CameraActivity.this,DST_CENTER_RECT_WIDTH),
                                DisplayUtil.dip2px(CameraActivity.this,DST_CENTER_RECT_HEIGHT));
                    }
                    try{
                        // Focuses on the area only while no captured picture is waiting for
                        // review.
                        if(btn_cancel1.getVisibility() == View.GONE)
                        CameraInterface.getInstance().handleFocusByArea(onTakePictureCompletedListener);
                    }catch (Exception e){}
                }
            });
        if(maskView!=null) {
            Rect rect = createCenterScreenRect(DisplayUtil.dip2px(this, DST_CENTER_RECT_WIDTH), DisplayUtil.dip2px(this, DST_CENTER_RECT_HEIGHT));
            maskView.setCenterRect(rect);
        }
    }

    /**
     * The seek bar runs from 0 to the camera's zoom maximum, but each applied position goes to
     * setFocusDistance.
     */
    private void initSeekbar() {
        int max = isSurportFocusDistance?Camera2Interface.getInstance().getZoomMax():
                CameraInterface.getInstance().getZoomMax();
        seekBar.setMax(max);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
                // Only every third position is applied, e.g. 0, 3 and 6, while 4 and 5 are
                // skipped, which limits how often the camera is reconfigured during a drag.
                if (progress % 3 == 0){
                  if(isSurportFocusDistance)
                    Camera2Interface.getInstance().setFocusDistance(seekBar.getProgress());
                  else
                 CameraInterface.getInstance().setFocusDistance(seekBar.getProgress());
                }
            }
        });
    }

    /**
     * Converts a frame size in screen pixels to picture pixels, pairing the picture's y with
     * screen width and its x with screen height. With a 1080×1920 screen, a 4000×3000 picture and
     * a 330×1140 px frame, fh = 3000/1080 ≈ 2.78 and fw = 4000/1920 ≈ 2.08, so the result is (916,
     * 2375).
     */
    public Point createCenterPictureRect( int w,int h) {
        int x = DisplayUtil.getScreenMetrics(this).x;
        int y = DisplayUtil.getScreenMetrics(this).y;
        int wh,hh;
        if(isSurportFocusDistance){
            wh = Camera2Interface.getInstance().doGetPrictureSize().y;
            hh = Camera2Interface.getInstance().doGetPrictureSize().x;
        }
        else {
            wh = CameraInterface.getInstance().doGetPrictureSize().y;
            hh = CameraInterface.getInstance().doGetPrictureSize().x;
        }
        // 屏幕尺寸到图片尺寸的缩放比例
        float fh = wh / (float) x;
        float fw = hh / (float) y;
        int centerX = (int) (w * fh);
        int centerY = (int) (h * fw);
        return new Point(centerX,centerY);
    }

    /**
     * Centers a w×h rectangle on the screen. For a 1080×1920 screen and a 330×1140 frame it gives
     * left 375, top 390, right 705, bottom 1530.
     */
    private Rect createCenterScreenRect(int w, int h) {
        int left = DisplayUtil.getScreenMetrics(this).x/ 2 - w / 2;
        int top = DisplayUtil.getScreenMetrics(this).y / 2 - h / 2;
        return new Rect(left, top, w + left, h + top);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as only the camera permission was requested; a refusal
        // or an empty result closes the screen.
        if(requestCode == PERMISSION_TO_CAMERA){
            if(grantResults !=null && grantResults.length>0
                    && PackageManager.PERMISSION_GRANTED == grantResults[0])
                openCamera();
            else {
                Toast.makeText(this,R.string.permission_camera_deny,Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Enters review mode by hiding and disabling the shutter and showing the thumbnail, confirm
     * and cancel. btn_cancel1's visibility doubles as the review-mode flag read by the touch
     * handler and the preview callback.
     */
    void showBtn(){
        btn_cancel1.setVisibility(View.VISIBLE);
        shutterBtn.setVisibility(View.GONE);
        photo_demo.setVisibility(View.VISIBLE);
        shutterBtn .setEnabled(false);
        btn_confirm1.setVisibility(View.VISIBLE);
    }

    /**
     * Returns to capture mode, the reverse of showBtn; it runs at startup and after confirm or
     * cancel.
     */
    void hideBtn(){
        btn_cancel1.setVisibility(View.GONE);
        shutterBtn.setVisibility(View.VISIBLE);
        photo_demo.setVisibility(View.GONE);
        shutterBtn .setEnabled(true);
        btn_confirm1.setVisibility(View.GONE);
    }

    /**
     * Only the shutter id is handled. On the Camera2 path it passes the frame size in picture
     * pixels from rectPictureSize.
     */
    private class BtnListeners implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_shutter:
                    if(isSurportFocusDistance)
                      Camera2Interface.getInstance().doTakePicture(rectPictureSize.x,rectPictureSize.y);
                    else{
                      CameraInterface.getInstance().doTakePicture(onTakePictureCompletedListener);
                    }
            }
        }
    }

    /**
     * Shared by tap focus, area focus and the shutter on the older API path; onCompleted switches
     * the screen to review mode.
     */
    OnTakePictureCompletedListener onTakePictureCompletedListener = new OnTakePictureCompletedListener() {
        @Override
        public void onStart(String filePath) {

        }
        @Override
        public void onCompleted(String filePath) {
               if(getApplication() != null)
          showBtn();
        }

        @Override
        public void onFailed(String filePath) {
            // A failed capture only clears the notice text, and the screen stays in capture mode.
            notify_word.setText("");
        }
    };

    /**
     * Fixed name that confirm renames away, so each confirmed photo frees the name for the next
     * capture.
     */
    String getPath (){
        return FileUtil.getJbPath() + "temp.jpg";
    }

    String getNewPath (){
        return FileUtil.getJbPath() + batch+detectionNumber + ".jpg";
    }

    /**
     * Shows the batch alone before anything is submitted. Otherwise it shows the submitted count
     * and, when fin is positive, the finished count; submit 4 and fin 2 give "<submited>:4
     * <finished>2".
     */
    void setDetectionNumber(int submit,int fin){
        if(submit==0)
           detection_num.setText(batch);
        else
            if(fin <=0)
                detection_num.setText(getString(R.string.submited)+":"+submit);
            else
                detection_num.setText(getString(R.string.submited)+":"+submit+" "+getString(R.string.finished)+fin);
    }

    /**
     * Listens on the app-local broadcast bus for upload progress. Registration errors are ignored,
     * and onDestroy unregisters the receiver.
     */
    private void registerBroadCast(){
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_jb_up_loade");
            cameraReceiver = new CameraReceiver();

            LocalBroadcastManager.getInstance(this).registerReceiver(cameraReceiver,intentFilter);
        }catch (Exception e){}
    }

    class CameraReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "action_jb_up_loade":
                    // The extras carry the finished count under "number" and a TaskMap under
                    // "map". The map's size is shown as the submitted count, which can differ from
                    // detectionNumber.
                    if(intent.getExtras()!=null && getApplication() != null){
                        num = intent.getIntExtra("number",0);
                        Map<String,JbUpLoadState> map = ((TaskMap)intent.getExtras().get("map")).getTaskMap();
                        setDetectionNumber(map.size(),num);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause closes the camera, so returning reopens it, but only after an earlier open has
        // set isOpen.
        if(isOpen){
            try {
                openCamera();
            }catch (Exception e){}
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes whichever API is in use; errors during shutdown are ignored.
        try{
        if (isSurportFocusDistance)
            Camera2Interface.getInstance().closeCamera();
        else
            CameraInterface.getInstance().doStopCamera();}catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in registerBroadCast.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cameraReceiver);
        super.onDestroy();
    }


}
