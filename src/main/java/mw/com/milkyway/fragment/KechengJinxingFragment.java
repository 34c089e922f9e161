/*
 * Shows a paged list fetched by POST with status "shipped" and ten rows per page, inside the
 * pull-to-refresh frame of the base fragment. Refresh sets mPage to 1 and load-more increments it;
 * both then call requestData, whose reply comes back to onResponse under request id 0. Page 1
 * replies clear the shared datas list before appending, and later pages append to it. The adapter
 * was built on that same list, so notifyDataSetChanged shows the result. Code 400 logs the user
 * out and closes the activity, and layoutQue is the empty-state view.
 */
package mw.com.milkyway.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.KechengJinxingAdapter;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.KeChengBean;
import mw.com.milkyway.utils.OutLogin;

public class KechengJinxingFragment extends mw.com.milkyway.base.BaseFragment {
    /**
     * Page sent to the server; onResponse reads it to choose between clearing the list and
     * appending to it, and to pick which spinner to stop.
     */
    private int mPage = 1;
    private KechengJinxingAdapter adapter;
    /**
     * The adapter is given this list in initUi, so onResponse changes it in place rather than
     * replacing it.
     */
    private ArrayList<KeChengBean.Data> datas;

    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;

    @Override
    protected void initUi() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        datas = new ArrayList<>();
        adapter = new KechengJinxingAdapter(context, datas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void requestData() {
        super.requestData();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("num", "10");
        params.put("status", "shipped");
        // Id 0 selects the only case handled in onResponse.
        OkHttpManager.post(0, "http://api.shop.example/api/v1/order/goodsLists_get_json", params, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kecheng_jinxing;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        Log.e("kecheng", response);
        switch (id) {
            case 0:
                // A first-page reply replaces the rows, so the old rows are dropped before the new
                // ones are added.
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                KeChengBean keChengBean = new Gson().fromJson(response, KeChengBean.class);
                // Code 400 logs out and finishes the host activity.
                if (keChengBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (keChengBean.getCode() == 1) {
                    if (keChengBean.getData() != null && keChengBean.getData().size() > 0) {
                        datas.addAll(keChengBean.getData());
                    }
                    // The empty view depends on the whole list, not on the reply. For example, if
                    // page 3 returns nothing while 20 rows are already held, it stays hidden.
                    layoutQue.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                }else {
                    // On a failed later page the server message is toasted and the rows already
                    // loaded stay visible. On a failed first page the list is already cleared, so
                    // the empty view is shown.
                    if (mPage!=1) {
                        toast0(keChengBean.getMsg());
                        layoutQue.setVisibility(View.GONE);
                    }else {
                        layoutQue.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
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
        mPage++;
        requestData();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }
}
