// Stand-in for okhttputils (com.zhy.http.okhttp): not served by any registry; GET with params
// appended to the URL as an encoded query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    private Map<String, String> params = new LinkedHashMap<>();

    /** Replaces the params set so far; null means none. */
    public GetBuilder params(Map<String, String> params) {
        this.params = new LinkedHashMap<>();
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    public RequestCall build() {
        String finalUrl = url;
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed != null && !params.isEmpty()) {
            HttpUrl.Builder ub = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                ub.addQueryParameter(e.getKey(), e.getValue());
            }
            finalUrl = ub.build().toString();
        }
        return new RequestCall(requestBuilder(finalUrl).get().build(), id);
    }
}
