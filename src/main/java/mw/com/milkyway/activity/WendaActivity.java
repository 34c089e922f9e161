/*
 * Loads the feedback categories into a RecyclerView when the screen opens, and the back button
 * closes the screen. The adapter is created over an empty list before initData posts the request
 * with an empty parameter map. Whatever list results is handed to adapter.setList. Code 1 replaces
 * the list with the server data, code 400 logs the user out and finishes the screen, and any other
 * code shows the server's message while keeping the current list.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import mw.com.milkyway.adapter.YijianfankuiAdapter;
import mw.com.milkyway.bean.YijianBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class WendaActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    YijianfankuiAdapter adapter;

    /**
     * Nothing is ever put into this map, so the category request is sent with no parameters.
     */
    private Map<String, String> params = new HashMap<>();
    private List<YijianBean.DataBean> list = new ArrayList<>();
    private String pid;
    YijianBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wenda);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YijianfankuiAdapter(this, list);
        recyclerView.setAdapter(adapter);
        initData();
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }

    private void initData() {
        MyOkHttp.post("http://api.app-backend.example/api/v1/info/feedback_cate_json", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("yijian--error", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("yijian", response);
                bean = new Gson().fromJson(response, YijianBean.class);
                if (bean.getCode() == 1) {
                    // Only the field is reassigned here; the adapter sees the new list through
                    // setList below, which runs for every parsed reply.
                    list = bean.getData();
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(WendaActivity.this);
                    finish();
                } else {
                    Toast.makeText(WendaActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                // Also runs after the logout branch has called finish, handing the adapter the
                // unchanged list.
                adapter.setList(list);

            }
        });
    }
}
