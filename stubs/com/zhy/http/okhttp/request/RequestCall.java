// Stand-in for okhttputils (com.zhy.http.okhttp): not served by any registry; a built request that
// runs on OkHttp's dispatcher and reports to a StringCallback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {
    private final Request request;
    private final int id;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    /**
     * Sends the request. A 2xx response body goes to onResponse; a failure or any other status
     * goes to onError (an IOException naming the code). Both run on the main thread with the id.
     */
    public void execute(final StringCallback callback) {
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call,
                                new IOException("request failed, response's code is : " + response.code()));
                        return;
                    }
                    ResponseBody body = response.body();
                    final String text = body == null ? "" : body.string();
                    if (callback != null) {
                        OkHttpUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(text, id);
                            }
                        });
                    }
                } catch (IOException e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final StringCallback callback, final Call call, final Exception e) {
        if (callback == null) {
            return;
        }
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
