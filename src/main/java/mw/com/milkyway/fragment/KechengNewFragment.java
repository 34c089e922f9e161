/*
 * Loads a paged goods list by GET, num rows per page, into a RecyclerView inside a
 * TwinklingRefreshLayout. onCreateView binds the views, sets up ItemAdapter over beanList and
 * makes the first request. Refresh resets page to 1 and load-more increments it; both show the
 * loading indicator and call getNew. The callback replaces the list on page 1, appends on later
 * pages and passes the list to the adapter with setList. An error rolls the page back, and code
 * 400 logs out. Both callbacks return early once the view is gone.
 */
package mw.com.milkyway.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.ItemAdapter;
import mw.com.milkyway.bean.KechengListBean;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class KechengNewFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private ItemAdapter mAdapter;

    /**
     * Page requested next. Load-more increments it before the request, and onError undoes that.
     */
    int page = 1;
    int num = 10;
    KechengListBean beanNew;
    /**
     * Current rows. A page-1 reply replaces this object, so the adapter is refreshed with setList
     * rather than relying on the original reference.
     */
    List<KechengListBean.DataBean> beanList = new ArrayList<KechengListBean.DataBean>();

    public KechengNewFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kecheng_new, container, false);
        // Binding must come before initRefresh and getNew, which use the bound views.
        unbinder = ButterKnife.bind(this, view);

        initRefresh();

        getNew();

        return view;
    }

    private void initRefresh() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        mAdapter = new ItemAdapter(beanList);
        recyclerView.setAdapter(mAdapter);

        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                avi.show();
                getNew();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                avi.show();
                getNew();
            }
        });
    }

    public void getNew() {
        Map<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        param.put("num", "" + num);

        MyOkHttp.get("http://api.shop.example/api/v1/goods/lists_get_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("hot--error", "" + e);
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Rolls the page back so the next load-more asks for the same page again. For
                // example, a failed load from page 2 to page 3 leaves page at 2.
                if (page > 1) page--;
                // Both finish calls are made, so whichever gesture started the request has its
                // spinner stopped.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                avi.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                // The reply can arrive after onDestroyView has unbound the fields. Returning here
                // keeps them from being used.
                if (getView() == null) return;
                beanNew = new Gson().fromJson(response, KechengListBean.class);
                if (beanNew.getCode() == 1) {
                    if (page == 1) {
                        // A first-page reply replaces the rows, and a null data field gives an
                        // empty list.
                        beanList = beanNew.getData() != null ? beanNew.getData() : new ArrayList<KechengListBean.DataBean>();
                    } else {
                        beanList.addAll(beanNew.getData());
                    }
                } else if (beanNew.getCode() == 400) {//失效
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                } else {
                    // Any other code toasts the server message. The list is left unchanged but is
                    // still handed to the adapter below.
                    Toast.makeText(getActivity(), beanNew.getMsg(), Toast.LENGTH_SHORT).show();
                }
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                // Needed because beanList may now be a different object than the one the adapter
                // was built with.
                mAdapter.setList(beanList);
                avi.hide();
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, getView returns null, and the callbacks above check for that.
        unbinder.unbind();
    }

}
