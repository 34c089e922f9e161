/*
 * Supply-list screen with four tabbed fragments. When it is opened with a "type" extra, it first
 * shows a one-button notice that the supply was submitted for review. Unlike the other list
 * screens it extends mw.com.milkyway.BaseActivity and sets its own content view and binding in
 * onCreate.
 */
package mw.com.milkyway.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.fragment.GongyingQuanbuFragment;
import mw.com.milkyway.fragment.GongyingQuxiaoFragment;
import mw.com.milkyway.fragment.GongyingWeiyudingFragment;
import mw.com.milkyway.fragment.GongyingYiyudingFragment;

public class MyGongyingActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    String[] mTitles = {"全部", "待审核", "未预订", "已预订"};
    List<Fragment> mFragments;
    GongyingQuanbuFragment quanbuFragment;
    GongyingQuxiaoFragment quxiaoFragment;
    GongyingWeiyudingFragment weiyudingFragment;
    GongyingYiyudingFragment yiyudingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gongying);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Any non-null "type" value, even an empty one, triggers the notice.
        if (getIntent().getStringExtra("type") != null) {
            final Dialog dialog = new Dialog(this);
            // Not cancelable, so back presses and outside taps leave it open; only the submit
            // button dismisses it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.baoming);
            TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
            TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
            View view = dialog.findViewById(R.id.view);
            view.setVisibility(View.GONE);
            msg.setText("您的供应已提交后台审核，请耐心等待");
            cancel.setVisibility(View.GONE);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A transparent window background lets only the layout's own drawing show.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }
        mFragments = new ArrayList<>();
        quanbuFragment = new GongyingQuanbuFragment();
        weiyudingFragment = new GongyingWeiyudingFragment();
        yiyudingFragment = new GongyingYiyudingFragment();
        quxiaoFragment = new GongyingQuxiaoFragment();
        // The fragment added at index i is shown under mTitles[i], so the order of these adds
        // decides which tab label each fragment gets.
        mFragments.add(quanbuFragment);
        mFragments.add(quxiaoFragment);
        mFragments.add(weiyudingFragment);
        mFragments.add(yiyudingFragment);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
        viewpager.setOffscreenPageLimit(4);
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }
}
