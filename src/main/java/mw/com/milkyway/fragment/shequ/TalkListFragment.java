/*
 * Shows a paged list of topics from the community article endpoint in a RecyclerView, with
 * pull-to-refresh and load-more. onCreateView binds the views, then initView builds the adapter
 * and sends the first request before it installs the refresh listener. Each request sends page,
 * num and type. onResponse then replaces, appends to or empties the adapter, depending on page and
 * isFirstLoding. onRequestFinish closes the loading indicator and both refresh animations once a
 * request ends.
 */
package mw.com.milkyway.fragment.shequ;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.shequ.SheQuTalkAdapter;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.fragment.BaseFragment;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.UnitUtils;

public class TalkListFragment extends BaseFragment {

    /**
     * Kept so onDestroyView can release the bindings made in onCreateView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_guanzhu)
    RecyclerView rvGuanzhu;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    private SheQuTalkAdapter mAdapter;
    /**
     * The 1-based page for the next request; pull-to-refresh resets it to 1, and page 1 means the
     * reply replaces the list rather than appending to it.
     */
    private int page = 1;
    private int num = 10;
    /**
     * Stays true until a reply carries non-null data; it decides whether a null reply means an
     * empty list or only that no further pages exist.
     */
    private boolean isFirstLoding = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView(View view) {

    }

    private void initView() {
        tvNoData.setText("暂时还没有话题~");
        // The adapter must exist before requestData, because onResponse writes into it.
        mAdapter = new SheQuTalkAdapter(getContext());
        rvGuanzhu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGuanzhu.setAdapter(mAdapter);
        requestData();
        initRefresh();
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // Setting this back to true lets a refresh that returns no data clear the list and
                // show the empty layout.
                isFirstLoding = true;
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page comes from how many items the adapter already holds, so it follows
                // what has actually been loaded.
                int count = mAdapter.getCount();
                page = UnitUtils.getInstance().getPageNo(count);
                requestData();
            }
        });
    }

    private void requestData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        params.put("type", "0");
        // Sent as a GET with callback id 0; this fragment handles the reply in onResponse.
        OkHttpManager.get(0, "http://api.shop.example/api/v1/article/lists_cate_json", params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        SQCateBean mSQCateBean = new Gson().fromJson(response, SQCateBean.class);
        // A code of 400 logs the user out through OutLogin and closes the hosting activity.
        if (mSQCateBean.getCode() == 400) {
            OutLogin.outLogin(getActivity());
            getActivity().finish();
        }
        if (mSQCateBean.getData() == null) {
            // Example: after a refresh isFirstLoding is true, so a null data reply clears the
            // adapter, hides the list and shows llNoData. Once pages have loaded it is false, so
            // the same reply only shows a toast and keeps the existing items.
            if (!isFirstLoding) {
                toast0("没有更多内容了！");
            } else {
                mAdapter.cleatDatasource();
                rvGuanzhu.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else {
            isFirstLoding = false;
            rvGuanzhu.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            if (page == 1) {
                mAdapter.setDatasource(mSQCateBean.getData());
            } else {
                mAdapter.appendDatasource(mSQCateBean.getData());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }
}
