/*
 * Shows the user's history records ten per page and lets the user pick records to delete.
 * requestDataa posts the current mPage as request id 0. onResponse fills the datas list, which the
 * HistoryAdapter shares, and a confirmed delete posts the picked ids as request id 1. The commit
 * button switches a manage mode, tracked both by guanli and by its own label, that shows
 * checkboxes and the bottom bar. Back leaves that mode before it closes the screen.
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
import mw.com.milkyway.adapter.HistoryAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.MyRecordBean;
import mw.com.milkyway.utils.OutLogin;

import okhttp3.Call;

public class HistoryRecordActivity extends BaseActivity {

    /**
     * One-based page number. onRefresh resets it to 1, onLoadMore advances it, and onError winds
     * back a failed later page.
     */
    private int mPage = 1;
    /**
     * This is the same list instance handed to the adapter in initUi, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<MyRecordBean.Data> datas;
    private HistoryAdapter adapter;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tv_shanchu)
    TextView tvShanchu;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.layout_que)
    LinearLayout layoutQue;
    @BindView(R.id.tv_quanxuan)
    TextView tvQuanxuan;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void initUi() {
        setTitle("历史记录");
        setCommit("管理");
        rv.setLayoutManager(new LinearLayoutManager(context));
        datas = new ArrayList<>();
        adapter = new HistoryAdapter(context, datas);
        rv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        tvShanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays true only when no record has isIsno set, so it means "nothing selected".
                boolean shanchu = true;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isIsno()) {
                        shanchu = false;
                    }
                }
                if (shanchu) {
                    toast0("未选择");
                } else {
                    final Dialog dialog = new Dialog(HistoryRecordActivity.this);
                    // The dialog closes only through its cancel or submit view.
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.baoming);
                    TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                    TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
                    TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
                    msg.setText("是否删除已选中课程？");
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
                            // comma-separated ids of the selected records
                            String ids = "";
                            // If the records with ids 3 and 7 are selected, ids becomes "3,7,"
                            // with a trailing comma.
                            for (int i = 0; i < datas.size(); i++) {
                                if (datas.get(i).isIsno()) {
                                    ids = ids + datas.get(i).getId() + ",";
                                }
                            }
                            HashMap<String, String> params = new HashMap<>();
                            params.put("ids", ids);
                            // Id 1 routes the reply to the delete branch of onResponse.
                            OkHttpManager.post(1, "http://api.app-backend.example/api/v1/record/delGoodsrecord_post_json",
                                    params, HistoryRecordActivity.this);
                        }
                    });
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
            }
        });
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    public void requestDataa() {
        super.requestDataa();
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(mPage));
        params.put("num", "10");
        // Id 0 routes the reply to the list branch of onResponse, and onError handles the same id.
        OkHttpManager.post(0, "http://api.app-backend.example/api/v1/record/record_get_json", params, this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always restarts from page 1, so onResponse clears the old list before adding
        // the first page.
        mPage = 1;
        requestDataa();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // The page is advanced before the request, so the request asks for the next page. If it
        // fails, onError steps it back.
        mPage++;
        requestDataa();
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        switch (id) {
            case 0:
                // The page number decides whether this reply was a refresh or a load-more, and
                // which refresh indicator to stop.
                if (mPage == 1) {
                    datas.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }
                MyRecordBean myRecordBean = new Gson().fromJson(response, MyRecordBean.class);
                // finish() does not return from this method, so the rest of this case still runs
                // after the logout.
                if (myRecordBean.getCode() == 400) {
                    OutLogin.outLogin(HistoryRecordActivity.this);
                    finish();
                }
                if (myRecordBean.getCode() == 1) {
                    datas.addAll(myRecordBean.getData());
                } else {
                    toast0(myRecordBean.getMsg());
                }
                // The empty-state layout shows whenever the list has no rows after this reply,
                // including after a failed first page.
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
                    // After a successful delete, the base class's beginRefreshing is called. While
                    // the label reads "取消", onBackPressed then only leaves manage mode and does
                    // not close the screen.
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
                // Only the list request has error handling here. A failed delete only falls to the
                // base class.
                if (mPage == 1) {
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                    mPage--; // the failed page is asked for again on the next load-more
                }
                break;
        }
    }

    /**
     * True while manage mode is on. It is kept in step with the commit label, which onBackPressed
     * reads instead.
     */
    boolean guanli = false;

    @Override
    public void onCommitClick() {
        super.onCommitClick();
        if (guanli) {
            layoutBottom.setVisibility(View.GONE);
            guanli = false;
        } else {
            // Previous selections are cleared only when entering manage mode, so each manage
            // session starts with nothing picked.
            adapter.clearSelectIds();
            layoutBottom.setVisibility(View.VISIBLE);
            guanli = true;
        }
        adapter.setShowCheckbox(guanli);
        // The label is flipped from its current text, not from guanli, so the two flip together
        // only while they start in step.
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
                // The label is read before it is changed. "全部选中" selects all and the label becomes
                // "全部取消". The next tap passes false and restores the label.
                adapter.setQuanxuan(tvQuanxuan.getText().equals("全部选中"));
                tvQuanxuan.setText(tvQuanxuan.getText().equals("全部选中") ? "全部取消" : "全部选中");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In manage mode, back resets the label, hides the bottom bar and removes the checkboxes
        // instead of leaving the screen.
        if (getViewText(getTvCommit()).equals("取消")) {
            setCommit("管理");
            layoutBottom.setVisibility(View.GONE);
            guanli = false;
            adapter.setShowCheckbox(guanli);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Hides the loading indicator that requestDataa and the delete submit show.
        avi.hide();
    }
}
