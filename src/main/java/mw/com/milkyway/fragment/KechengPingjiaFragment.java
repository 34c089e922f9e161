/*
 * Shows a list of reviews that is handed in through the constructor, using KechengPingjiaAdapter.
 * No request is made, and fetchData is empty. The swipe-refresh layout is disabled, and its
 * listener would only stop the spinner and toast after 1.2 seconds. A "key" argument, if present,
 * overrides the default title.
 */
package mw.com.milkyway.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.KechengPingjiaAdapter;
import mw.com.milkyway.bean.KechengPingjiaBean;

/**
 * 评价
 */
@SuppressLint("ValidFragment")
public class KechengPingjiaFragment extends BaseFragment {
    private static final String KEY = "key";

    RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private String title = "测试";
    /**
     * Set only by the one-argument constructor. It is null after the no-argument constructor.
     */
    List<KechengPingjiaBean.DataBean> data;

    /** The system re-creates the page with this one after a restart; it then shows no data. */
    public KechengPingjiaFragment() {
    }

    public KechengPingjiaFragment(List<KechengPingjiaBean.DataBean> data) {
        this.data = data;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kecheng_pingjia;
    }

    @Override
    protected void initView(View view) {
        Bundle arguments = getArguments();
        // Without arguments the default title stays in place.
        if (arguments != null) {
            title = arguments.getString(KEY);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        // Disabled, so a swipe never reaches the listener below.
        mSwipeRefreshLayout.setEnabled(false); //disable refresh
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the constructor list directly. That list is null when the page was
        // re-created through the no-argument constructor.
        mRecyclerView.setAdapter(new KechengPingjiaAdapter(data));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1200 ms it ends the spinner and toasts, without reloading anything.
                mSwipeRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);//refresh end
                        Toast.makeText(mContext, "刷新完成", Toast.LENGTH_SHORT).show();
                    }
                }, 1200);

            }
        });
    }

    @Override
    public void fetchData() {

    }
}
