/*
 * Builds the app's shared Retrofit setup: Gson conversion and RxJava call adapters against
 * serverUrl, backed by an OkHttpClient with a 100 MB disk cache and 10-second timeouts.
 * getServerApi and getRetrofitRequestApi each create their proxy once, using double-checked
 * locking on volatile fields, and both lock on ServerApi.class. The OkHttpClient is created on
 * first use and then reused by later builds.
 */
package com.syveno.animaldetection.infrastructure.server;

import android.util.Log;

import com.syveno.animaldetection.MainApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** 
 * Retrofit单例管理
 */
public class RetrofitService{

    public static final String fileProvider = "com.syveno.animaldetection.fileprovider";
    /**
     * Set through the serverUrl system property. getRetrofit reads it on each build, but proxies
     * that already exist keep the URL they were created with.
     */
    public static String serverUrl = System.getProperty("serverUrl", "https://gateway.animal-detect.example/");

    public static Retrofit retrofit;

    //声明volatile类型的变量ServerApi
    private static volatile ServerApi serverApi;
    //声明volatile类型的变量RequestApi
    private static volatile RetrofitRequestApi retrofitRequestApi;

    /**
     * 获取接口实例(双重检测锁)
     * @return ServerApi
     */
    public static ServerApi getServerApi() {
        //避免不必要的同步
        if(serverApi==null){
            //同步
            synchronized (ServerApi.class) {
                //在次确定serverApi是否为null
                if(serverApi==null){
                    serverApi = getRetrofit().create(ServerApi.class);
                }
            }
        }
        return serverApi;
    }
    //声明volatile类型的变量RetrofitService
    private static volatile RetrofitService instance;
    
    /**
     * 获取RetrofitService实例(双重检测锁)
     * @return RetrofitService
     */
    public static RetrofitService getInstance() {
        //避免不必要的同步
        if(instance==null){
            //同步
            synchronized (RetrofitService.class) {
                //在次确定instance是否为null
                if(instance==null){
                    instance = new RetrofitService();
                }
            }
        }
        return instance;
    }
    
    /**
     * 获取接口实例(双重检测锁)
     * @return RetrofitRequestApi
     */
    public static RetrofitRequestApi getRetrofitRequestApi() {
        //避免不必要的同步
        if(retrofitRequestApi==null){
            //同步
            synchronized (ServerApi.class) {
                //在次确定retrofitRequestApi是否为null
                if(retrofitRequestApi==null){
                	// Locks the same ServerApi.class monitor as getServerApi, so the two proxy
                	// creations never run at the same time.
                	retrofitRequestApi = getRetrofit().create(RetrofitRequestApi.class);
                }
            }
        }
        return retrofitRequestApi;
    }
	
	// 缓存过期时间（秒）
	protected static final long CACHE_STALE_SEC = 60 * 60 * 48;
	private static String TAG = RetrofitService.class.getSimpleName();
	private static OkHttpClient okHttpClient;
	/**
	 * Returns the retrofit field when it is set. Otherwise it builds a Retrofit from serverUrl,
	 * Gson and RxJava adapters, attaching the shared OkHttpClient.
	 */
	public static Retrofit getRetrofit() {
		if (retrofit == null) {
			Retrofit.Builder builder = new Retrofit.Builder()
				.baseUrl(serverUrl)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create());

			if (okHttpClient != null) {
				builder.client(okHttpClient);
			} else {
				okHttpClient = getOkHttpClient();
				// If client creation failed, no client is set and Retrofit uses its own default
				// OkHttpClient, without this cache or these timeouts.
				if(okHttpClient != null){
					builder.client(okHttpClient);
				}
			}
			return builder.build();
		}
		return retrofit;
	}

	private static OkHttpClient getOkHttpClient() {
		Cache cache = null;
		try {
			// The limit 1024 * 1024 * 100 comes to 104,857,600 bytes, kept in HttpCache under the
			// app cache directory.
			cache = new Cache(new File(MainApplication.getContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
	        okHttpClient = new OkHttpClient.Builder().cache(cache)
	        		.connectTimeout(10, TimeUnit.SECONDS)
					.readTimeout(10, TimeUnit.SECONDS)
					.writeTimeout(10, TimeUnit.SECONDS)
	        		.build();
		} catch (Exception e) {
			// The error is only logged, so okHttpClient keeps its previous value, which is null on
			// first use.
			Log.e(TAG, "getOkHttpClient: " + e.getMessage());
		}
		return okHttpClient;
	}
}
