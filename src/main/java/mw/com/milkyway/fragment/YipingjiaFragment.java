/*
 * Shows the user's reviews ten per page. It builds on the base package's BaseFragment, which
 * supplies the refresh layout, the context and the hooks overridden here. onResume calls
 * onRefresh, which resets to page 1 and requests again. Answers arrive in onResponse with id 0.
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
import mw.com.milkyway.adapter.YipingjiaAdapter;
import mw.com.milkyway.base.BaseFragment;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.YiPjBean;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

/**
 * 我的评价-已评价: the user's reviews, ten per page, reloaded each time the screen comes back (so a
 * review just written shows).
 */
public class YipingjiaFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    /**
     * The page to request next, shared by onRefresh, onLoadMore, requestData and both callbacks.
     */
    private int mPage = 1;
    private YipingjiaAdapter adapter;
    private ArrayList<YiPjBean.Data> datas = new ArrayList<>();

    @Override
    protected void initUi() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given this same list instance, so later clear and addAll calls reach it
        // before notifyDataSetChanged.
        datas = new ArrayList<>();
        adapter = new YipingjiaAdapter(context, datas);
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
        // Request id 0 is how onResponse and onError recognise this call, and this fragment is the
        // callback.
        OkHttpManager.post(0, "http://api.shop.example/api/v1/comment/commentList_get_json",
                params,
                this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yipingjia;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        Log.e("yipingjia", response);
        switch (id) {
            case 0:
                // The indicator is ended before parsing, so it stops even when the answer leads to
                // the logout below.
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                YiPjBean yiPjBean = new Gson().fromJson(response, YiPjBean.class);
                // Code 400 logs the user out and closes the host activity, and the list is left as
                // it is.
                if (yiPjBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                    return;
                }
                if (yiPjBean.getCode() == 1) {
                    if (yiPjBean.getData() != null && yiPjBean.getData().size() > 0) {
                        datas.addAll(yiPjBean.getData());
                    }
                } else {
                    // On page 1 an error code shows no toast, only the empty panel if no rows
                    // remain.
                    if (mPage != 1) toast0(yiPjBean.getMsg());
                }
                layoutQue.setVisibility(datas.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        if (id == 0) {
            // Ends whichever indicator the failed page started, using the same page test as
            // onResponse.
            if (mPage == 1) mRefreshLayout.endRefreshing();
            else mRefreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume goes back to page 1, so rows from later pages are dropped
        // after the user returns to the screen.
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
        mPage++;
        requestData();
    }
}
