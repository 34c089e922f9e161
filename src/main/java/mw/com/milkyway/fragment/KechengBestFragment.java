/*
 * Loads a paged course list from a goods endpoint ordered by score, shows it through an item
 * adapter and lets pull-to-refresh and load-more reload or extend it. A shared page counter ties
 * the gestures to getBest: refresh sets it to 1, load-more raises it, and the reply handler
 * replaces the list on page 1 and appends otherwise. A loading indicator is shown for each
 * gesture-driven fetch and hidden when a reply or error arrives while the view exists. A reply
 * with code 400 logs the user out and closes the activity.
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

public class KechengBestFragment extends Fragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    Unbinder unbinder;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    private ItemAdapter mAdapter;
    /**
     * 1-based page index; a failed load-more steps it back so a retry asks for the same page.
     */
    int page = 1;
    int num = 10;
    /**
     * Rows in the adapter; a first-page reply swaps in the server's list, so setList is needed to
     * hand the adapter the new reference.
     */
    List<KechengListBean.DataBean> beanList = new ArrayList<>();
    KechengListBean beanBest;

    public KechengBestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_kecheng_best, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initRefresh creates mAdapter, so it must come before getBest, whose reply handler calls
        // mAdapter.setList.
        initRefresh();
        getBest();
        return view;
    }

    private void initRefresh() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ItemAdapter(beanList);
        recyclerView.setAdapter(mAdapter);


        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                avi.show();
                getBest();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                avi.show();
                getBest();
            }
        });
    }

    public void getBest() {
        Map<String, String> param = new HashMap<>();
        param.put("page",page+"");
        param.put("num",num+"");
        // Sorts by score_num, highest first; the value is passed to the server as written.
        param.put("order","a.score_num desc");
        MyOkHttp.get("http://api.app.example/api/v1/goods/lists_get_json",param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("hot--error", "" + e);
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Only a load-more bump is undone, so page never drops below 1.
                if (page > 1) page--;
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
                avi.hide();
            }

            @Override
            public void onResponse(String response, int id) {
                if (getView() == null) return;
                beanBest = new Gson().fromJson(response, KechengListBean.class);
                if (beanBest.getCode() == 1) {

                    if (page == 1) {
                        // A null data field becomes an empty list.
                        beanList = beanBest.getData() != null ? beanBest.getData() : new ArrayList<KechengListBean.DataBean>();
                    } else {
                        // Appending keeps earlier pages: 10 rows shown plus a page-2 reply of 10
                        // gives 20.
                        beanList.addAll(beanBest.getData());
                    }

                } else if(beanBest.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }else {
                    // Other codes show the server's message and leave the current rows in place.
                    Toast.makeText(getActivity(), beanBest.getMsg(), Toast.LENGTH_SHORT).show();
                }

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
        unbinder.unbind();
    }
}
