/*
 * Loads one page at a time of the follows ("type" "1") or fans of the user in "uid" from the
 * server, and fills a list that supports pull-to-refresh and load-more. initView wires the adapter
 * and the refresh callbacks, then starts the first request. Each reply lands in onResponse, which
 * either replaces the rows (page 1) or appends them, or shows the empty view. The page counter and
 * the isFirstLoding flag are shared between the refresh callbacks and onResponse, and they decide
 * which of these happens.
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
import mw.com.milkyway.adapter.shequ.SheQuHisAdapter;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.SQHisBean;
import mw.com.milkyway.fragment.BaseFragment;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.UnitUtils;

/**
 * A user's follows (argument "type" = "1") or fans ("2"), for the user in argument "uid". A row
 * opens that user's page (SheQuHisAdapter).
 */
public class GuanZhuAndFenSiFragment extends BaseFragment {

    @BindView(R.id.rv_guanzhu)
    RecyclerView rvGuanzhu;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    Unbinder unbinder;

    private SheQuHisAdapter mAdapter;
    private String mType;
    private String uid;
    private int page = 1;
    private int num = 10;
    /**
     * true until a page with data arrives: null data then shows the empty view, later it means
     * there are no more pages.
     */
    private boolean isFirstLoding = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guanzhu, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            mType = args.getString("type");
            uid = args.getString("uid");
        }
        initView();
        return view;
    }

    /**
     * Left empty: this fragment inflates and binds its own layout in onCreateView and runs
     * initView() from there, so it does not use these base hooks.
     */
    @Override
    protected void initView(View view) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void fetchData() {

    }

    private void initView() {
        tvNoData.setText("1".equals(mType) ? "TA还没有关注任何人~" : "TA还没有粉丝~");
        mAdapter = new SheQuHisAdapter(getContext(), null);
        rvGuanzhu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvGuanzhu.setAdapter(mAdapter);
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh goes back to page 1 and sets the flag again, so an empty reply shows
                // the empty view instead of the "no more" toast.
                page = 1;
                isFirstLoding = true;
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page follows from the rows already shown, e.g. 10 rows gives
                // (10+9)/10+1 = 2, and 12 rows gives 3.
                page = UnitUtils.getInstance().getPageNo(mAdapter.getCount());
                requestData();
            }
        });
        requestData();
    }

    private void requestData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("num", "" + num);
        // A missing uid is sent as an empty value, not as the text "null".
        params.put("uid", uid == null ? "" : uid);
        String path = "1".equals(mType) ? "home/lists_get_follow" : "home/lists_get_fans";
        OkHttpManager.get(0, "http://api.shop.example/api/v1/" + path, params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        if (rvGuanzhu == null) {
            return; // the page's view is gone
        }
        SQHisBean bean = new Gson().fromJson(response, SQHisBean.class);
        // Code 400 logs the user out and closes the hosting activity; no list update follows.
        if (bean.getCode() == 400) {
            OutLogin.outLogin(getActivity());
            getActivity().finish();
            return;
        }
        if (bean.getCode() != 1) {
            toast0(bean.getMsg());
            return;
        }
        // With no rows, the flag tells a first load (clear the list, show the empty view) from a
        // load-more past the end (toast only).
        if (bean.getData() == null || bean.getData().isEmpty()) {
            if (isFirstLoding) {
                mAdapter.cleatDatasource();
                rvGuanzhu.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            } else {
                toast0("没有更多内容了！");
            }
            return;
        }
        // After any page with rows, later empty replies only mean that there are no more pages.
        isFirstLoding = false;
        rvGuanzhu.setVisibility(View.VISIBLE);
        llNoData.setVisibility(View.GONE);
        // Page 1 comes from the first load or from a refresh and replaces the rows; any other page
        // is appended.
        if (page == 1) {
            mAdapter.setDatasource(bean.getData());
        } else {
            mAdapter.appendDatasource(bean.getData());
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // ButterKnife's unbind in onDestroyView nulls the bound views, so a request that finishes
        // afterwards skips the UI calls.
        if (avi != null) {
            avi.hide();
            layoutRefresh.finishRefreshing();
            layoutRefresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
