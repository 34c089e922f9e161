package mw.com.milkyway.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.inter.IOnItem;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

/**
 * 未完成的需求列表
 */

public class XuqiuWeitigongFragment extends Fragment {

    /**
     * page is 1-based: page 1 replaces the list, any higher page appends to it; num is the page
     * size sent as "num".
     */
    int page = 1;
    int num = 10;
    MyGongyingBean bean;
    private List<MyGongyingBean.DataBean> list = new ArrayList<>();
    XuqiuQuanbuAdapter adapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xuqiu_quanbu, container, false);
       unbinder = ButterKnife.bind(this, view);
        // The request starts before initView creates the adapter, and onResponse calls
        // adapter.setList, so the response must arrive after initView has run.
        getDate();
        initView();
        initRefresh();
        return view;
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

        // A pull-to-refresh goes back to the first page, so the response replaces the whole list.
        page = 1;
        getDate();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
        // page moves forward before the request is sent, so the response is treated as an append.
        page++;
        getDate();
            }
        });
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XuqiuQuanbuAdapter(getActivity(), list);
        rv.setAdapter(adapter);
        // The adapter reports (the row's id, type). "cancel" picks the cancel-publish wording and any
        // other value picks the venue-found wording; type is sent as the status unchanged and must
        // not be null.
        adapter.setiOnItem(new IOnItem() {
            @Override
            public void iOnItem(final int itemId, final String type) {
                final Dialog dialog = new Dialog(getActivity());
                // Not cancelable, so only the two buttons can close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.baoming);
                TextView cancel = dialog.findViewById(R.id.tv_cancel);
                TextView submit = dialog.findViewById(R.id.tv_submit);
                TextView msg = dialog.findViewById(R.id.tv_msg);
                if (type.equals("cancel")) {
                    msg.setText("是否取消该需求的发布");
                } else {
                    msg.setText("是否确定该需求已找到场地");
                }
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request starts first and the dialog closes at once, whatever the
                        // result.
                        genggai(itemId, type);
                        dialog.dismiss();
                    }
                });
                // The window is transparent, so only the layout's own background shows.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });
    }

    /**
     * Posts a status change. When the server returns code 1 it reloads from page 1.
     */
    private void genggai(int itemId, String type) {
        Map<String, String> param = new HashMap<>();
        // ids carries the row's id as text (the adapter passes getId()).
        param.put("ids", itemId + "");
        param.put("status", type);
        MyOkHttp.post("https://api.app-service.example/api/v1/field/status_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongqiu---error", "" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongqiu", response);
                if (getView() == null) return;
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                if (bean.getCode() == 1) {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    page = 1; // from the top, so the changed row moves and nothing repeats
                    getDate();
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife clears the bound views here; they are valid only between bind and this call.
        unbinder.unbind();
    }

    /**
     * Loads this user's unfinished demands (type 2, status "notfinished") for the current page.
     */
    public void getDate() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "2");
        param.put("status", "notfinished");
        param.put("page", page + "");
        param.put("num", num + "");
        MyOkHttp.post("https://api.app-service.example/api/v1/field/list_uid_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongying--error", "" + e);
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                if (page > 1) page--;
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongying", response);
                if (getView() == null) return;
                bean = new Gson().fromJson(response, MyGongyingBean.class);
                // The list is cleared before the code is checked, so a failed first page leaves it
                // empty and shows the placeholder.
                if (page == 1) {
                    list.clear();
                }
                if (bean.getCode() == 1) {
                    if (page == 1) {
                        // This replaces the field with the server's list, or an empty one when
                        // there is none. Later pages append to that new list, and setList hands
                        // it to the adapter.
                        list = bean.getData() != null ? bean.getData() : new ArrayList<MyGongyingBean.DataBean>();
                    } else {
                        list.addAll(bean.getData());
                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // No rows show the placeholder.
                if (list == null || list.isEmpty()) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);
                }
                adapter.setList(list);
                // One callback serves both refresh and load-more, so both indicators are finished.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }
        });
    }

}
