/*
 * Shows six sort options in a three-column grid through PaixuAdapter. onCreateView binds the
 * views, calls initView to attach the adapter to list, and then calls initData to add the option
 * labels. The layout_yinying area has a click handler that does nothing.
 */
package mw.com.milkyway.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.PaixuAdapter;

/**
 * 排序
 */
public class KechengPaixuFragment extends Fragment {

    View view;
    @BindView(R.id.rv_xuanxiang)
    RecyclerView rvXuanxiang;

    /**
     * Option labels in display order. The adapter receives this list before initData fills it.
     */
    List<String> list = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.layout_yinying)
    FrameLayout layoutYinying;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         view = inflater.inflate(R.layout.fragment_kecheng_paixu, container, false);
        unbinder = ButterKnife.bind(this,view);

        // initView runs before initData, so the adapter is created around the list while it is
        // still empty.
        initView();
        initData();
        return view;
    }

    private void initData() {
        list.add("综合排序");
        list.add("好评率排序");
        list.add("人气排序");
        list.add("价格最低");
        list.add("价格最高");
        list.add("离我最近");
    }

    private void initView() {
        // Three columns lay the six options out in two rows.
        rvXuanxiang.setLayoutManager(new GridLayoutManager(view.getContext(), 3));
        rvXuanxiang.setAdapter(new PaixuAdapter(list));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Clicks on this area are consumed and do nothing.
     */
    @OnClick(R.id.layout_yinying)
    public void onViewClicked() {

    }
}
