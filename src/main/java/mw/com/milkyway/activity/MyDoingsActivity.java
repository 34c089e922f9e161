/*
 * Lists the user's activities in a vertical RecyclerView and answers refresh and load-more only
 * with a toast.
 */
package mw.com.milkyway.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.Arrays;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.DoingsAdapter;
import mw.com.milkyway.base.BaseActivity;

public class MyDoingsActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydoings;
    }

    @Override
    protected void initUi() {
        setTitle("我的活动");
        rv.setLayoutManager(new LinearLayoutManager(context));
        // Three empty strings give the adapter three rows.
        rv.setAdapter(new DoingsAdapter(context, Arrays.asList("","","")));
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }

    /**
     * Runs the base refresh handling and then only shows a toast; no data is reloaded here.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        toast0("正在刷新");
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        toast0("正在加载更多");
    }
}
