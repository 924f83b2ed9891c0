/*
 * Runs the feedback form: a title, content, optional name and contact, and up to three attached
 * images shown in a three-column grid. Tapping submit validates the fields in beforeSubmit,
 * uploads any attached images, and then sends the form with the upload id through submit. A server
 * success returns RESULT_OK with a message and closes the screen. Upload and server failures come
 * back through the handler, which restores the button and the grid. The imagePaths list is the
 * shared state: the grid click, picker, preview, item callback and submit all edit it, and
 * loadAdpater keeps the add-image placeholder last, and only while fewer than three images are
 * held.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.syveno.animaldetection.view.PhotoPreviewIntent;
import com.google.gson.Gson;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.adapter.AdapterFeed;
import com.syveno.animaldetection.adapter.work.RecyclerViewClickListener;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.infrastructure.ServerRequest2;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.DtoBaseResultData;
import com.syveno.animaldetection.infrastructure.dto.DtoFeedRequest;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;
import com.syveno.animaldetection.infrastructure.iservice.IUploadImageService;
import com.syveno.animaldetection.infrastructure.iservice.user.IUserService;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.widget.MyGridView;
import com.syveno.utils.FileUtils;
import com.syveno.utils.ImageUtils;
import com.syveno.utils.NetUtil;
import com.syveno.utils.RegexUtil;
import com.syveno.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ActivityFeedDelegate extends AppDelegate implements RecyclerViewClickListener<String> {

    /**
     * Trimmed field values stored by beforeSubmit; submit reads them, so a validation pass must
     * run before any request is built.
     */
    String strTitle = null;
    String strContent = null;
    String strName = null;
    String strPhone = null;
    @Bind(R.id.feed_title)
    TextView feedTitle;
    @Bind(R.id.feed_content)
    TextView feedContent;
    @Bind(R.id.feed_name)
    TextView feedName;
    @Bind(R.id.feed_phone)
    TextView feedPhone;
    @Bind(R.id.txtTopTitle)
    TextView titleBack;
    @Bind(R.id.feed_submit)
    Button btnFeedSubmint;
    @Bind(R.id.notify_word_feed)
    TextView notigyWordFeed;
    @Bind(R.id.image_grid_view)
    MyGridView gridView;
    protected Gson gson;
    private Dialog dialog;
    private boolean showflag = true;
    /**
     * Covers both gallery picks and camera shots, since the picker has capture enabled.
     */
    private final static int REQUEST_CAMERA_CODE = 10;
    private final static int REQUEST_PREVIEW_CODE = 20;
    private final static int REQUEST_SD_PERMISSION = 30;
    // "0000001" 为网格中"添加图片"按钮的占位项
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Built over imagePaths, with this delegate as its per-item callback; loadAdpater creates it
     * if it is still null.
     */
    private AdapterFeed gridAdapter;
    private IUserService iUserService;
    private IUploadImageService iUploadImageService;

    @OnClick({R.id.layoutTopBackCancel, R.id.feed_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.feed_submit:
                if (beforeSubmit()) {
                    // The placeholder is removed first so that only real file paths reach the
                    // upload. With no real images, the form is sent with an empty resId and no
                    // progress dialog.
                    if (imagePaths.size() > 0) {

                        if (imagePaths.contains("0000001")) {
                            imagePaths.remove("0000001");
                        }
                        if (imagePaths.size() == 0) {
                            submit(false, "");
                        } else {
                            if (imagePaths.size() == 7) {
                                imagePaths.remove(imagePaths.size() - 1);
                            }
                            // Shown before the upload starts. It is closed by dismissDialog inside
                            // submit, or directly when the upload fails.
                            dialog = ProgressDialog.createProgressDialog(getActivity(), getString(R.string.uploading_image));
                            dialog.show();
                            // On success the returned id becomes the feedback's resId. On failure
                            // the progress dialog is dismissed and the form restored for a retry.
                            iUploadImageService.doUploadFeedbackImages(imagePaths, new BllListener<UploadImageResponse>() {

                                @Override
                                public void onFinish(UploadImageResponse upload) throws Exception {
                                    String imageId = upload.id;
                                    submit(false, imageId);
                                }

                                @Override
                                public void onFail(Throwable tr) {
                                    dialog.dismiss();
                                    sendHandlerMessage(1);
                                }
                            });
                        }
                    } else {
                        submit(false, "");
                    }
                } else {
                    //提交异常，恢复按钮文本和状态
                    btnFeedSubmint.setText(getString(R.string.feed_back));
                    btnFeedSubmint.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Posts a message carrying only its what code; the upload failure uses it, since no payload is
     * needed.
     */
    private void sendHandlerMessage(int what) {
        Message message = new Message();
        message.what = what;
        handler.sendMessage(message);
    }

    private void sendHandlerMessageAndObject(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    /**
     * Created without a Looper argument, so it binds to the thread that builds this delegate.
     * Message 1 is the only case handled: it shows the failure toast, re-enables the submit
     * button and puts back the add-image entry that the submit took out.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    afterSubmit(getString(R.string.feed_submint_failed));
                    // With an empty list, loadAdpater adds no paths and only re-adds the
                    // placeholder while fewer than three images remain. For example, two images
                    // give three cells again.
                    loadAdpater(new ArrayList<String>());
                    break;
            }
        }
    };

    /**
     * resId is the upload id, or an empty string when no image was attached. The other values come
     * from the last passing beforeSubmit.
     */
    private void submit(final boolean isTokenExpireDate, final String resId) {
        DtoFeedRequest dtoFeedRequest = new DtoFeedRequest();

        dtoFeedRequest.title = strTitle;
        dtoFeedRequest.content = strContent;
        dtoFeedRequest.tel = strPhone;
        dtoFeedRequest.username = strName;
        dtoFeedRequest.resId = resId;

        ServerRequest2.doRequest(ServerApiUri.UriForFeedback, dtoFeedRequest, new BllListener<DtoBaseResultData>() {
            @Override
            public void onFinish(DtoBaseResultData r) throws Exception {
                if (r.resultCode.equals(ResultCode.success)) {//请求成功结束对话框，返回结果并关闭页面！
                    dismissDialog();
                    Intent intent = new Intent();
                    // The success message goes back under the key result in the RESULT_OK intent
                    // before the screen closes.
                    intent.putExtra("result", getString(R.string.feed_submint_sucess));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else if (r.resultCode.equals(ResultCode.tokenExpireDate)) {//标记已经过期，重新提交！
                    // Only the form request is repeated, with the same resId, so images already
                    // uploaded are not sent again.
                    submit(true, resId);
                } else {
                    // Any other result code closes the progress dialog and restores the form
                    // through the handler.
                    dismissDialog();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onFail(Throwable tr) {
                // A failed request takes the same path as an unknown result code: the dialog is
                // closed, then message 1 is posted.
                dismissDialog();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        });

    }

    private void dismissDialog() {
        // dialog stays null when the form was sent without images, because only the upload path
        // creates it.
        if (dialog != null)
            dialog.dismiss();
    }

    //对提交的数据进行预检查，是否有效，文本框是否输入了有效字符！
    private boolean beforeSubmit() {
        // The button is disabled before any check, so each false return relies on onClick to
        // restore the button's text and enabled state.
        btnFeedSubmint.setText(getString(R.string.feed_submiting));
        btnFeedSubmint.setEnabled(false);
        strTitle = feedTitle.getText().toString().trim();
        strPhone = feedPhone.getText().toString().trim();
        strName = feedName.getText().toString().trim();
        strContent = feedContent.getText().toString().trim();
        // Lengths are counted after trimming. A title of " a " trims to "a", length 1, and is
        // refused, while "ab" passes.
        if (strTitle.length() < 2 || strContent.length() < 2) {//检测标题和内容是否过短！
            notigyWordFeed.setText(getString(R.string.feed_is_emputy));
            showflag = false;
            return false;
        }
        // Upper bounds are 20 characters for the title, 500 for the content and 20 for the name; a
        // 21-character title is refused here.
        if (strTitle.length() > 20) {
            notigyWordFeed.setText(getString(R.string.feed_title_length));
            showflag = false;
            return false;
        }
        if (strContent.length() > 500) {
            notigyWordFeed.setText(getString(R.string.feed_content_length));
            showflag = false;
            return false;
        }
        if (strName.length() > 20) {
            notigyWordFeed.setText(getString(R.string.feed_name_length));
            showflag = false;
            return false;
        }
        // The form is refused only when neither check reports a connection.
        if (!NetUtil.isConnected(getActivity()) && !NetUtil.isWifiConnected(getActivity())) {
            notigyWordFeed.setText(getString(R.string.no_netwroking));
            showflag = false;
            return false;
        }
        //检查联系方式是否为有效的邮箱或手机号
        if (!TextUtils.isEmpty(strPhone) && !RegexUtil.isEmail(strPhone) && !RegexUtil.isPhoneNumber(strPhone)) {
            // An empty contact passes; the pattern check applies only to a filled-in value.
            notigyWordFeed.setText(getString(R.string.error_context));
            return false;
        }
        return true;
    }

    /**
     * Runs only from the handler's failure message. It restores the text and enabled state that
     * beforeSubmit changed.
     */
    private void afterSubmit(String str) {
        Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
        btnFeedSubmint.setText(getString(R.string.feed_back));//恢复文本
        btnFeedSubmint.setEnabled(true);//恢复按钮可以点击！

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initWidget() {
        // super runs first, and the bound titleBack and gridView are used right after. The upload
        // service is created here because the submit path calls it directly.
        super.initWidget();
        titleBack.setText(getString(R.string.feed_back));
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        gson = new Gson();
        iUserService = ServiceFactory.createIUserService();
        gridViewInit();
        this.iUploadImageService = ServiceFactory.createUploadImageService();
    }

    private void gridViewInit() {
        // Since loadAdpater keeps at most three images, the grid shows three cells when full: two
        // images plus the placeholder, or three images alone.
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //点击添加按钮时申请SD 卡读写权限并选图，否则预览图片
                String url = (String) parent.getItemAtPosition(position);

                // The placeholder is removed before either branch. The picker result, the preview
                // result or the permission answer puts it back through loadAdpater. On the preview
                // path the list then holds only real images, and because the placeholder is always
                // last, position still indexes the tapped image.
                imagePaths.remove("0000001");
                if ("0000001".equals(url)) {
                    if (judgeSDPermission()) {
                        seletPhoto();
                    } else {
                        List<String> authorityList = new ArrayList<>();
                        authorityList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        authorityList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // The answer arrives in onRequestPermissionsResult under
                        // REQUEST_SD_PERMISSION.
                        ActivityCompat.requestPermissions(getActivity(), authorityList.toArray(new String[]{}), REQUEST_SD_PERMISSION);
                    }
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(getActivity());
                    intent.setCurrentItem(position);
                    intent.setPhotoPaths(imagePaths);
                    getActivity().startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }
            }
        });
        // The list starts with only the placeholder, so a fresh grid shows a single add cell.
        imagePaths.add("0000001");
        gridAdapter = new AdapterFeed(imagePaths, getActivity(), this);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Holds the saved copies from the latest pick. A successful camera save replaces its contents,
     * StorePictures clears it at the start, and onActivityResult passes it to loadAdpater.
     */
    private ArrayList<String> list1 = new ArrayList<>();

    private void seletPhoto() {
        // Counts real images only, because the grid click removed the placeholder before this
        // call; at three images the picker is not opened.
        if (imagePaths.size() >= 3) {
            ToastUtils.showShort(getString(R.string.max_image));
        } else {
            if (imagePaths.contains("0000001")) {
                imagePaths.remove("0000001");
            }
            // Example: one image already attached gives 3 - 1 = 2 more selectable in the picker.
            int sleitableNum = 3 - imagePaths.size();
            // The capture strategy's authority is the same string onActivityResult compares
            // against to tell a camera shot from a gallery pick.
            Matisse.from(getActivity())
                    .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                    .countable(true)
                    .maxSelectable(sleitableNum)
                    .gridExpectedSize(400)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.syveno.animaldetection.fileprovider"))
                    .forResult(REQUEST_CAMERA_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or preview only puts back the add-image entry that the tap took out.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    List<Uri> uris = Matisse.obtainResult(data);
                    if (uris != null) {
                        // A single Uri with the FileProvider authority is handled as a camera
                        // shot; any other Uri, or more than one, goes through StorePictures.
                        if (uris.size() == 1) {
                            Uri uri = uris.get(0);
                            String authority = uri.getEncodedAuthority();//获取uri的形式 判断是拍照的还是选取的！
                            if (authority.equals("com.syveno.animaldetection.fileprovider")) {
                                String path = uri.getPath();
                                // Only the last path segment is kept, so a path ending in
                                // /x/photo.jpg gives photo.jpg, and the file is then looked up by
                                // that name in the root of external storage.
                                String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                                File cameraFilePath = Environment.getExternalStorageDirectory();
                                File file = new File(cameraFilePath, fileName);
                                // The image is downscaled and written under
                                // FileUtil.getWellayPath() with the same name, and that copy, not
                                // the original, is what enters imagePaths.
                                Bitmap bitmap = ImageUtils.readImageToSmall(file.getPath());
                                try {
                                    String fileUrl = FileUtil.getWellayPath() + fileName;
                                    FileUtils.saveBitmapToFile(bitmap, fileUrl);
                                    list1.clear();
                                    list1.add(fileUrl);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                StorePictures(uris);
                            }
                        } else {
                            StorePictures(uris);
                        }
                    }
                    // This also runs when uris is null or the save failed; list1 then still holds
                    // the previous pick, and loadAdpater skips paths already in imagePaths.
                    loadAdpater(list1); //加载适配器！
                    break;
                case REQUEST_PREVIEW_CODE:
                    // The preview returns the paths that remain, so the current list is cleared
                    // first and then rebuilt through loadAdpater.
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    imagePaths.clear();
                    loadAdpater(ListExtra);
                    break;
            }
        } else {
            loadAdpater(new ArrayList<String>());
        }
    }

    /**
     * Each Uri is resolved to a file path, downscaled and saved under FileUtil.getWellayPath()
     * with its original file name. A failure on one Uri is logged and skipped, so the rest are
     * still added. Two picks with the same file name map to the same saved path.
     */
    private void StorePictures(List<Uri> uris) {
        String filePath;
        list1.clear();
        for (int i = 0; i < uris.size(); i++) {
            try {
                filePath = getRealFilePath(uris.get(i));
                Bitmap bitmap = ImageUtils.readImageToSmall(filePath);
                File file = new File(filePath);
                String fileName = file.getName();
                String pathFile = FileUtil.getWellayPath() + fileName;
                FileUtils.saveBitmapToFile(bitmap, pathFile);
                list1.add(pathFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges new paths into imagePaths. The placeholder is taken out, each path not yet present is
     * appended, and the placeholder goes back at the end only while fewer than three images are
     * held. Example: [a, placeholder] merged with [b, a] gives [a, b, placeholder], and [a, b]
     * merged with [c] gives [a, b, c] with no add cell.
     */
    private void loadAdpater(ArrayList<String> paths) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        if (imagePaths.contains("0000001")) {
            imagePaths.remove("0000001");
        }
        for (String path : paths) {
            if (!imagePaths.contains(path)) {
                imagePaths.add(path);
            }
        }
        if (imagePaths.size() < 3) {
            imagePaths.add("0000001");
        } else {
            if (imagePaths.contains("0000001")) {
                imagePaths.remove("0000001");
            }
        }
        // The adapter is created only if none exists yet; otherwise the existing adapter is told
        // that its data changed.
        if (gridAdapter == null) {
            gridAdapter = new AdapterFeed(imagePaths, getActivity(), this);
            gridView.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }
    }

    private boolean judgeSDPermission() {
        // Both read and write storage access must be granted; the application context is used for
        // the check.
        if ((ContextCompat.checkSelfPermission(MainApplication.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(MainApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            return true;
        } else {
            Log.d("feedbackPermession", "SD卡未获取到权限");
            return false;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SD_PERMISSION:
                // Only the first result decides, which is READ_EXTERNAL_STORAGE given the order of
                // the request. A null or empty result array counts as a denial.
                if (!((grantResults != null) && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
                    showToast(R.string.permission_sd_deny);
                    // The grid click removed the placeholder, so a denial has to put it back.
                    loadAdpater(new ArrayList<String>());
                } else {
                    seletPhoto();
                }
                break;
        }
    }

    /**
     * Callback handed to AdapterFeed. It removes the given path, appends the placeholder if none
     * is present, and refreshes the grid; going from three images to two brings the add cell back
     * at the end.
     */
    @Override
    public void onItemClick(String str, int position) {
        if (imagePaths == null) {
            return;
        }
        if (imagePaths.contains(str)) {
            imagePaths.remove(str);
        }
        if (!imagePaths.contains("0000001")) {
            imagePaths.add("0000001");
        }
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Resolves a Uri to a file-system path. A Uri with no scheme or a file scheme uses its own
     * path, and a content scheme reads the MediaStore DATA column of the first row. Any other
     * scheme, a null or empty cursor, or a missing column returns null.
     */
    public String getRealFilePath(Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
