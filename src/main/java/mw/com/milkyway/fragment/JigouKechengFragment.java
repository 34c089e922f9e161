/*
 * Shows a list of courses handed in through the constructor, laying them out vertically with a
 * course adapter. Nothing is fetched here: the rows are fixed once the fragment is created, and
 * the view binding is released when the view is destroyed.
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

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.KechengAdapter;
import mw.com.milkyway.bean.KechengListBean;

/**
 * The course list is passed through the constructor, so lint's check against constructors with
 * arguments is suppressed.
 */
@SuppressLint("ValidFragment")
public class JigouKechengFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Starts empty so the no-argument constructor yields an empty list instead of null; the other
     * constructor replaces it with the caller's list reference.
     */
    List<KechengListBean.DataBean> list = new ArrayList<>();
    View view;

    /** The system re-creates the page with this one after a restart; it then shows no data. */
    public JigouKechengFragment() {
    }

    public JigouKechengFragment(List<KechengListBean.DataBean> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_jigou_kecheng, container, false);
        unbinder= ButterKnife.bind(this,view);
        initView();
        return view;
    }

    private void initView() {
        // Runs after view is set in onCreateView, since the layout manager and adapter take its
        // context.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        KechengAdapter kechengAdapter = new KechengAdapter(view.getContext(), list);
        recyclerView.setAdapter(kechengAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
