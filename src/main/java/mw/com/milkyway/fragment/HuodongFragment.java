/*
 * Shows the activities page. It inflates the layout, binds its views and fills the list through a
 * DoingsAdapter. Tapping the sign-up button opens HuodongInfoActivity, and the binding is released
 * when the view is destroyed.
 */
package mw.com.milkyway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Arrays;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.HuodongInfoActivity;
import mw.com.milkyway.adapter.DoingsAdapter;

/**
 * 活动: the list of activities (the same rows as 我的活动) and a 报名 button; both lead to the
 * activity detail. Bound by the committed HuodongFragment_ViewBinding.
 */
public class HuodongFragment extends Fragment {

    TextView tvBaoming;
    RecyclerView rvHuodong;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_huodong, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvHuodong.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets a fixed list of three empty strings, so exactly three rows appear.
        rvHuodong.setAdapter(new DoingsAdapter(getActivity(), Arrays.asList("", "", "")));
        return view;
    }

    void onViewClicked() {
        startActivity(new Intent(getActivity(), HuodongInfoActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so this fragment no longer holds the discarded
        // view.
        unbinder.unbind();
    }
}
