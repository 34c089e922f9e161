/*
 * Shows the user's type "2" entries with status "pending" in pages of ten, with pull-to-refresh
 * and load-more. It reuses the fragment_xuqiu_quanbu layout and XuqiuQuanbuAdapter without an item
 * listener, so rows here have no action dialog. The field page links initRefresh and getDate:
 * refresh resets it to 1, load-more advances it, and a failed load-more steps it back. Each
 * response merges into list, toggles the empty view and is passed to the adapter through setList.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.XuqiuQuanbuAdapter;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

/**
 *已取消
 */
public class XuqiuQuxiaoFragment extends Fragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    Unbinder unbinder;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;

    XuqiuQuanbuAdapter adapter;
    MyGongyingBean bean;
    /**
     * 1-based page of the next request; num is the number of rows per page.
     */
    int page = 1;
    int num = 10;

    /**
     * Given to the adapter in initView. A successful page-1 response replaces it, and later pages
     * append to it.
     */
    private List<MyGongyingBean.DataBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_xuqiu_quanbu, container, false);
        unbinder = ButterKnife.bind(this, view);
        getDate();
        initView();
        initRefresh();
        return view;
    }


    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resetting to 1 makes the response replace the list rather than append.
                page = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Incremented before the request; onError undoes it on failure.
                page++;
                getDate();
            }
        });
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // No item listener is set, so this list offers no row actions.
        adapter = new XuqiuQuanbuAdapter(getActivity(), list);
        rv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 获取数据
     */
    public void getDate() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "2");
        // The only parameter that differs from XuqiuQuanbuFragment's request.
        param.put("status", "pending");
        param.put("page", page + "");
        param.put("num", num + "");

        MyOkHttp.post("http://api.app.example/api/v1/field/list_uid_json", param, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongying--error", e + "");
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Example: a failed load of page 2 sets page back to 1, so the next load-more
                // requests page 2 again.
                if (page > 1) page--;
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongying", response);
                if (getView() == null) return;
                bean = new Gson().fromJson(response, MyGongyingBean.class);
                // Clearing happens before the code check, so a failed refresh leaves an empty list
                // and shows layoutQue.
                if (page == 1) {
                    list.clear();
                }
                if (bean.getCode() == 1) {
                    if (page == 1) {
                        // The field becomes the parsed list, or an empty one when there is none;
                        // the check below shows the empty view then.
                        list = bean.getData() != null ? bean.getData() : new ArrayList<MyGongyingBean.DataBean>();
                    } else {
                        // Later pages append to the list kept from page 1.
                        list.addAll(bean.getData());
                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                if (list == null || list.isEmpty()) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);
                }

                // The adapter always receives the current field, including a list replaced on page
                // 1.
                adapter.setList(list);
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }
        });
    }
}
