/*
 * Lists the user's field entries for type 1 with an empty status, with pull-to-refresh and
 * load-more. A row action can change an entry's status after a confirm dialog. getDate posts the
 * current page. Its callback replaces or extends list, toggles the empty view and hands list to
 * the adapter. The row action runs dialog, then genggai, then the status endpoint; on success it
 * resets page to 1 and calls getDate. Every callback that touches views first checks getView, so
 * it does nothing once the view is destroyed.
 */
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
import mw.com.milkyway.adapter.GongyingAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.inter.IOnItem;
import mw.com.milkyway.utils.MyOkHttp;

import okhttp3.Call;

public class GongyingQuanbuFragment extends Fragment {

    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    Unbinder unbinder;
    /**
     * The last parsed list reply, kept only to read its code, data and message.
     */
    MyGongyingBean bean;
    GongyingAdapter adapter;
    private List<MyGongyingBean.DataBean> list = new ArrayList<>();
    /**
     * The 1-based page to fetch next. Refresh sets it to 1, load-more raises it and a failed fetch
     * steps it back.
     */
    int page = 1;
    int num = 10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gongying_quanbu, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getDate only starts the request. Its reply uses the adapter and the refresh layout,
        // which the next two calls set up.
        getDate();
        initView();
        initRefresh();
        return view;
    }

    private void initRefresh() {
        layoutRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh starts over at page 1, and the reply then replaces the list instead of
                // appending to it.
                page = 1;
                getDate();

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more asks for the next page, for example 2 after the first. If that fetch
                // fails, onError puts page back to 1.
                page++;
                getDate();
            }
        });
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GongyingAdapter(getActivity(), list);
        rv.setAdapter(adapter);
        adapter.setiOnItem(new IOnItem() {
            @Override
            public void iOnItem(final int itemId, final String type) {
                final Dialog dialog = new Dialog(getActivity());
                // The dialog is not cancelable, so back presses and outside touches do nothing;
                // only the two buttons close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.baoming);
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
                TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
                if (type.equals("cancel")) {
                    msg.setText("是否取消该场地的供应");
                } else {
                    msg.setText("是否确定该场地已被预订");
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
                        genggai(itemId, type);
                        dialog.dismiss();
                    }
                });
                // Clears the default window background, so only the baoming layout's own
                // background is drawn.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }


        });
    }

    private void genggai(int itemId, String type) {
        Map<String, String> param = new HashMap<>();
        // Sends a single id in the "ids" field, made into a string by concatenation.
        param.put("ids", itemId + "");
        param.put("status", type);
        MyOkHttp.post("http://api.shop.example/api/v1/field/status_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure is only logged: there is no toast and the list is not reloaded.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void getDate() {
        Map<String, String> param = new HashMap<>();
        param.put("type", "1");
        param.put("status", "");
        param.put("page", page + "");
        param.put("num", num + "");
        MyOkHttp.post("http://api.shop.example/api/v1/field/list_uid_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongying--error", "" + e);
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, page 3 fails and goes back to 2; page 1 is never lowered.
                if (page > 1) page--;
                // Both finish calls run because the callback cannot tell whether a refresh or a
                // load-more started the request.
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongying", response);
                if (getView() == null) return;
                bean = new Gson().fromJson(response, MyGongyingBean.class);
                // On page 1 the old rows are dropped before the code is checked, so a failed
                // refresh leaves the empty view showing.
                if (page == 1) {
                    list.clear();
                }
                if (bean.getCode() == 1) {
                    if (page == 1) {
                        // Page 1 takes the reply's own list object, or a new empty list when data
                        // is null. From here on, list no longer refers to the list the adapter was
                        // built with.
                        list = bean.getData() != null ? bean.getData() : new ArrayList<MyGongyingBean.DataBean>();
                    } else {
                        // Later pages are appended, and only when the code is 1.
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
                // setList hands over the current list object, which matters after the page 1
                // reassignment above.
                adapter.setList(list);
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }
        });
    }


}
