/*
 * Fetches a named file through a Retrofit service whose OkHttp client wraps every network response
 * body in ProgressBody, so each read of the body posts a FileLoadEvent on RxBus. Each getInstance
 * call builds a new client and service. The call in flight is kept in one static field shared by
 * all instances, so cancelLoading stops whichever call was started last.
 */
package com.syveno.animaldetection.infrastructure.retrofitFile;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * 文件下载: a file under a base address, its progress posted on RxBus as FileLoadEvent.
 */
public class RetrofitFileApi {

    private static Call<ResponseBody> loading;

    private final FileService fileService;

    private RetrofitFileApi(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new ProgressBody(response.body())).build();
            }
        }).build();
        fileService = new Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(FileService.class);
    }

    public static RetrofitFileApi getInstance(String baseUrl) {
        return new RetrofitFileApi(baseUrl);
    }

    public void loadFileByName(String fileName, FileCallback callback) {
        // Replaces any earlier call in the static field without cancelling it, so only the newest
        // call stays reachable from cancelLoading.
        loading = fileService.loadFile(fileName);
        loading.enqueue(callback);
    }

    public static void cancelLoading() {
        if (loading != null) {
            loading.cancel();
        }
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            return Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // End of stream returns -1, which adds nothing to the count, but an event is
                    // still posted then. Example: a 1000-byte body read as 400, then 600, then -1
                    // posts (1000, 400), (1000, 1000) and (1000, 1000).
                    long count = super.read(sink, byteCount);
                    read += count == -1 ? 0 : count;
                    RxBus.getDefault().post(new FileLoadEvent(contentLength(), read));
                    return count;
                }
            });
        }
    }
}
