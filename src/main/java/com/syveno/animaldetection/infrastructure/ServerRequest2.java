/*
 * Sends JSON or multipart POST requests on the OkHttp client behind RetrofitService and hands each
 * answer to a BllListener on the main thread. doRequest and uploadFile build the body; send then
 * resolves the URL, enqueues the call and parses the reply into the type that resultType reads
 * from the listener's class. Network errors, non-2xx codes, parse errors and exceptions thrown by
 * onFinish all end in onFail. getToken is built on doRequest and turns the token answer into an
 * ApiTokenDto.
 */
package com.syveno.animaldetection.infrastructure;

import android.os.Handler;
import android.os.Looper;

import com.syveno.animaldetection.MainApplication;
import com.syveno.animaldetection.app.utils.GsonUtil;
import com.syveno.animaldetection.bll.BllListener;
import com.syveno.animaldetection.dto.ApiTokenDto;
import com.syveno.animaldetection.infrastructure.dto.DtoCommonRequest;
import com.syveno.animaldetection.infrastructure.dto.DtoResultToken;
import com.syveno.animaldetection.infrastructure.dto.ResultCode;
import com.syveno.animaldetection.infrastructure.server.RetrofitService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: a request as JSON, posted over RetrofitService's OkHttp client to serverUrl and the
 * path, its answer read as the type that the listener names and handed to it on the main thread.
 * An answer other than HTTP 2xx, or no answer, goes to onFail.
 */
public class ServerRequest2 {

    /**
     * This is a relative path, and send prefixes it with RetrofitService.serverUrl.
     */
    public static final String UriForToken = "api/token/getToken.do";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * OkHttp runs its callbacks on its own threads, so every listener call is posted through this
     * handler to run on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <T> void doRequest(String uri, Object request, BllListener<T> listener) {
        // A null deviceId is taken to mean that the common fields are not yet filled, so
        // MainApplication's values are copied in; a request whose deviceId is already set is sent
        // as it is.
        if (request instanceof DtoCommonRequest && ((DtoCommonRequest) request).deviceId == null) {
            ((DtoCommonRequest) request).setDefaultCommonRequest(MainApplication.getCommonRequest());
        }
        RequestBody body = RequestBody.create(JSON, GsonUtil.gsonConvert().toJson(request));
        send(uri, body, listener);
    }

    /** Sends the files as one multipart form, each under "file". */
    public static <T> void uploadFile(String uri, List<String> files, BllListener<T> listener) {
        // The uid part comes before the files and carries the logged-in user's id.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", MainApplication.getLoginUserId());
        for (String path : files) {
            File file = new File(path);
            // The file is not read here; OkHttp reads it while writing the body, so a missing file
            // fails at that point, through onFailure.
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        send(uri, builder.build(), listener);
    }

    /** The logged-in user's token and AES key, for the sync upload and the web pages. */
    public static void getToken(final BllListener<ApiTokenDto> listener) {
        doRequest(UriForToken, MainApplication.getCommonRequest(), new BllListener<DtoResultToken>() {
            @Override
            public void onFinish(DtoResultToken result) throws Exception {
                // A non-success code is thrown; send's main-thread runnable catches it and passes
                // it, with the server's message, to the caller's onFail.
                if (!ResultCode.success.equals(result.resultCode)) {
                    throw new IOException(result.resultMessage);
                }
                ApiTokenDto token = new ApiTokenDto();
                token.setToken(result.token);
                token.setAesKey(result.key);
                listener.onFinish(token);
            }

            @Override
            public void onFail(Throwable t) {
                listener.onFail(t);
            }
        });
    }

    private static <T> void send(String uri, RequestBody body, final BllListener<T> listener) {
        final Type type = resultType(listener);
        Request request;
        try {
            // A uri that starts with "http" is used whole; otherwise it is joined to serverUrl,
            // e.g. UriForToken becomes serverUrl + "api/token/getToken.do". A malformed URL makes
            // the builder throw, and that goes to onFail without any call being made.
            String url = uri.startsWith("http") ? uri : RetrofitService.serverUrl + uri;
            request = new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            fail(listener, e);
            return;
        }
        RetrofitService.getRetrofit().callFactory().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any status outside 2xx, e.g. 500, becomes an IOException "HTTP 500" for
                    // onFail, and the body is not read.
                    if (!response.isSuccessful()) {
                        fail(listener, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // Reading and parsing happen on the OkHttp thread, and only the parsed result
                    // is posted; a parse error lands in the catch below.
                    final String text = response.body().string();
                    final T result = parse(text, type);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An exception thrown by onFinish is handed to the same listener's
                                // onFail.
                                listener.onFinish(result);
                            } catch (Exception e) {
                                listener.onFail(e);
                            }
                        }
                    });
                } catch (Exception e) {
                    fail(listener, e);
                } finally {
                    // The response is closed on every path, including the early return for a bad
                    // status.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String text, Type type) {
        // A listener typed String or Object gets the raw text, with no Gson parse.
        if (type == String.class || type == Object.class) {
            return (T) text;
        }
        return GsonUtil.gsonConvert().fromJson(text, type);
    }

    private static void fail(final BllListener<?> listener, final Throwable e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(e);
            }
        });
    }

    /** The T of the listener's BllListener&lt;T&gt;; text when it names none. */
    private static Type resultType(BllListener<?> listener) {
        // Walks the listener's class and its superclasses, looking only at the interfaces each one
        // declares directly; the first BllListener<X> found decides. For a class implementing
        // BllListener<DtoResultToken> the result is DtoResultToken. A type-variable or wildcard
        // argument falls back to String, and so does a class chain that declares none.
        for (Class<?> c = listener.getClass(); c != null; c = c.getSuperclass()) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == BllListener.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return arg instanceof Class || arg instanceof ParameterizedType ? arg : String.class;
                }
            }
        }
        return String.class;
    }
}
