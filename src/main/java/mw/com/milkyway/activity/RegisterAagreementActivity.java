/*
 * Fetches a server page and shows its title and HTML content as text, with a local cache as
 * fallback. initUi renders the copy cached under this class's name, then posts the request. A code
 * 1 reply renders and re-caches the data; any other reply, or a network error, re-renders the
 * cache.
 */
package mw.com.milkyway.activity;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.base.SinglePageBean;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class RegisterAagreementActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_agreement;
    }

    @Override
    protected void initUi() {
        setTitle("银河系注册协议");
        // The cached copy shows immediately, before the network reply arrives.
        setCache();
        request();
    }

    private void request() {
        Map<String, String> map = new HashMap<>();
        OkHttpManager.post(0, "http://api.app.example/api/v1/article/page_get_json?name=agreement", map, this);
    }

    private void setCache() {
        // The empty default means nothing has been cached yet, so nothing is rendered and the
        // layout's own text stays.
        String result = SPUtils.getInstance().getString(getClass().getName(), "");
        if (!TextUtils.isEmpty(result)) {
            setData(new Gson().fromJson(result, SinglePageBean.Data.class));
        }
    }

    private void setData(SinglePageBean.Data data) {
        // Every render, including one fed from the cache, serializes the data back under the
        // class-name key.
        SPUtils.getInstance().put(getClass().getName(), new Gson().toJson(data));

        tvContent.setText(Html.fromHtml(data.getTitle()) + "\n" + Html.fromHtml(data.getContent()) + "\n");
    }

    @Override
    public void onResponse(String string, int id) {
        super.onResponse(string, id);
        SinglePageBean singlePageBean = new Gson().fromJson(string, SinglePageBean.class);

        // A 400 code logs out and finishes; the flow then continues into the else branch, which
        // renders the cache.
        if (singlePageBean.getCode() == 400) {
            OutLogin.outLogin(this);
            finish();
        }

        if (singlePageBean.getCode() == 1) {
            setData(singlePageBean.getData());
        } else {
            setCache();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // A failed request leaves the user with the last successfully loaded version, if there is
        // one.
        setCache();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onTopBack() {
        finish();
    }
}
