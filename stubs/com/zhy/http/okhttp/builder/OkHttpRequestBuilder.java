// Stand-in for okhttputils (com.zhy.http.okhttp): not served by any registry; the part shared by
// the request builders the app uses (url, headers, id).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {
    protected String url;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        this.url = url;
        return self();
    }

    public T addHeader(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** Replaces the headers set so far; null means none. */
    public T headers(Map<String, String> headers) {
        this.headers = new LinkedHashMap<>();
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }

    /** The request with this builder's url and headers; OkHttp's own checks apply (a null value throws). */
    protected Request.Builder requestBuilder(String finalUrl) {
        Request.Builder b = new Request.Builder().url(finalUrl);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            b.addHeader(e.getKey(), e.getValue());
        }
        return b;
    }

    public abstract RequestCall build();
}
