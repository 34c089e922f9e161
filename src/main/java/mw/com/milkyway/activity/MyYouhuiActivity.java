/*
 * Loads the user's coupons once, when the activity is created, and shows them in a RecyclerView or
 * an empty placeholder. initView must run before initData because the response callback uses the
 * adapter that initView creates. The request sends no parameters. On success the callback replaces
 * the list; otherwise it shows the server message.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.YouhuiAdapter;
import mw.com.milkyway.bean.YouhuiBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

public class MyYouhuiActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    YouhuiAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the response arrives; on success it is
     * replaced by the response's list, not appended to.
     */
    private List<YouhuiBean.DataBean> list = new ArrayList<>();
    YouhuiBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_youhui);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        MyOkHttp.post("https://api.shop.example/api/v1/coupon/index", new HashMap<String, String>(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged, so the screen keeps its initial, empty state.
                Log.e("youhui--error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("youhui", response);
                bean = new Gson().fromJson(response, YouhuiBean.class);
                // Code 1 swaps in the new data. Any other code leaves list as it was, empty on
                // first load, and shows the message.
                if (bean.getCode() == 1) {
                    list = bean.getData();
                } else {
                    Toast.makeText(MyYouhuiActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Toggles the list and the placeholder so that exactly one of them is visible.
                if (list.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    layoutQue.setVisibility(View.GONE);
                }
                // list may now be a different object than the one given to the adapter at
                // construction, so it is handed over again.
                adapter.setList(list);
            }
        });
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YouhuiAdapter(this, list);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }
}
