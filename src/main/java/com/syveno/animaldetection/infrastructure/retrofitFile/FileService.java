/*
 * Retrofit interface that downloads a file whose name is a path relative to the base URL.
 */
package com.syveno.animaldetection.infrastructure.retrofitFile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** 
 * 下载文件的特征接口
 */
public interface FileService {
	
	/**
	 * Retrofit URL-encodes the fileName path value by default.
	 */
	@GET("{fileName}")  
    Call<ResponseBody> loadFile(@Path("fileName") String fileName);
}
