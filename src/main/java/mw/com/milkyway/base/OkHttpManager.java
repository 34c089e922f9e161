/*
 * Sends form POST, JSON POST and GET requests through OkHttpUtils and passes each result to a
 * caller-supplied StringCallback. Every request carries the caller's tagCode as its id, so one
 * listener can tell replies apart. Each method builds its request, runs it asynchronously and logs
 * the result in the library callback. If the listener is a BaseActivity that is destroyed or
 * finishing, the result is dropped; otherwise onError or onResponse runs, followed by
 * onRequestFinish. post and get add token and uid headers read from SharedPreferenceUtil, while
 * post1 sends the parameter map as a JSON body instead.
 */
package mw.com.milkyway.base;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.utils.SharedPreferenceUtil;

import okhttp3.Call;
import okhttp3.MediaType;

public class OkHttpManager {

    /**
     * Listener for request outcomes; onRequestFinish runs after onError or after onResponse
     * returns normally, so shared cleanup such as closing a loading view can live there.
     */
    public interface StringCallback {
        void onError(Call call, Exception e, int id);

        void onResponse(String response, int id);

        /**
         * Called only by post, with the throwable that the listener's own onResponse raised.
         */
        void onException(Throwable e);

        void onRequestFinish();
    }

    /**
     * Form-encoded POST: params become form fields, and tagCode is stored as the request id and
     * comes back as id in both callbacks. For a BaseActivity listener that is destroyed or
     * finishing, the result is discarded and onRequestFinish is not called either.
     */
    public static void post(final int tagCode, String url, Map<String, String> params, final OkHttpManager.StringCallback stringCallback) {
        LogUtils.e("请求URL：" + url + "\n参数：" + new Gson().toJson(params));
        // Token and uid are read from SharedPreferenceUtil on every call, so new values saved
        // after a login apply to the next request.
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url(url)
                .addHeader("token", SharedPreferenceUtil.getStringData("token"))
                .addHeader("uid", SharedPreferenceUtil.getStringData("uid"))
                .params(params)
                .id(tagCode);
        postFormBuilder.addHeader("Content-Type","application/json;charset=utf-8");
        postFormBuilder.build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    // Marks these overrides as needing API level 17 (JELLY_BEAN_MR1), the level
                    // the isDestroyed check below relies on.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        LogUtils.e("requestFail tagCode = " + id + " = result：" + e.getMessage());
                        //如果是Activity,判断Activity是否销毁
                        if (stringCallback instanceof BaseActivity) {
                            // Stops delivery when the activity is destroyed or finishing, so
                            // handlers do not run on a closing screen.
                            if (stringCallback == null || (stringCallback != null && ((BaseActivity) stringCallback).isDestroyed()) || (stringCallback != null && ((BaseActivity) stringCallback).isFinishing())) {
                                return;
                            }
                        }
                        stringCallback.onError(call, e, id);
                        stringCallback.onRequestFinish();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onResponse(String result, final int id) {
                        LogUtils.e("requestSuccess tagCode = " + id + " = result：" + result);

                        if (stringCallback instanceof BaseActivity) {
                            if (stringCallback == null || (stringCallback != null && ((BaseActivity) stringCallback).isDestroyed()) || (stringCallback != null && ((BaseActivity) stringCallback).isFinishing())) {
                                return;
                            }
                        }
                        // If the listener's onResponse throws, the exception goes to CrashReport
                        // and then to onException, and onRequestFinish still runs afterwards.
                        try {
                            stringCallback.onResponse(result, id);
                        } catch (Throwable e) {
                            CrashReport.postCatchedException(e);
                            stringCallback.onException(e);
                        }
                        stringCallback.onRequestFinish();
                    }
                });
    }
    /**
     * JSON POST: Gson turns the parameter map into the body, sent as application/json; for
     * example, a map of page to "1" becomes {"page":"1"}. Unlike post, no uid header is added. A
     * throw from onResponse is not caught here, so onRequestFinish is skipped in that case.
     */
    public static void post1(final int tagCode, String url, Map<String, String> params, final OkHttpManager.StringCallback stringCallback) {
        // A null map is replaced with an empty one, so the body is {} rather than the JSON literal
        // null that Gson writes for a null value.
        if(null == params){
            params = new HashMap<>();
        }

        String token = "";
        String content = new Gson().toJson(params);
        LogUtils.e("postString："+content);
        PostStringBuilder postStringBuilder=OkHttpUtils.postString()
                .url(url)
                .content(content)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .id(tagCode);
        if (!TextUtils.isEmpty(token)) {
            LogUtils.d("Token header added");
            postStringBuilder.addHeader("token", token);
        }
        postStringBuilder.build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        LogUtils.e("requestFail tagCode = " + id + " = result：" + e.getMessage());
                        //如果是Activity,判断Activity是否销毁
                        if (stringCallback instanceof BaseActivity) {
                            if (stringCallback == null || (stringCallback != null && ((BaseActivity) stringCallback).isDestroyed()) || (stringCallback != null && ((BaseActivity) stringCallback).isFinishing())) {
                                return;
                            }
                        }
                        stringCallback.onError(call, e, id);
                        stringCallback.onRequestFinish();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onResponse(String result, final int id) {
                        LogUtils.e("requestSuccess tagCode = " + id + " = result：" + result);
                        if (stringCallback instanceof BaseActivity) {
                            if (stringCallback == null || (stringCallback != null && ((BaseActivity) stringCallback).isDestroyed()) || (stringCallback != null && ((BaseActivity) stringCallback).isFinishing())) {
                                return;
                            }
                        }
                        stringCallback.onResponse(result, id);
                        stringCallback.onRequestFinish();
                    }
                });
    }

    /**
     * GET request: params are added to the URL as query parameters, with the same token and uid
     * headers as post. As in post1, an exception thrown by onResponse is not caught, so
     * onRequestFinish is skipped in that case.
     */
    public static void get(final int tagCode, String url, Map<String, String> params, final OkHttpManager.StringCallback stringCallback) {
        OkHttpUtils.get()
                .url(url)
                .addHeader("token", SharedPreferenceUtil.getStringData("token"))
                .addHeader("uid", SharedPreferenceUtil.getStringData("uid"))
                .params(params)
                .id(tagCode)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onError(Call call, final Exception e, int id) {
                        LogUtils.e("requestFail tagCode = " + id + " = result：" + e.getMessage());
                        if (stringCallback instanceof BaseActivity) {
                            if (stringCallback == null || (stringCallback != null && ((BaseActivity) stringCallback).isDestroyed()) || (stringCallback != null && ((BaseActivity) stringCallback).isFinishing())) {
                                return;
                            }
                        }
                        stringCallback.onError(call, e, id);
                        stringCallback.onRequestFinish();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                    @Override
                    public void onResponse(String result, final int id) {
                        LogUtils.e("requestSuccess tagCode = " + id + " = result：" + result);
                        if (stringCallback instanceof BaseActivity) {
                            if (stringCallback == null || (stringCallback != null && ((BaseActivity) stringCallback).isDestroyed()) || (stringCallback != null && ((BaseActivity) stringCallback).isFinishing())) {
                                return;
                            }
                        }
                        stringCallback.onResponse(result, id);
                        stringCallback.onRequestFinish();
                    }
                });
    }





}
