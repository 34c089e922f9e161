/*
 * Shows a three-column grid of topic categories above a paged list of topics, both filled from the
 * same endpoint with different type values. initView builds both adapters, sends the first list
 * and grid requests, and then attaches the pull-to-refresh listener. The listener only reloads the
 * list, using the shared page counter. Each network callback returns early once the activity is
 * destroyed, because the views it touches are unbound in onDestroy.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.HuatiItemAdapter;
import mw.com.milkyway.adapter.shequ.SheQuTalkAdapter;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class HuatiListActivity extends BaseActivity {
    @BindView(R.id.rv_huati)
    RecyclerView rvHuati;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    private SheQuTalkAdapter mAdapter;
    /**
     * One-based page shared by both requests. Only the refresh listener and the list error path
     * change it.
     */
    private int page = 1;
    private int num = 10;
    private boolean isFirstLoding = true;
    /**
     * Nine local image resource ids, passed to the grid adapter alongside the fetched categories.
     */
    List<Integer> itemList = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huati_list);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    HuatiItemAdapter itemAdapter;

    private void initView() {
        itemList.add(R.mipmap.item1);
        itemList.add(R.mipmap.item2);
        itemList.add(R.mipmap.item3);
        itemList.add(R.mipmap.item4);
        itemList.add(R.mipmap.item5);
        itemList.add(R.mipmap.item6);
        itemList.add(R.mipmap.item7);
        itemList.add(R.mipmap.item8);
        itemList.add(R.mipmap.item9);
        rvItem.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter starts with the empty item list. initItem later hands it whatever list the
        // reply produced.
        itemAdapter = new HuatiItemAdapter(this, item, itemList);
        rvItem.setAdapter(itemAdapter);
        mAdapter = new SheQuTalkAdapter(this);
        rvHuati.setLayoutManager(new LinearLayoutManager(this));
        rvHuati.setAdapter(mAdapter);
        // Both adapters are attached before the requests start, so the callbacks always find them
        // set.
        requestData();
        initItem();
        initRefresh();
    }

    private List<SQCateBean.Data> item = new ArrayList<>();

    /**
     * Asks for type "1" with nine entries to fill the grid, using the page value current at call
     * time.
     */
    private void initItem() {
        avi.show();
        Map<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        param.put("num", "9");
        param.put("type", "1");
        MyOkHttp.get("http://api.app-backend.example/api/v1/article/lists_cate_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("changgui--error", "" + e);
                if (isDestroyed()) return;
                avi.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("changgui", response);
                if (isDestroyed()) return;
                SQCateBean mSQCateBean = new Gson().fromJson(response, SQCateBean.class);
                if (mSQCateBean.getCode() == 400) {
                    OutLogin.outLogin(HuatiListActivity.this);
                    finish();
                } else if (mSQCateBean.getCode() == 1) {
                    if (page == 1) {
                        // On page 1 the field is replaced by the reply's list rather than filled,
                        // so the grid adapter must get it again through setItem.
                        item = mSQCateBean.getData();
                    } else {
                        item.addAll(mSQCateBean.getData());
                    }
                }
                // Runs for every reply code, so on an error code the grid is given the unchanged
                // list.
                itemAdapter.setItem(item);
                avi.hide();
            }
        });
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh restarts at page 1, and the list reply then replaces the list instead of
                // appending to it.
                page = 1;
                isFirstLoding = true;
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page. A failed request steps page back in onError so
                // the same page is asked for again.
                page++;
                requestData();
            }
        });
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }

    /**
     * Fetches type "0" topics, num at a time, for the current page. Page 1 replaces the list and
     * later pages append.
     */
    private void requestData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        params.put("type", "0");
        MyOkHttp.get("http://api.app-backend.example/api/v1/article/lists_cate_json", params, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // onDestroy has unbound the views
                if (isDestroyed()) return;
                // If page 3 fails, page returns to 2, so the next load-more asks for 3 again. Page
                // 1 is never lowered.
                if (page > 1) page--;
                avi.hide();
                // Both indicators are stopped because either a refresh or a load-more may have
                // started this request.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                if (isDestroyed()) return;
                SQCateBean mSQCateBean = new Gson().fromJson(response, SQCateBean.class);
                if (mSQCateBean.getCode() == 400) {
                    OutLogin.outLogin(HuatiListActivity.this);
                    finish();
                } else if (mSQCateBean.getCode() == 1) {
                    if (page == 1) {
                        mAdapter.setDatasource(mSQCateBean.getData());
                    } else {
                        mAdapter.appendDatasource(mSQCateBean.getData());
                    }
                }
                avi.hide();
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
