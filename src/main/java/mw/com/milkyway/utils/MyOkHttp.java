/*
 * Sends form requests through OkHttpUtils with the stored token and uid attached as headers, and
 * delivers the response to the given StringCallback.
 */
package mw.com.milkyway.utils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

public class MyOkHttp {

    public static void post(String url, Map<String,String> param,StringCallback stringCallback){
        Map<String,String> head = new HashMap<>();
        // Header values are read from SharedPreferenceUtil on every call, so a login or logout
        // takes effect on the next request.
        head.put("token", SharedPreferenceUtil.getStringData("token"));
        head.put("uid", SharedPreferenceUtil.getStringData("uid"));
        OkHttpUtils
                .post()
                .headers(head)
                .params(param)
                .url(url)
                .build()
                .execute(stringCallback);
    }

    public static void get(String url,Map<String,String> param, StringCallback stringCallback){
        Map<String,String> head = new HashMap<>();
        // Same header set as post; the params map is passed to the GET builder.
        head.put("token", SharedPreferenceUtil.getStringData("token"));
        head.put("uid", SharedPreferenceUtil.getStringData("uid"));
        OkHttpUtils
                .get()
                .headers(head)
                .params(param)
                .url(url)
                .build()
                .execute(stringCallback);
    }
}
