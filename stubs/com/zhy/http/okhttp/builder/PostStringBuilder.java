// Stand-in for okhttputils (com.zhy.http.okhttp): not served by any registry; POST with a string
// body of the given media type (text/plain;charset=utf-8 when none is given).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");

    private String content = "";
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : TEXT,
                content != null ? content : "");
        return new RequestCall(requestBuilder(url).post(body).build(), id);
    }
}
