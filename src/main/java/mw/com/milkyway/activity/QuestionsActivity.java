/*
 * Shows one server-provided page (a title plus HTML content) and falls back to a locally cached
 * copy. initUi first renders any copy stored in SPUtils under this class's name, then posts the
 * request. onResponse or onError then either renders and re-caches fresh data or renders the cache
 * again. Because the key is getClass().getName(), this screen's cached copy is kept apart from
 * other screens that use the same pattern.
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

public class QuestionsActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_questions;
    }

    @Override
    protected void initUi() {
        setTitle("常见问题");
        // Rendering the cache before the request means text appears at once and stays visible if
        // the request later fails.
        setCache();
        request();
    }

    @Override
    protected void initListener() {

    }

    private void request() {
        Map<String, String> map = new HashMap<>();
        // The map is empty, so no form fields are sent; the page to fetch is selected only by the
        // query string.
        OkHttpManager.post(0, "http://api.app.example/api/v1/article/page_get_json?name=problem", map, this);
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    public void onResponse(String string, int id) {
        super.onResponse(string, id);
        SinglePageBean singlePageBean = new Gson().fromJson(string, SinglePageBean.class);

        // A 400 code logs the user out and finishes the activity. Because 400 is not 1, the else
        // branch below still runs setCache afterwards, as it does for every other non-1 code.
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

    private void setCache() {
        String result = SPUtils.getInstance().getString(getClass().getName(), "");
        if (!TextUtils.isEmpty(result)) {
            setData(new Gson().fromJson(result, SinglePageBean.Data.class));
        }
    }

    private void setData(SinglePageBean.Data data) {
        // Each render rewrites the cache, even when called from setCache, where the same data is
        // written back unchanged.
        SPUtils.getInstance().put(getClass().getName(), new Gson().toJson(data));

        // The fromHtml results are joined with plain strings, so markup is turned into text and
        // any styling spans are dropped. Title and content end up on separate lines.
        tvContent.setText(Html.fromHtml(data.getTitle()) + "\n" + Html.fromHtml(data.getContent()) + "\n");
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        // On network failure the cached copy is shown again; with an empty cache the view is left
        // as it was.
        setCache();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }
}
