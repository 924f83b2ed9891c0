/*
 * Previews a PDF document and lets the user share its link. initWidget sets up the title bar, then
 * reads the category, name and address from the launching intent. Product manuals are always
 * downloaded, while operation manuals and help documents open from a local copy when one exists
 * and are downloaded otherwise. Downloads go through a file API rooted at the address's directory,
 * with a progress dialog shown until the callback reports success or failure. A missing address,
 * an unknown category or a failed download replaces the PDF view with a failure message, and the
 * share button hands the stored address and name to a share panel.
 */
package com.syveno.animaldetection.mvp.delegate.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnDrawListener;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.FileUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.infrastructure.retrofitFile.FileCallback;
import com.syveno.animaldetection.infrastructure.retrofitFile.RetrofitFileApi;
import com.syveno.animaldetection.infrastructure.server.ServerApiUri;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.animaldetection.onekeyshare.OnekeyShare;
import com.syveno.animaldetection.onekeyshare.OnekeyShareTheme;
import com.syveno.animaldetection.onekeyshare.ShareContentCustomizeCallback;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ActivityDocScanDelegate extends AppDelegate implements OnPageChangeListener, OnLoadCompleteListener, OnDrawListener {
    /**
     * Intent extra keys a launcher uses to pass the category (one of the three values below), the
     * document address and its display name.
     */
    public static final String EXTRA_DOC_SCAN_CATEGORY = "extraDocScanCategory";
    public static final String EXTRA_DOC_SCAN_URL = "extraDocScanUrl";
    public static final String EXTRA_DOC_SCAN_NAME = "extraDocScanName";
    public static final int DOC_SCAN_CATEGORY_PRODUCT = 1;//预览产品手册
    public static final int DOC_SCAN_CATEGORY_SEQUENCE = 2;//预览操作手册
    public static final int DOC_SCAN_CATEGORY_HELP_DOC = 3;//预览帮助文档
    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.sureRight)
    TextView txtRight;
    @Bind(R.id.pdfViewDoc)
    PDFView pdfViewDoc;
    @Bind(R.id.txtDocLoadFail)
    TextView txtDocLoadFail;
    private String TAG = getClass().getSimpleName();
    /**
     * init keeps these values from the intent so pdfShare can reuse them; an empty or null url
     * makes pdfShare show a toast instead of sharing.
     */
    private String url = "";
    private String name = "";
    /**
     * Set by showDownloadDialog and reset to null by closeProgressDialog after dismissal, so a
     * later download can create a new dialog.
     */
    private Dialog progressDownPdfDialog;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_doc_scan;
    }

    @Override
    public void initWidget() {
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        title.setText(getString(R.string.help_docs));
        txtRight.setText(getString(R.string.sharemes));
        txtRight.setVisibility(View.VISIBLE);
        init();
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.sureRight})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.sureRight:
                pdfShare();
                break;
            default:
                break;
        }
    }

    private void init() {
        Intent intent = getActivity().getIntent();
        try {
            // A missing category extra counts as a product manual. A null intent throws here and
            // ends in the catch below, which shows the failure message.
            int category = intent.getIntExtra(EXTRA_DOC_SCAN_CATEGORY, DOC_SCAN_CATEGORY_PRODUCT);
            name = intent.getStringExtra(EXTRA_DOC_SCAN_NAME);
            url = intent.getStringExtra(EXTRA_DOC_SCAN_URL);
            if (TextUtils.isEmpty(url)) {
                loadFail();
                return;
            }
            if (category == DOC_SCAN_CATEGORY_PRODUCT) {//预览产品手册
                downloadProductPdf(url);
            } else if (category == DOC_SCAN_CATEGORY_SEQUENCE) {//预览操作手册
                loadOrDownSequenceDocument(url);
            } else if (category == DOC_SCAN_CATEGORY_HELP_DOC) {//预览帮助文档
                // Help documents reuse the operation-manual loading path but get their own title
                // and no share button.
                title.setText(getString(R.string.helpbook));
                txtRight.setVisibility(View.GONE);
                loadOrDownSequenceDocument(url);
            } else {
                loadFail();
            }
        } catch (Exception e) {
            loadFail();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
    }

    //预览产品手册
    private void downloadProductPdf(String downloadUrl) {
        // Splits at the last slash: docs/files/manual.pdf gives the directory docs/files/ and the
        // name manual.pdf. With no slash the directory is empty and the whole string is the name.
        // The file is saved in the product folder under its remote name.
        String domain = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        downDocument(domain, fileName, FileUtil.getProductPdfPath(), fileName);
    }

    //下载并预览或预览实机操作手册
    private void loadOrDownSequenceDocument(String downloadUrl) {
        String domain = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        String savePath = FileUtil.getSequenceDocumentPath();
        // Only this path checks for an earlier download, so a file already saved under its remote
        // name opens without a network request.
        File file = new File(FileUtil.getSequenceDocumentPath() + fileName);
        if (!file.exists()) {
            downDocument(domain, fileName, savePath, fileName);
        } else {
            pdfViewDoc.fromFile(file)
                    .defaultPage(1)
                    .swipeVertical(true)
                    .enableSwipe(true)
                    .load();
        }
    }

    private void downDocument(String domain, String fileName, String savePath, String saveName) {
        showDownloadDialog();
        // The directory part serves as the API root and the file name as the request under it,
        // while FileCallback receives the folder and name the result is saved as.
        RetrofitFileApi.getInstance(domain).loadFileByName(fileName, new FileCallback(savePath, saveName) {
            @Override
            public void onSuccess(File file) {
                closeProgressDialog();
                // A null file counts as a failure, so the failure message replaces the PDF view.
                if (file != null) {
                    pdfViewDoc.fromFile(file)
                            .defaultPage(1)
                            .swipeVertical(true)
                            .enableSwipe(true)
                            .load();
                } else {
                    closeProgressDialog();
                    loadFail();
                }
            }

            @Override
            public void progress(long progress, long total) {
                Log.i("下载进度---", progress + "--" + total);
            }

            @Override
            public void failure(String msg) {
                closeProgressDialog();
                Log.i("下载进度---", msg);
                loadFail();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                closeProgressDialog();
                call.cancel();
                loadFail();
            }
        });
    }

    /**
     * Swaps the PDF view for the failure text.
     */
    private void loadFail() {
        txtDocLoadFail.setVisibility(View.VISIBLE);
        pdfViewDoc.setVisibility(View.GONE);
    }

    private void showDownloadDialog() {
        // A dialog already held is neither recreated nor shown again, so overlapping calls keep a
        // single dialog.
        if (progressDownPdfDialog == null) {
            progressDownPdfDialog = ProgressDialog.createProgressDialog(getActivity(), "");
            progressDownPdfDialog.setCanceledOnTouchOutside(false);
            progressDownPdfDialog.show();
        }
    }

    private void closeProgressDialog() {
        if (progressDownPdfDialog != null && progressDownPdfDialog.isShowing()) {
            progressDownPdfDialog.dismiss();
            progressDownPdfDialog = null;
        }
    }

    private void pdfShare() {
        // url is empty or null when init found no address or failed before reading it.
        if (TextUtils.isEmpty(url)) {
            showToast(R.string.no_product_info);
            return;
        }
        // The preview image is a fixed logo on the server, not a page of the document.
        String pdfImageUrl = "http://gateway.example/" + ServerApiUri.UriForLogo;
        showShare(url, pdfImageUrl, name, getString(R.string.downloadfile));
    }

    /**
     * pdfUrl is final because the callback below reads it when a platform is chosen. The same
     * address serves as the title link, the share link and the site link.
     */
    private void showShare(final String pdfUrl, String imageUrl, String name, String content) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.setSilent(false);
        oks.disableSSOWhenAuthorize();
        // 使用经典主题
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // title标题
        oks.setTitle(name);
        // titleUrl标题跳转链接
        oks.setTitleUrl(pdfUrl);
        // text是分享文本
        oks.setText(content);
        // imageUrl是网络的图片路径
        oks.setImageUrl(imageUrl);
        // url是分享的链接
        oks.setUrl(pdfUrl);
        // comment是对这条分享的评论
        oks.setComment(name);
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(pdfUrl);
        // 短信分享时改为文件下载链接
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For text messages the image is dropped, and the text becomes the download prompt
                // from resources followed by the link with its file name URL-encoded. For example,
                // docs/user manual.pdf becomes docs/user+manual.pdf after the prompt. If the
                // address has no slash or the encoding fails, the raw address is appended instead.
                // Other platforms keep the parameters set above.
                if ("ShortMessage".equals(platform.getName())) {
                    paramsToShare.setImageUrl(null);
                    String domainUrl = "";
                    String fileName = "";
                    try {
                        domainUrl = pdfUrl.substring(0, pdfUrl.lastIndexOf("/") + 1);
                        fileName = pdfUrl.substring(pdfUrl.lastIndexOf("/") + 1);
                        fileName = URLEncoder.encode(fileName, "utf-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileName = "";
                    }

                    StringBuffer fileSb = new StringBuffer(ActivityDocScanDelegate.this.getActivity().getResources().getString(R.string.downloadfileshortmessage));
                    if (!TextUtils.isEmpty(domainUrl) && !TextUtils.isEmpty(fileName)) {
                        fileSb.append(domainUrl);
                        fileSb.append(fileName);
                    } else {
                        fileSb.append(pdfUrl);
                    }
                    paramsToShare.setText(fileSb.toString());
                }

            }
        });
        // 启动分享GUI
        oks.show(getActivity());
    }
}
