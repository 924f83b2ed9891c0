/*
 * Retrofit interface that downloads from a full URL, which @Url substitutes for the base URL.
 */
package com.syveno.animaldetection.infrastructure.server;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** 
 * 下载文件的特征接口（动态地址）
 */
public interface RetrofitRequestApi {
	
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl); 
}
