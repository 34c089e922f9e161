/*
 * Base fragment following the same pattern as BaseActivity: it inflates the subclass layout and
 * binds ButterKnife. Once the view exists it calls initUi and initListener, sets up an optional
 * refresh layout, then calls requestData. Refresh and load-more events are gated on connectivity
 * before the overridable onRefresh and onLoadMore run. OkHttpManager callbacks default to doing
 * nothing except onException, which shows a toast.
 */
package mw.com.milkyway.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;

import mw.com.milkyway.R;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements OkHttpManager.StringCallback, BGARefreshLayout.BGARefreshLayoutDelegate {

    public Context context;
    public View rootView;
    public BGARefreshLayout mRefreshLayout;
    private Unbinder unbinder;

    protected abstract void initUi();

    protected abstract void initListener();

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // rootView is kept on the fragment, so when the view is recreated the same inflated tree
        // is returned instead of a new one.
        if (rootView == null)
            rootView = View.inflate(context, getLayoutId(), null);
        // Binds again on every onCreateView, replacing the earlier unbinder.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUi();
        initListener();
        // initRefresh runs after initUi and initListener, so mRefreshLayout is still null while
        // those two run.
        initRefresh();
        requestData();

    }

    private void initRefresh() {
        mRefreshLayout = rootView.findViewById(R.id.bga_refresh_layout);
        if (mRefreshLayout != null) {
            mRefreshLayout.setDelegate(this);
            BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(context, true);
            mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        }
    }

    public void requestData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens when the fragment is destroyed, not when its view is; the null check
        // covers a fragment whose onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onException(Throwable e) {
        toast0("发生异常：" + e.getMessage());
    }

    @Override
    public void onError(Call call, Exception e, int id) {

    }

    @Override
    public void onResponse(String response, int id) {

    }

    @Override
    public void onRequestFinish() {

    }

    public void toast0(String msg) {
        ToastUtils.showShort(msg);
    }

    public void toast1(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            onRefresh();
        } else {
            toast0("网络不可用");
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (NetworkUtils.isConnected()) {
            onLoadMore();
            return true;
        } else {
            toast0("网络不可用");
            return false;
        }
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    public void beginRefreshing() {
        // Needs a bga_refresh_layout in the layout, since mRefreshLayout is otherwise null.
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }
}
