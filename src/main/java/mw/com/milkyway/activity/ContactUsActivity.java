/*
 * Shows one server page as title and body text. The copy cached under this class's name is
 * displayed at once, and the server response then replaces it. On a network error the cached copy
 * is shown again. Every page displayed is written back to the cache, so the last page received is
 * what a later visit or a failure shows.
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

/**
 * 联系我们 (from SettingActivity): the server's "contact" page, shown like 常见问题 and 注册协议
 * (the cached copy first, then the server's).
 */
public class ContactUsActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initUi() {
        setTitle("联系我们");
        setCache();
        // The form is empty; the page to fetch is chosen by the query string alone.
        Map<String, String> map = new HashMap<>();
        OkHttpManager.post(0, "http://api.app.example/api/v1/article/page_get_json?name=contact", map, this);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    public void onResponse(String string, int id) {
        super.onResponse(string, id);
        SinglePageBean singlePageBean = new Gson().fromJson(string, SinglePageBean.class);
        // Code 1 with null data falls through to the toast, just like any other failure code.
        if (singlePageBean.getCode() == 400) {
            OutLogin.outLogin(this);
            finish();
        } else if (singlePageBean.getCode() == 1 && singlePageBean.getData() != null) {
            setData(singlePageBean.getData());
        } else {
            toast0(singlePageBean.getMsg());
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        setCache();
    }

    private void setCache() {
        // The key is the full class name, so each screen built this way keeps its own cache entry.
        String result = SPUtils.getInstance().getString(getClass().getName(), "");
        if (!TextUtils.isEmpty(result)) {
            setData(new Gson().fromJson(result, SinglePageBean.Data.class));
        }
    }

    private void setData(SinglePageBean.Data data) {
        // Saving happens on every display, so loading from the cache also rewrites the same value.
        // Only a successful response changes the cache.
        SPUtils.getInstance().put(getClass().getName(), new Gson().toJson(data));
        // Joining the converted Spanned values with + keeps only their text: the markup is removed
        // and no styling remains.
        tvContent.setText(Html.fromHtml(data.getTitle()) + "\n" + Html.fromHtml(data.getContent()) + "\n");
    }
}
