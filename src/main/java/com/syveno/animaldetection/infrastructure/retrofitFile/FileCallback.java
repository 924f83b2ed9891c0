/*
 * Retrofit callback that streams a downloaded response body into destFileDir/destFileName and
 * passes progress and outcome to subclasses. The constructor subscribes to FileLoadEvent on the
 * RxBus, so progress runs on the Android main thread while the download proceeds. onResponse calls
 * saveFile, which writes the body to disk and then calls onSuccess, which ends the subscription.
 * Exceptions while saving become failure messages and are recorded through UploadExceptionSingle.
 */
package com.syveno.animaldetection.infrastructure.retrofitFile;

import com.syveno.animaldetection.app.utils.UploadExceptionSingle;
import com.syveno.utils.domain.ExceptionOccursBeen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** 
 * 文件下载回调
 */
public abstract class FileCallback implements retrofit2.Callback<ResponseBody> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    /**
     * Receives a short message text; it is called both from saveFile's cleanup and from
     * onResponse.
     */
    public abstract void failure(String info);

    public abstract void progress(long progress, long total);
    
    /**
     * Once unsubscribed, a CompositeSubscription also unsubscribes anything added later, so each
     * instance serves a single download.
     */
    private CompositeSubscription rxSubscriptions = new CompositeSubscription();


    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
        // 订阅下载进度事件（由RxBus分发）
        subscribeLoadProgress();
    }

    /**
     * 下载成功时的回调
     *
     * @param file 下载的文件
     */
    public void onSuccess(File file) {
		// 取消订阅（进度条订阅）, 避免内存泄露
        unsubscribe();
	};

    /**
     * Only the success path is handled here; onFailure from the Retrofit callback is left to
     * subclasses.
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            saveFile(response);
        } catch (Exception e) {
        	failure("读取文件异常");
            e.printStackTrace();
            UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),getClass().getName()));
        }
    }
    
    /**
     * 写入文件
     *
     * @param response
     */
    public File saveFile(Response<ResponseBody> response) throws IOException {
        InputStream is = null;
        // Copies at most 2048 bytes per read, so a 5000-byte body takes at least three writes, for
        // example 2048, 2048 and 904.
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // If the folder can't be created, opening the FileOutputStream throws and
                // onResponse reports the failure.
                dir.mkdirs();
            }
            File file = new File(dir, destFileName);
            // Opening the stream overwrites any existing file with the same name.
            fos = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // onSuccess runs after the flush but before the finally block closes either stream.
            fos.flush();
            // 下载完成
            onSuccess(file);
            return file;
        } finally {
            try {
                if (is != null) {
                    is.close();
                } else {
                	// is stays null only when getting the body stream threw, so this message is
                	// reported before that exception reaches onResponse.
                	failure("文件不存在");
				}
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
            	failure("读取文件异常");
                UploadExceptionSingle.getInstance().saveException(new ExceptionOccursBeen(e.toString(),getClass().getName()));
            }
        }
    }
    
    /**
     * 订阅下载进度（含UI线程）
     */
    private void subscribeLoadProgress() {
        // Events arriving faster than the main thread handles them are buffered rather than
        // dropped.
        rxSubscriptions.add(RxBus.getDefault()
                .toObservable(FileLoadEvent.class)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FileLoadEvent>() {
                    @Override
                    public void call(FileLoadEvent event) {
                        progress(event.getProgress(), event.getTotal());
                        
                    }
                }));
    }

    /**
     * 取消订阅
     */
    private void unsubscribe() {
        if (!rxSubscriptions.isUnsubscribed()) {
            rxSubscriptions.unsubscribe();
        }
    }
}
