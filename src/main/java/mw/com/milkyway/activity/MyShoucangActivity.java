/*
 * Lists the user's saved items in a paged RecyclerView and lets them remove a selection.
 * requestDataa posts page mPage, 10 items per page, with request id 0. onRefresh resets mPage to 1
 * and onLoadMore increments it, and onResponse clears the list only for page 1 before appending.
 * The commit button toggles a manage mode that shows checkboxes and the bottom bar. Deleting posts
 * the checked ids with request id 1; on success the list is refreshed and manage mode is left
 * through onBackPressed.
 */
package mw.com.milkyway.activity;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.ShoucangAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.MyCollectionBean;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class MyShoucangActivity extends BaseActivity {
    @BindView(R.id.tv_quanxuan)
    TextView tvQuanxuan;
    @BindView(R.id.tv_shanchu)
    TextView tvShanchu;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Current page for the list request; 1 means the next response replaces the list instead of
     * appending to it.
     */
    private int mPage = 1;
    /**
     * Passed to ShoucangAdapter at construction; onResponse clears and appends to this same list
     * in place, then notifies the adapter.
     */
    private ArrayList<MyCollectionBean.Data> datas;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    private ShoucangAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shoucang;
    }

    /**
     * True while manage mode is on; kept in step with the bottom bar's visibility, the adapter's
     * checkbox flag and the commit label "取消".
     */
    boolean guanli = false;

    @Override
    protected void initUi() {
        setTitle("我的收藏");
        setCommit("管理");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        datas = new ArrayList<>();
        adapter = new ShoucangAdapter(context, datas);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts true and becomes false as soon as any item reports isIsno(), so true
                // means nothing is checked. With three items and none checked it stays true and
                // only a toast is shown.
                boolean shanchu = true;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isIsno()) {
                        shanchu = false;
                    }
                }
                if (shanchu) {
                    toast0("未选择");
                } else {
                    // Confirmation dialog built from the baoming layout; it is not cancelable, so
                    // only its two buttons close it.
                    final Dialog dialog = new Dialog(MyShoucangActivity.this);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.baoming);
                    TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                    TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
                    TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
                    msg.setText("是否取消收藏已选中课程？");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            avi.show();
                            // Joins the checked ids with a trailing comma, e.g. checked ids 3 and
                            // 7 give "3,7,".
                            String ids = "";
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).isIsno()) {
                                    ids += datas.get(i).getId() + ",";
                                }
                            }
                            HashMap<String, String> params = new HashMap<>();
                            params.put("ids", ids);
                            // Request id 1 routes the reply to the delete branch of onResponse.
                            OkHttpManager.post(1, "https://api.shop.example/api/v1/collection/delGoodsCollection_post_json", params, MyShoucangActivity.this);
                        }
                    });
                    // A transparent window background lets the layout's own background show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void requestDataa() {
        super.requestDataa();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("num", "10");
        // Request id 0 marks a list load for both onResponse and onError.
        OkHttpManager.post(0, "https://api.shop.example/api/v1/collection/collection_get_json", params, this);
        avi.show();
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Starting again from page 1 makes onResponse drop the old items and stop the pull-down
        // indicator.
        mPage = 1;
        requestDataa();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Advances the page before requesting, so the response is appended rather than replacing
        // the list.
        mPage++;
        requestDataa();
    }

    @Override
    public void onCommitClick() {
        super.onCommitClick();
        // Leaving manage mode hides the bottom bar; entering it first clears the adapter's
        // selection and then shows the bar.
        if (guanli) {
            layoutBottom.setVisibility(View.GONE);
            guanli = false;
        } else {
            adapter.clearSelectIds();
            layoutBottom.setVisibility(View.VISIBLE);
            guanli = true;
        }
        adapter.setShowCheckbox(guanli);
        // The label is flipped from its current text, not from guanli; both flip together on each
        // click.
        if (getViewText(getTvCommit()).equals("管理")) {
            setCommit("取消");
        } else {
            setCommit("管理");
        }
    }

    @OnClick({R.id.tv_quanxuan, R.id.tv_shanchu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_quanxuan:
                // Passes true to setQuanxuan when the label reads "全部选中" and false otherwise, then
                // swaps the label to the other text.
                boolean quanxuan = tvQuanxuan.getText().equals("全部选中");
                adapter.setQuanxuan(quanxuan);
                tvQuanxuan.setText(quanxuan ? "全部取消" : "全部选中");
                break;
            case R.id.tv_shanchu:
                break;
        }
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 0:
                // Page 1 is a refresh, so old items are dropped and the pull-down indicator stops;
                // later pages only stop the load-more indicator.
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                MyCollectionBean myCollectionBean = new Gson().fromJson(response, MyCollectionBean.class);
                // Code 400 logs the user out and closes the screen.
                if (myCollectionBean.getCode() == 400) {
                    OutLogin.outLogin(MyShoucangActivity.this);
                    finish();
                }
                // Only code 1 adds items. Any other code shows the server message and leaves datas
                // as it is, which for page 1 was already cleared.
                if (myCollectionBean.getCode() == 1) {
                    datas.addAll(myCollectionBean.getData());
                } else {
                    toast0(myCollectionBean.getMsg());
                }
                // The placeholder shows whenever the combined list is empty, e.g. a page-1
                // response with no items.
                if (datas == null || datas.isEmpty()) {
                    layoutQue.setVisibility(View.VISIBLE);
                } else {
                    layoutQue.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                break;
            case 1:
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                if (baseBean.getCode() == 1) {
                    // After a successful delete, the list is reloaded from page 1 through the
                    // refresh layout. onBackPressed then leaves manage mode, or closes the screen
                    // if manage mode is off.
                    beginRefreshing();
                    toast0("删除成功");
                    onBackPressed();
                } else {
                    toast0(baseBean.getMsg());
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        super.onError(call, e, id);
        switch (id) {
            case 0:
                // Only list loads started a refresh or load-more indicator, so only id 0 needs to
                // stop one.
                if (mPage == 1) {
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                break;
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Hides the indicator shown by requestDataa and by the delete confirmation.
        avi.hide();
    }

    @Override
    public void onBackPressed() {
        // In manage mode, back resets the label, bottom bar, flag and checkboxes instead of
        // leaving; only outside manage mode does back close the activity.
        if (getViewText(getTvCommit()).equals("取消")) {
            setCommit("管理");
            layoutBottom.setVisibility(View.GONE);
            guanli = false;
            adapter.setShowCheckbox(guanli);
        } else {
            super.onBackPressed();
        }
    }
}
