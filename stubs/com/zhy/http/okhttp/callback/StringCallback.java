// Stand-in for okhttputils (com.zhy.http.okhttp): not served by any registry; the callback the app
// subclasses. Both methods are called on the Android main thread with the request's id.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {
    public StringCallback() {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
