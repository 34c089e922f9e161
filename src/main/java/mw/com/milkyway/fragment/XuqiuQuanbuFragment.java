/*
 * Lists the user's entries of type "2" from list_uid_json in pages of ten, with pull-to-refresh
 * and load-more. Tapping a row's action opens a confirmation dialog. The field page is shared by
 * initRefresh, getDate and genggai: refresh and a successful status change reset it to 1, and
 * load-more advances it. getDate's callback merges each page into list and hands the result to the
 * adapter. Confirming the dialog makes genggai post the new status and, on code 1, reload from
 * page 1.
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
import mw.com.milkyway.adapter.XuqiuQuanbuAdapter;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.inter.IOnItem;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

//我的需求-全部
public class XuqiuQuanbuFragment extends Fragment {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_refresh)
    TwinklingRefreshLayout layoutRefresh;
    Unbinder unbinder;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;

    /**
     * Created in initView with the shared list. Every getDate response passes the current list to
     * it through setList.
     */
    XuqiuQuanbuAdapter adapter;
    MyGongyingBean bean;
    /**
     * 1-based page number of the next request; a failed load-more steps it back.
     */
    int page = 1;
    /**
     * Rows requested per page.
     */
    int num = 10;

    /**
     * Starts as the list given to the adapter. A successful page-1 response replaces the whole
     * field, and later pages append to whatever it then holds.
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
                // Back to 1 so the response clears and replaces the list instead of appending.
                page = 1;
                getDate();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Advanced before the request. onError steps it back if the load fails.
                page++;
                getDate();
            }
        });
    }

    private void initView() {
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new XuqiuQuanbuAdapter(getActivity(), list);
        rv.setAdapter(adapter);

        // The adapter reports a row id and an action type. The type picks the dialog text and is
        // also sent as the new status.
        adapter.setiOnItem(new IOnItem() {
            @Override
            public void iOnItem(int itemId, String type) {
                final Dialog dialog = new Dialog(getActivity());
                // Not cancelable, so back and outside taps are ignored and only the two buttons
                // close it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.baoming);
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
                TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
                // The exact string "cancel" selects the cancel prompt; any other type gets the
                // confirmation prompt.
                if (type.equals("cancel")) {
                    msg.setText("是否取消该需求的发布");
                } else {
                    msg.setText("是否确定需求已找到场地");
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
                        // Sends the change with the row's id and the same type, then closes the
                        // dialog.
                        genggai(itemId, type);
                        dialog.dismiss();
                    }
                });
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.show();
            }
        });
    }

    //更改状态
    private void genggai(int itemId, String type) {
        //修改状态
        Map<String, String> param = new HashMap<>();
        // The id is sent as text, for example 42 becomes "42".
        param.put("ids", itemId + "");
        param.put("status", type);
        MyOkHttp.post("http://api.app.example/api/v1/field/status_post_json", param, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongqiu---error", e + "");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongqiu", response);
                // After onDestroyView the bound views are unbound, so a late reply is dropped.
                if (getView() == null) return;
                BaseBean bean = new Gson().fromJson(response, BaseBean.class);
                // Code 1 shows the server message and reloads from page 1. Code
                // 400 logs out and closes the activity. Any other code only shows the message.
                if (bean.getCode() == 1) {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                    page = 1; // from the top, so the changed row moves and nothing repeats
                    getDate();
                } else if (bean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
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

    /**
     * 获取数据
     */
    public void getDate() {
        Map<String, String> param = new HashMap<>();
        // The status parameter is sent empty here, while XuqiuQuxiaoFragment sends "pending". All
        // other parameters are the same.
        param.put("type", "2");
        param.put("status", "");
        // Example: page 3 with num 10 asks for the third batch of ten rows.
        param.put("page", page + "");
        param.put("num", num + "");

        MyOkHttp.post("http://api.app.example/api/v1/field/list_uid_json", param, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("gongying--error", e + "");
                // the view is gone once onDestroyView has unbound it
                if (getView() == null) return;
                // Example: if loading page 3 fails, page drops back to 2 so the next load-more
                // asks for 3 again. Page 1 is never lowered.
                if (page > 1) page--;
                layoutRefresh.finishRefreshing();
                // Both indicators are stopped because the failed request may have come from either
                // gesture.
                layoutRefresh.finishLoadmore();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("gongying", response);
                if (getView() == null) return;
                bean = new Gson().fromJson(response, MyGongyingBean.class);
                // Page 1 clears the list even when the code is not 1. A failed refresh therefore
                // empties the screen and shows the empty view.
                if (page == 1) {
                    list.clear();
                }
                if (bean.getCode() == 1) {
                    if (page == 1) {
                        // On page 1 the field is replaced by the parsed list, or an empty one when
                        // there is none, and setList receives this new list.
                        list = bean.getData() != null ? bean.getData() : new ArrayList<MyGongyingBean.DataBean>();
                    } else {
                        // Later pages append to the current list, which after a page-1 success is
                        // the parsed list itself.
                        list.addAll(bean.getData());
                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                // layoutQue is the empty-state view, shown exactly when no rows remain.
                if (list == null || list.isEmpty()) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);
                }

                // Both indicators are stopped after each response, whichever gesture started it.
                adapter.setList(list);
                layoutRefresh.finishRefreshing();
                layoutRefresh.finishLoadmore();
            }
        });
    }
}
