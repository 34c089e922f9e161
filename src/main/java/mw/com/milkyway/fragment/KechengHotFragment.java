/*
 * Shows a paged list, ordered by sell_num descending, fetched as JSON from a remote endpoint into
 * a RecyclerView inside a pull-to-refresh layout. onCreateView binds the views, sets up the
 * adapter and refresh listener, and requests page 1. Refresh resets page to 1 and load-more
 * increments it, and each then calls getHot. getHot's callbacks parse the reply with Gson, replace
 * or extend beanList depending on page, and pass it to ItemAdapter. Both callbacks return early
 * once the view has been destroyed.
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

public class KechengHotFragment extends Fragment {

    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    /**
     * page is 1-based and num is the page size. Both are sent as strings on each request.
     */
    int page = 1;
    int num = 10;
    KechengListBean beanHot;
    List<KechengListBean.DataBean> beanList = new ArrayList<>();
    private ItemAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hecheng_hot, container, false);
        unbinder = ButterKnife.bind(this, view);
        initRefresh();
        getHot();
        return view;
    }

    private void initRefresh() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with the empty beanList. Later lists are passed in through setList,
        // because page 1 replaces beanList with a new object.
        mAdapter = new ItemAdapter(beanList);
        recyclerView.setAdapter(mAdapter);
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                avi.show();
                getHot();

            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request. onError rolls it back, so a failed load-more
                // does not skip a page.
                page++;
                avi.show();
                getHot();
            }
        });
    }

    public void getHot() {
        Map<String, String> param = new HashMap<>();
        param.put("page", "" + page);
        param.put("num", "" + num);
        param.put("order", "a.sell_num desc");

        MyOkHttp.get("http://api.shop.example/api/v1/goods/lists_get_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("hot--error", "" + e);
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // For example, a failed request for page 3 sets page back to 2, and the next
                // load-more asks for 3 again. Page never drops below 1.
                if (page > 1) page--;
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                avi.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("hot", response);
                if (getView() == null) return;
                beanHot = new Gson().fromJson(response, KechengListBean.class);
                if (beanHot.getCode() == 1) {
                    if (page == 1) {
                        // Page 1 replaces the list, using an empty list when data is null. Later
                        // pages append to the current list.
                        beanList = beanHot.getData() != null ? beanHot.getData() : new ArrayList<KechengListBean.DataBean>();
                    } else {
                        beanList.addAll(beanHot.getData());
                    }
                }else if (beanHot.getCode()==400) {
                    // Code 400 logs the user out and closes the hosting activity. The steps below
                    // still run on the now unbound views only if the view still exists.
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }else {
                    Toast.makeText(getActivity(), beanHot.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Both finish calls run whatever the code is, because either a refresh or a
                // load-more may be in progress.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                mAdapter.setList(beanList);
                avi.hide();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields. Callbacks that arrive later therefore check getView()
        // first.
        unbinder.unbind();
    }
}
