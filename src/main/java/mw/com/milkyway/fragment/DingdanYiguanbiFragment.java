/*
 * Paged order list filtered by status "cancel", with cancel and delete actions that reload the
 * list on success. Request id 0 loads a page, 66 cancels and 77 deletes, and every response is
 * routed through one onResponse. The pay action sends no request and opens DingdanInfoActivity
 * directly. The avi spinner is shown before cancel and delete and hidden in onRequestFinish.
 */
package mw.com.milkyway.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.DingdanInfoActivity;
import mw.com.milkyway.adapter.DingdanQuanbuAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.BaseFragment;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.OrderBean;
import mw.com.milkyway.utils.OutLogin;

public class DingdanYiguanbiFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * 1-based page counter; page 1 replaces the list and higher pages append to it.
     */
    private int mPage = 1;
    private DingdanQuanbuAdapter adapter;
    private ArrayList<OrderBean.Data> datas = new ArrayList<>();

    @Override
    protected void initUi() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built before the adapter so both share this list; responses clear and fill it in place,
        // followed by notifyDataSetChanged.
        datas = new ArrayList<>();
        adapter = new DingdanQuanbuAdapter(context, datas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClick(new DingdanQuanbuAdapter.onItemChildClick<OrderBean.Data>() {
            @Override
            public void onCancel(OrderBean.Data itemAt, int position) {
                avi.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(itemAt.getId()));
                params.put("type", "1");
                OkHttpManager.post(66, "http://api.shop.example/api/v1/order/cancel_post_json", params,
                        DingdanYiguanbiFragment.this);
            }

            @Override
            public void onDelete(OrderBean.Data itemAt, int position) {
                avi.show();
                HashMap<String, String> params = new HashMap<>();
                params.put("id", String.valueOf(itemAt.getId()));
                // Delete here sends type 0, where the other order lists send 2; onResponse still
                // tells it apart by request id 77.
                params.put("type", "0");
                OkHttpManager.post(77, "http://api.shop.example/api/v1/order/cancel_post_json", params,
                        DingdanYiguanbiFragment.this);
            }

            @Override
            public void onPay(OrderBean.Data itemAt, int position) {
                // Opens the info screen without a request, so no spinner is shown and no row data
                // is passed; only the fixed "info" extra goes along.
                context.startActivity(new Intent(context, DingdanInfoActivity.class).putExtra("info", "wancheng"));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dingdan_yiguanbi;
    }

    @Override
    public void requestData() {
        super.requestData();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("num", "10");
        // The "cancel" status limits the server's list to orders in that state.
        params.put("status", "cancel");
        OkHttpManager.post(0, "http://api.shop.example/api/v1/order/orderLists_get_json",
                params,
                this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Parsed once as BaseBean so cancel and delete can read code and msg; case 0 parses the
        // same text again as OrderBean.
        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
        if (baseBean.getCode() == 400) {
            OutLogin.outLogin(getActivity());
            getActivity().finish();
        }
        switch (id) {
            case 0:
                // A refresh drops old rows and ends the pull indicator; a later page ends
                // load-more and keeps existing rows.
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                OrderBean orderBean = new Gson().fromJson(response, OrderBean.class);
                if (orderBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (orderBean.getCode() == 1) {
                    if (orderBean.getData() != null && orderBean.getData().size() > 0)
                        datas.addAll(orderBean.getData());
                } else {
                    // A failed first page shows no toast and falls to the empty-state check;
                    // load-more failures show the server's msg.
                    if (mPage != 1) toast0(orderBean.getMsg());
                }
                // Example: if page 1 returns no data, datas stays empty after the clear and the
                // empty layout becomes visible.
                if (datas.size() == 0 || datas.isEmpty()) layoutQue.setVisibility(View.VISIBLE);
                else layoutQue.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case 66:
                if (baseBean.getCode() == 1) {
                    toast0("取消成功");
                    // On success the list reloads from page 1 rather than changing the row
                    // locally.
                    onRefresh();
                } else {
                    toast0(baseBean.getMsg());
                }
                break;
            case 77:
                if (baseBean.getCode() == 1) {
                    toast0("删除成功");
                    onRefresh();
                } else {
                    toast0(baseBean.getMsg());
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1, which also covers returning from DingdanInfoActivity.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Example: after a refresh, one load-more sends page 2 with num 10 and appends its rows.
        mPage++;
        requestData();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Hides the spinner shown by cancel and delete; the pay action never shows it.
        avi.hide();
    }
}
