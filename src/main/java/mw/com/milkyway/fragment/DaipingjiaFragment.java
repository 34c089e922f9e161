/*
 * Paged list fragment that loads ten DaiPjBean entries per request and shows them through
 * DaipingjiaAdapter. requestData posts the current mPage under request id 0. onResponse replaces
 * the list on page 1, appends on later pages, and then toggles an empty-state layout. onRefresh
 * and onLoadMore set the page before requesting, and the refresh indicators are ended on both
 * response and error.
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
import mw.com.milkyway.adapter.DaipingjiaAdapter;
import mw.com.milkyway.base.BaseFragment;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.DaiPjBean;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class DaipingjiaFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    /**
     * 1-based page index sent to the server; page 1 replaces the list and any higher page appends
     * to it.
     */
    private int mPage = 1;
    private DaipingjiaAdapter adapter;
    private ArrayList<DaiPjBean.DataBean> datas = new ArrayList<>();

    @Override
    protected void initUi() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list is created before the adapter so both hold the same instance; later clear and
        // addAll calls change it in place, and notifyDataSetChanged makes the adapter redraw it.
        datas = new ArrayList<>();
        adapter = new DaipingjiaAdapter(context, datas);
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
        OkHttpManager.post(0, "http://api.shop.example/api/v1/comment/ordersNocomment_get_json",
                params,
                this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_daipingjia;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        Log.e("daipingjia", response);
        switch (id) {
            case 0:
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                DaiPjBean daiPjBean = new Gson().fromJson(response, DaiPjBean.class);
                // Server code 400 logs the user out through OutLogin and closes the hosting
                // activity.
                if(daiPjBean.getCode() == 400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (daiPjBean.getCode() == 1) {
                    if (daiPjBean.getData() != null&&daiPjBean.getData().size()>0) datas.addAll(daiPjBean.getData());
                } else {
                    // A failed first page shows no message and only reaches the empty-state check;
                    // only load-more failures toast the server's msg.
                    if (mPage != 1) toast0(daiPjBean.getMsg());
                }
                // Example: if page 1 returns an empty data array, datas stays empty and the empty
                // layout becomes visible.
                if (datas.size()==0||datas.isEmpty()) layoutQue.setVisibility(View.VISIBLE);
                else layoutQue.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 0:
                // Ends whichever indicator the failed request belongs to, chosen by the same page
                // test that onResponse uses.
                if (mPage == 1) mRefreshLayout.endRefreshing();
                else mRefreshLayout.endLoadingMore();
                break;
        }
    }

    /** Reloads when the screen comes back, so a course just reviewed leaves this list. */
    @Override
    public void onResume() {
        super.onResume();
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
        // Example: after a refresh and two load-mores mPage is 3, so the next request sends page 3
        // with num 10.
        mPage++;
        requestData();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
    }
}
