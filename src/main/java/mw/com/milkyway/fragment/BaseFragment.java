package mw.com.milkyway.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;

import mw.com.milkyway.base.OkHttpManager;
import okhttp3.Call;

/**
 * Lazy-loading fragment base (not the same class as base.BaseFragment). The default onCreateView
 * inflates getLayoutId() and hands the view to initView(View); fragments that inflate their own
 * layout override onCreateView and return 0 from getLayoutId(). fetchData() runs once, the first
 * time the fragment's view exists while it is visible to the user (a pager page when it is shown,
 * a plain fragment right away).
 */
public abstract class BaseFragment extends Fragment implements OkHttpManager.StringCallback {

    protected Context mContext;
    private boolean isViewInitiated;
    private boolean isDataInitiated;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public abstract void fetchData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() == 0) {
            return null;
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    /**
     * Runs fetchData() once the view exists and the fragment is visible; forceUpdate runs it again.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (getUserVisibleHint() && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            isDataInitiated = true;
            fetchData();
            return true;
        }
        return false;
    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view (back from the back stack) loads again when shown.
        isViewInitiated = false;
        isDataInitiated = false;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        if (isAdded()) {
            toast0("操作失败，请重试！");
        }
    }

    @Override
    public void onResponse(String response, int id) {
    }

    @Override
    public void onException(Throwable e) {
        toast0("发生异常：" + e.getMessage());
    }

    @Override
    public void onRequestFinish() {
    }

    public void toast0(String msg) {
        ToastUtils.showShort(msg);
    }
}
