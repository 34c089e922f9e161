/*
 * Lists demand entries (type 2) from the supply/demand endpoint in a RecyclerView with
 * pull-to-refresh and paging, and offers a button that opens AddSupplyDemandActivity. onCreateView
 * binds the views and calls initView. initView sets the empty-state text, creates the adapter in
 * mode 2 and sends the first POST before it attaches the refresh listener. onResponse replaces,
 * appends to or clears the adapter contents based on page and isFirstLoding. onRequestFinish stops
 * the spinner and the refresh animations.
 */
package mw.com.milkyway.fragment.supplydemand;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.supplydemand.AddSupplyDemandActivity;
import mw.com.milkyway.adapter.supplydemand.SupplyDemandAdapter;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.supplydemand.SupplyDemandListBean;
import mw.com.milkyway.fragment.BaseFragment;
import mw.com.milkyway.utils.UnitUtils;

public class DemandFragment extends BaseFragment {


    /**
     * Released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    /**
     * Kept from onCreateView so the click handler can take a Context from it.
     */
    View view;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private SupplyDemandAdapter mAdapter;//1 供应 2 需求
    /**
     * The 1-based page for the next request; 1 means the reply replaces the list.
     */
    private int page = 1;
    private int num = 10;
    /**
     * Stays true until a reply brings data; it tells an empty first load apart from running out of
     * further pages.
     */
    private boolean isFirstLoding = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_supply_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected void initView(View view) {
    }

    private void initView() {
        tvNoData.setText("暂时还没有需求~");
        // The mode 2 passed here matches the type 2 sent in requestData, so the adapter mode and
        // the fetched category agree.
        mAdapter = new SupplyDemandAdapter(getContext(),2);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(mAdapter);
        // The adapter is set before this call, because onResponse fills it.
        requestData();
        initRefresh();
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                // Resetting this lets a refresh that returns no data empty the list instead of
                // only showing a toast.
                isFirstLoding = true;
                requestData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is derived from the number of items already loaded.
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
        params.put("type", "2");//1 供应 2 需求
        // Sent as a POST with callback id 0; the reply comes back through onResponse.
        OkHttpManager.post(0, "http://api.shop.example/api/v1/field/list_get_json", params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        SupplyDemandListBean mSupplyDemandListBean = new Gson().fromJson(response, SupplyDemandListBean.class);

        // Example: on a first load or after a refresh, null data clears the adapter and hides the
        // RecyclerView, and tvNoData's visibility is not changed here. After pages have loaded,
        // null data only shows a toast and keeps the current items.
        if (mSupplyDemandListBean.getData() == null) {
            if (!isFirstLoding) {
                toast0("没有更多内容了！");
            } else {
                mAdapter.cleatDatasource();
                rvList.setVisibility(View.GONE);
            }
        } else {
            isFirstLoding = false;
            rvList.setVisibility(View.VISIBLE);
            // Page 1 replaces the contents and any later page is appended.
            if (page == 1) {
                mAdapter.setDatasource(mSupplyDemandListBean.getData());
            } else {
                mAdapter.appendDatasource(mSupplyDemandListBean.getData());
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

    @OnClick(R.id.tv_btn)
    public void onViewClicked() {
        view.getContext().startActivity(new Intent(view.getContext(), AddSupplyDemandActivity.class));
    }

    @Override
    public void onRequestFinish() {
        // Ends both the refresh and the load-more animation, whichever one started the request.
        super.onRequestFinish();
        avi.hide();
        layoutRefresh.finishRefreshing();
        layoutRefresh.finishLoadmore();
    }
}
