/*
 * Fetches a paged list of rows for type 1 and status completed and shows them in a vertical list,
 * with pull-to-refresh and load-more both calling getDate. The page field is shared state: refresh
 * sets it to 1, load-more raises it, getDate sends it, and the reply handler reads it again to
 * decide between replacing and appending rows. An empty result reveals the placeholder layout.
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
import mw.com.milkyway.adapter.GongyingAdapter;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

public class GongyingYiyudingFragment extends Fragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    GongyingAdapter adapter;
    MyGongyingBean bean;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    Unbinder unbinder;
    /**
     * 1-based page index; a failed load-more steps it back so a retry asks for the same page.
     */
    int page = 1;
    int num = 10;
    /**
     * A first-page reply replaces this reference, so the adapter receives the new list through
     * setList.
     */
    private List<MyGongyingBean.DataBean> list = new ArrayList<>();

    public GongyingYiyudingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gongying_quanbu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The fetch starts before initView; the reply handler calls adapter.setList, so it depends
        // on initView having created the adapter by then.
        getDate();
        initView();
        initRefresh();
        return view;
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getDate();
            }
        });
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GongyingAdapter(getActivity(), list);
        rv.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void getDate() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("status", "completed");
        param.put("page", page + "");
        param.put("num", num + "");
        MyOkHttp.post("http://api.app.example/api/v1/field/list_uid_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongying--error", "" + e);
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Only a load-more bump is undone, so page never drops below 1.
                if (page > 1) page--;
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongying", response);
                if (getView() == null) return;
                bean = new Gson().fromJson(response, MyGongyingBean.class);
                // Cleared before the code check, so a failed first-page reply leaves the
                // placeholder showing.
                if (page == 1) {
                    list.clear();
                }
                if (bean.getCode() == 1) {

                    if (page == 1) {
                        // A null data field becomes an empty list, keeping list non-null for the
                        // checks below.
                        list = bean.getData() != null ? bean.getData() : new ArrayList<MyGongyingBean.DataBean>();
                    } else {
                        // Appending keeps earlier pages: 10 rows shown plus a page-2 reply of 10
                        // gives 20.
                        list.addAll(bean.getData());
                    }
                } else {
                    // Other codes show the server's message and leave the rows as they are, apart
                    // from the first-page clear above.
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // No rows (getData may be null) show the empty placeholder.
                if (list == null || list.isEmpty()) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);
                }
                adapter.setList(list);
                // Both spinners are stopped whichever gesture started the fetch.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }
        });
    }

}
