/*
 * Shows an organization's introduction as a vertical list whose adapter is built from the info
 * bean and organization id passed to the constructor. Those two values live only in fields, so the
 * list shows whatever the constructor received; the binding made in onCreateView is released in
 * onDestroyView.
 */
package mw.com.milkyway.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.ImageAdapter;
import mw.com.milkyway.bean.JigouInfoBean;

/**
 * Lint's check against fragment constructors with arguments is suppressed because the data arrives
 * through the two-argument constructor.
 */
@SuppressLint("ValidFragment")
public class JigouJianjieFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    View view;
    JigouInfoBean jigouInfoBean;
    String org_id;

    /** The system re-creates the page with this one after a restart; it then shows no data. */
    public JigouJianjieFragment() {
    }

    public JigouJianjieFragment(JigouInfoBean jigouInfoBean, String org_id) {
        this.jigouInfoBean = jigouInfoBean;
        this.org_id = org_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jigou_jianjie, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Uses the inflated view's context, so initView must run after view is assigned in
        // onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        ImageAdapter imageAdapter = new ImageAdapter(jigouInfoBean, org_id);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
