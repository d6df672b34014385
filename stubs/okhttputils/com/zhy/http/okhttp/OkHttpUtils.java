/*
 * Stand-in for the okhttputils library, which no registry serves: the GET call chain that the app
 * uses (get, addHeader, url, build, execute), sent through OkHttp 2 off the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private final Request.Builder builder = new Request.Builder();

        public GetBuilder addHeader(String name, String value) {
            this.builder.addHeader(name, value);
            return this;
        }

        public GetBuilder url(String url) {
            this.builder.url(url);
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this.builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public <T> void execute(final Callback<T> callback) {
            client.newCall(this.request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    mainHandler.post(() -> callback.onError(request, e));
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        T result = callback.parseNetworkResponse(response);
                        mainHandler.post(() -> callback.onResponse(result));
                    } catch (Exception e) {
                        mainHandler.post(() -> callback.onError(RequestCall.this.request, e));
                    }
                }
            });
        }
    }
}
