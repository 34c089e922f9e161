/*
 * Shows the first page of questions asked about the goods item named by the goods_id extra.
 * onCreate attaches an adapter over an empty list, then posts a single request for page 1 with ten
 * items. On code 1 the reply's list replaces the field; any other code, 400 included, toasts the
 * server's message. In both cases the resulting list is handed to adapter.setList.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.WendaAdapter;
import mw.com.milkyway.bean.WendaBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

public class WendaListActivity extends BaseActivity {


    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.rv_wenda)
    RecyclerView rvWenda;

    WendaAdapter adapter;
    private List<WendaBean.DataBean> list = new ArrayList<>();

    WendaBean bean;

    String goods_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenda_list);
        ButterKnife.bind(this);

        rvWenda.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WendaAdapter(this, list);
        rvWenda.setAdapter(adapter);

        // Read after the adapter is attached; a missing extra leaves it null in the request map.
        goods_id = getIntent().getStringExtra("goods_id");
        Map<String, String> param = new HashMap<>();
        // Page and size are fixed at 1 and 10, so at most the first ten questions are requested.
        param.put("page", "1");
        param.put("num", "10");
        param.put("goods_id", goods_id);
        MyOkHttp.post("http://api.app-backend.example/api/v1/ask/index_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("wenda--error", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("wenda", response);
                bean = new Gson().fromJson(response, WendaBean.class);
                if (bean.getCode() == 1) {
                    // The field is replaced rather than filled, so setList below is what makes the
                    // adapter show the new data.
                    list = bean.getData();
                } else {
                    Toast.makeText(WendaListActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                adapter.setList(list);
            }
        });

    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }
}
