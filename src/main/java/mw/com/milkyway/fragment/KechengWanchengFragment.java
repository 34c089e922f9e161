/*
 * Lists the user's completed course orders in a RecyclerView, ten per page, through requestData
 * and onResponse. requestData posts the current mPage with status completed, under request id 0,
 * with this fragment as the callback; onResponse parses the reply into datas, the list given to
 * the adapter in initUi. onRefresh resets mPage to 1 so the next reply replaces the list, and
 * onLoadMore advances mPage so the reply is appended.
 */
package mw.com.milkyway.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.KechengWanchengAdapter;
import mw.com.milkyway.base.BaseFragment;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.KeChengBean;
import mw.com.milkyway.utils.OutLogin;

public class KechengWanchengFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private ArrayList<KeChengBean.Data> datas;
    private KechengWanchengAdapter adapter;
    /**
     * Page number sent to the server, starting at 1; it is not rolled back when a page comes back
     * empty, so the next load-more asks for the page after it.
     */
    private int mPage = 1;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;

    @Override
    protected void initUi() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        datas = new ArrayList<>();
        // The adapter is built on datas here; onResponse changes that list and then calls
        // notifyDataSetChanged.
        adapter = new KechengWanchengAdapter(context, datas);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void requestData() {
        super.requestData();
        HashMap<String, String> params = new HashMap<>();
        // For example, after two load-mores mPage is 3 and the body asks for page 3 with num 10.
        params.put("page", String.valueOf(mPage));
        params.put("num", "10");
        params.put("status", "completed");
        OkHttpManager.post(0, "http://api.courses.example/api/v1/order/goodsLists_get_json", params, this);
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kecheng_wancheng;
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        Log.e("kecheng",response);
        switch (id) {
            case 0:
                // Page 1 means a refresh, so old rows are dropped before the new ones are added
                // and the refresh spinner ends; any later page ends the load-more spinner instead
                // and appends.
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                KeChengBean keChengBean = new Gson().fromJson(response, KeChengBean.class);
                // On code 400 the user is logged out and the activity finished, but the method
                // carries on; since 400 is not 1, the message toast below also runs.
                if (keChengBean.getCode()==400){
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (keChengBean.getCode()==1){
                    if (keChengBean.getData()!=null&&keChengBean.getData().size()>0){
                        datas.addAll(keChengBean.getData());

                    }
                }else{
                    toast0(keChengBean.getMsg());
                }

                // The empty-state layout appears whenever no rows are held, including after a
                // failed or empty first page.
                if (datas.size() == 0 || datas.isEmpty()) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);

                }

                adapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        mPage++;
        requestData();
    }
    @Override
    public void onRequestFinish() {
        super.onRequestFinish();

    }

}
