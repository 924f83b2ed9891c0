/*
 * Shared base for the service classes: it holds the Context and a Gson built by GsonUtil, and
 * turns RxJava 1 Observables into OnNetRequestListener callbacks. createObservable wraps a single
 * value. observableSubscribe and observableChildSubscribe run an Observable on the io scheduler
 * and deliver callbacks either on the main thread or on io. For each subscription the listener
 * gets onStart, then onSuccess or onFailure per item, then onFinish.
 */
package com.syveno.animaldetection.infrastructure.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.syveno.animaldetection.app.utils.GsonUtil;
import com.syveno.animaldetection.infrastructure.OnNetRequestListener;
import com.syveno.animaldetection.infrastructure.dto.ServerApiResponse;
import com.syveno.animaldetection.infrastructure.dto.UploadImageResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class BaseService {
    private final String TAG = getClass().getSimpleName();
    protected Context currentContext = null;
    protected final Gson gson;
    /**
     * Every subclass passes its Context here, and gson is built once per service instance.
     */
    public BaseService(Context context) {
        currentContext = context;
        gson = GsonUtil.gsonConvert();
    }

    /**
     * Emits t once and then completes. A subscriber that has already unsubscribed receives
     * nothing, not even completion. If onNext or onCompleted throws, the error goes to onError
     * instead.
     */
    public <T> Observable createObservable(final T t) {
        return rx.Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(rx.Subscriber<? super T> subscriber) {
                try {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(t);
                        subscriber.onCompleted();
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 提供分装好的订阅方法(指定listener在主线程回调,指定observeable在子线程运行)
     * @param observable
     * @param listener
     * @param <T>
     */
    public <T> void observableSubscribe(Observable observable, final OnNetRequestListener listener) {
        subscribe(true, observable, listener);
    }

    /**
     * 提供分装好的订阅方法(导致listener回调和observeable运行都在子线程，尽量不要使用，除非手动指定子线程)
     * @param observable
     * @param listener
     * @param <T>
     */
    public <T> void observableChildSubscribe(Observable observable, final OnNetRequestListener listener) {
        subscribe(false, observable, listener);
    }

    /**
     *
     * @param isListenerMainThread 监听回调是否工作在主线程
     * @param observable 订阅者
     * @param listener 回调
     * @param <T> 附带的一些参数
     */
    private <T> void subscribe(boolean isListenerMainThread, Observable observable, final OnNetRequestListener listener) {
        // subscribeOn(io) moves the source's work, such as a network call, off the calling thread,
        // whichever callback thread is chosen below.
        Observable obs = observable.subscribeOn(Schedulers.io());

        Observable observable2 = null;

        if(isListenerMainThread){
            observable2 = obs.observeOn(AndroidSchedulers.mainThread());
        }else {
            observable2 = obs.observeOn(Schedulers.io());
        }

        // doOnSubscribe sits below subscribeOn, so onStart runs on the thread that calls
        // subscribe, before any io work begins.
        observable2.doOnSubscribe(new Action0() {
            @Override
            public void call() {
                listener.onStart();
            }
        }).subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                listener.onFinish();
            }

            @Override
            public void onError(Throwable e) {
                // An exception thrown by onFailure is printed and swallowed, so onFinish below
                // still runs after a failure.
                try {
                    listener.onFailure(e);//抽象出错处理方法，提供不同实现
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                listener.onFinish();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(T obj) {
                try {
                    //如果是下载文件走下列流程
                    if (obj instanceof okhttp3.ResponseBody) {
                        InputStream is = ((ResponseBody) obj).byteStream();
                        ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 新建一个内存输出流
                        byte[] tempBuf = new byte[200]; // 每次存取的数组大小
                        int i = 0;
                        while ((i = is.read(tempBuf)) > 0) { // 开始读取
                            baos.write(tempBuf, 0, i); // 写出到内存缓冲区
                        }
                        baos.close(); // 关闭输出流
                        listener.onSuccess(baos.toByteArray());
                        return;
                    }
                    //如果上传文件返回结果特殊处理
                    else if (obj instanceof UploadImageResponse) {
                        UploadImageResponse result = (UploadImageResponse) obj;
                        listener.onSuccess(result);
                    }else {
                        //泛型需要强转为服务器接口
                        ServerApiResponse result = (ServerApiResponse) obj;
                        Log.d(TAG, "onNext: response token present:" + (result.token != null));
                        Log.d(TAG, "onNext: response data:" + result.data);
                        listener.onSuccess(result.data);
                    }
                }catch (Exception ex) {
                    // The error is caught rather than rethrown, so the stream is not ended and
                    // onCompleted can still follow with onFinish after onFailure.
                    Log.w(TAG, ex);
                    listener.onFailure(ex);
                }
            }
        });

    }
}
