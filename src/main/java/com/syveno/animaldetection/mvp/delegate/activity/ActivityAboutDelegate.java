package com.syveno.animaldetection.mvp.delegate.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.R;
import com.syveno.animaldetection.app.utils.ConfigRestrictionUsage;
import com.syveno.animaldetection.app.utils.DeviceUtil;
import com.syveno.animaldetection.app.utils.app.AppUtil;
import com.syveno.animaldetection.app.utils.fonts.FontManager;
import com.syveno.animaldetection.infrastructure.RequestListener;
import com.syveno.animaldetection.infrastructure.ServiceFactory;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.dto.app.DtoCheckUpdateResult;
import com.syveno.animaldetection.infrastructure.iservice.IAppService;
import com.syveno.animaldetection.infrastructure.retrofitFile.FileCallback;
import com.syveno.animaldetection.infrastructure.retrofitFile.RetrofitFileApi;
import com.syveno.animaldetection.mvp.delegate.AppDelegate;
import com.syveno.animaldetection.mvp.dialog.MessageDialog;
import com.syveno.animaldetection.mvp.dialog.OnDialogConfirmCancelListener;
import com.syveno.animaldetection.mvp.dialog.ProgressDialog;
import com.syveno.utils.NetUtil;
import com.syveno.utils.SizeUtil;
import com.syveno.utils.ToastUtils;

import java.io.File;
import java.util.Arrays;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Delegate view for the about activity; the annotated view fields are bound from
 * R.layout.activity_about.
 */
public class ActivityAboutDelegate extends AppDelegate {

    @Bind(R.id.txtTopTitle)
    TextView title;
    @Bind(R.id.imageViewAppLogo)
    ImageView imageViewAppLogo;
    @Bind(R.id.txtAboutAppVersion)
    TextView txtAboutAppVersion;
    @Bind(R.id.layoutCheckUpdate)
    RelativeLayout layoutCheckUpdate;
    @Bind(R.id.tv_app_name)
    TextView tvAppName;
    @Bind(R.id.tv_copyright)
    TextView tvCopyright;
    /**
     * Created lazily by the first progress callback and reused for later ones; closeProgressDialog
     * dismisses it.
     */
    private Dialog progressDownAppDialog;
    /**
     * Set when a download starts, so the cancel button can tell that a download exists.
     */
    private RetrofitFileApi retrofitFileApi;
    private IAppService iAppService;
    /**
     * Absolute path of the last downloaded APK, kept so the install can resume after a permission
     * grant or a return from settings.
     */
    private String installPath;
    /**
     * Checked by checkUpdateVersion to ignore clicks; cleared when a download succeeds or fails.
     */
    private boolean isDownload = false;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title.setText(R.string.about);
        FontManager.setFontIcon(getActivity(), R.id.iconTopBackCancel, FontManager.getTypeface("fonts/fontback.ttf"));
        FontManager.setFontIcon(getRootView(), R.id.iconMeToNavCheckUpdate);
        // Created here, before any click can reach checkUpdateVersion, which uses it without a
        // null check.
        iAppService = ServiceFactory.createIAppService();
        initInfo();
    }

    private void initInfo() {
        // Loads the logo asynchronously from the configured value; default_error shows while
        // loading and on failure.
        Glide.with(getActivity())
                .load(ConfigRestrictionUsage.getInstance().getObtain(2))
                .placeholder(R.mipmap.default_error)
                .error(R.mipmap.default_error)
                .centerCrop()
                .crossFade()
                .into(imageViewAppLogo);
        String versionName = AppUtil.getVersionName(MainApplication.getContext());
        // The prefix is added only to a known version, so "1.2.0" becomes "V1.2.0" and an empty
        // name stays empty.
        if (!TextUtils.isEmpty(versionName)) {
            versionName = "V" + versionName;
        }
        txtAboutAppVersion.setText(versionName);
        tvAppName.setText(ConfigRestrictionUsage.getInstance().getObtain(1));
        tvCopyright.setText(ConfigRestrictionUsage.getInstance().getObtain(3));
    }

    @OnClick({R.id.layoutTopBackCancel, R.id.layoutCheckUpdate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layoutTopBackCancel:
                getActivity().finish();
                break;
            case R.id.layoutCheckUpdate:
                checkUpdateVersion();
                break;
        }
    }

    private void checkUpdateVersion() {
        // While the download flag is set, a click starts no new check.
        if (isDownload) {
            return;
        }
        // The dialog has no text and outside touches do not close it; each of the two callbacks
        // dismisses it.
        final Dialog dialogCheck = ProgressDialog.createProgressDialog(getActivity(), "");
        dialogCheck.setCanceledOnTouchOutside(false);
        dialogCheck.show();
        // Outcomes are not shown here; each is turned into a message code and posted to handler,
        // which does the UI work on its own thread.
        iAppService.checkUpdate(new RequestListener() {
            @Override
            public boolean onSuccess(Object object) throws Exception {
                dialogCheck.dismiss();
                DtoCheckUpdateResult appUpdateResult = (DtoCheckUpdateResult) object;
                if (appUpdateResult != null) {
                    // Mapping: noUpdate gives 1; success gives 2 on Wi-Fi, 3 on another connection
                    // and 4 with no connection; any other code or a null result gives 5; a failed
                    // request gives 6.
                    if (appUpdateResult.resultCode.equals(ResultCode.noUpdate)) {
                        sendHandlerMessage(1);
                    } else if (appUpdateResult.resultCode.equals(ResultCode.success)) {
                        if (NetUtil.isConnected(MainApplication.getContext())) {
                            if (NetUtil.isWifiConnected(MainApplication.getContext())) {
                                sendHandlerMessageAndObject(2,appUpdateResult);
                            } else {
                                sendHandlerMessageAndObject(3,appUpdateResult);
                            }
                        } else {
                            sendHandlerMessageAndObject(4,appUpdateResult);
                        }
                    } else {
                        sendHandlerMessage(5);
                    }
                } else {
                    sendHandlerMessage(5);
                }
                return true;
            }

            @Override
            public void onFailure(Throwable error) {
                dialogCheck.dismiss();
                sendHandlerMessage(6);
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the Looper of the thread that constructs this
     * delegate.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MessageDialog messageDialog = new MessageDialog(getActivity());
            // Only codes 2, 3 and 4 carry the result object; for 1, 5 and 6 obj is null and the
            // cast yields null, which those cases never use.
            final DtoCheckUpdateResult appUpdateResult = (DtoCheckUpdateResult) msg.obj;
            // Confirming any update dialog starts the download from the result's URL; cancel does
            // nothing.
            OnDialogConfirmCancelListener operateDialogListener = new OnDialogConfirmCancelListener() {
                @Override
                public void confirm(Object data) {
                    downloadApp(appUpdateResult.getUrl());
                }

                @Override
                public void cancel() {

                }
            };
            switch (msg.what) {
                case 1:
                    showInfoToast(R.string.no_update);
                    break;
                case 2:
                    // Passes title, update info, a later label, a confirm label, 0 and the
                    // result's force flag. Cases 2 and 4 show the same labels; case 3 names mobile
                    // data on the confirm button.
                    messageDialog.showOperateMsg(getString(R.string.update_find_new), appUpdateResult.getInfo(), getString(R.string.update_later), getString(R.string.update_now), 0, appUpdateResult.getForceUpdateFlag(), operateDialogListener);
                    break;
                case 3:
                    messageDialog.showOperateMsg(getString(R.string.update_find_new), appUpdateResult.getInfo(), getString(R.string.update_later), getString(R.string.update_now_by_mobile_data), 0, appUpdateResult.getForceUpdateFlag(), operateDialogListener);
                    break;
                case 4:
                    messageDialog.showOperateMsg(getString(R.string.update_find_new), appUpdateResult.getInfo(), getString(R.string.update_later), getString(R.string.update_now), 0, appUpdateResult.getForceUpdateFlag(), operateDialogListener);
                    break;
                case 5:
                    showWarnToast(R.string.get_update_fail);
                    break;
                case 6:
                    showWarnToast(R.string.no_network);
                    break;
            }
        }
    };

    private void sendHandlerMessage(int what) {
        // A new Message each time; its what code picks the branch in handleMessage.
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

    /*下载APK*/
    private void downloadApp(String downloadUrl) {
        // Splits the URL at the last slash: for .../dir/app.apk the base ends in dir/ and the name
        // is app.apk. With no slash, lastIndexOf gives -1, so the base is empty and the name is
        // the whole string.
        String baseUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("/") + 1);
        String appName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        // The file goes under the app's private files directory, in the temp directory that
        // MainApplication names.
        String savePath = getActivity().getFilesDir().getAbsolutePath() + File.separator + MainApplication.getTempDirectory();
        retrofitFileApi = RetrofitFileApi.getInstance(baseUrl);
        retrofitFileApi.loadFileByName(appName, new FileCallback(savePath, appName) {
            @Override
            public void onSuccess(File file) {
                super.onSuccess(file);
                // The path is recorded before the permission check, so a later grant or settings
                // return can still install it.
                isDownload = false;
                closeProgressDialog();
                installPath = file.getAbsolutePath();
                checkIsAndroidO(file.getAbsolutePath());
            }

            @Override
            public void progress(long progress, long total) {
                updateProgress(progress, total);
            }

            @Override
            public void failure(String msg) {
                closeProgressDialog();
                ToastUtils.showShort(getString(R.string.download_app_fail));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                // After cancelling the call and reporting the failure, it runs the update check
                // again so the user can retry.
                call.cancel();
                isDownload = false;
                closeProgressDialog();
                ToastUtils.showShort(getString(R.string.download_app_fail));
                checkUpdateVersion();
            }
        });
    }

    private void updateProgress(long progress, long total) {
        // No dialog is touched once the activity is gone or finishing, since showing one on it
        // would fail.
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        } else {
            try {
                // The format string takes two sizes: bytes received so far and the total, both
                // formatted by SizeUtil.
                String downloadProgress = String.format(getString(R.string.downloading_app_percent), SizeUtil.getFormatSize(progress), SizeUtil.getFormatSize(total));
                // Only the first call creates the dialog; later calls just reshow it if hidden and
                // replace its message.
                if (progressDownAppDialog == null) {
                    progressDownAppDialog = ProgressDialog.createProgressDialog(getActivity(), downloadProgress);
                    progressDownAppDialog.setCanceledOnTouchOutside(false);
                }
                if (!progressDownAppDialog.isShowing()) {
                    progressDownAppDialog.show();
                }
                ProgressDialog.setDialogMsg(progressDownAppDialog, downloadProgress);
                // The cancel listener is set again on every update; a click stops loading through
                // the static cancelLoading.
                ProgressDialog.setDialogCancel(progressDownAppDialog, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (retrofitFileApi != null)
                            RetrofitFileApi.cancelLoading();
                    }
                });
            } catch (Exception e) {
                // Dialog errors are only logged, so the download itself keeps going.
                e.printStackTrace();
            }
        }
    }

    /*安装应用*/
    private void installApk(String filePath) {
        // An APK whose signatures differ from the installed app's is refused with the
        // download-failure toast.
        if (!isSignedLikeApp(filePath)) {
            ToastUtils.showShort(getString(R.string.download_app_fail));
            return;
        }
        DeviceUtil.installApk(getActivity(), filePath);
    }

    private boolean isSignedLikeApp(String apkPath) {
        try {
            PackageManager pm = getActivity().getPackageManager();
            // Signatures come from the downloaded file and from this app's own installed package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getActivity().getPackageName(), PackageManager.GET_SIGNATURES);
            // True only when the archive has at least one signature and both arrays are equal
            // element by element; any exception during the lookup yields false.
            return archive != null && archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void closeProgressDialog() {
        try {
            // Dismisses only a dialog that exists and is showing; exceptions are logged.
            if (progressDownAppDialog != null && progressDownAppDialog.isShowing())
                progressDownAppDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkIsAndroidO(String filePath) {
        // Before O no check is made. From O, canRequestPackageInstalls decides: if false, the
        // permission is requested with code 968 and the answer arrives in
        // onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            boolean b = getActivity().getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk(filePath);
            } else {
                String[] permissions = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};
                ActivityCompat.requestPermissions(getActivity(), permissions, 968);
            }
        } else {
            installApk(filePath);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the unknown-sources settings page for this package; request code 10868 is matched
        // in onActivityResult.
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
        startActivityForResult(10868, intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (requestCode == 968) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(installPath)) {
                    installApk(installPath);
                }
            } else {
                try {
                    startInstallPermissionSettingActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Installs the remembered APK when the settings page returns RESULT_OK under the same
        // request code.
        if (requestCode == 10868 && resultCode == Activity.RESULT_OK) {
            installApk(installPath);
        }
    }
}
