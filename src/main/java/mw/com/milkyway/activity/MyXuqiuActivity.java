/*
 * Shows four fragment pages in a ViewPager with tabs. The pages are built in initView, which
 * onCreate calls after setting the layout and binding views. When the starting intent carries a
 * "type" extra, a one-button notice dialog is shown over the pages. The back area closes the
 * screen.
 */
package mw.com.milkyway.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.fragment.XuqiuQuanbuFragment;
import mw.com.milkyway.fragment.XuqiuQuxiaoFragment;
import mw.com.milkyway.fragment.XuqiuWeitigongFragment;
import mw.com.milkyway.fragment.XuqiuYitigongFragment;

public class MyXuqiuActivity extends BaseActivity {
    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Titles are matched to mFragments by position, so each title labels the page added at the
     * same index in initView.
     */
    String[] mTitles = {"全部", "待审核", "未提供", "已提供"};
    /**
     * Replaced by a new list in initView before any page is added.
     */
    List<Fragment> mFragments = new ArrayList<>();

    XuqiuQuanbuFragment quanbuFragment;
    XuqiuWeitigongFragment weitigongFragment;
    XuqiuYitigongFragment yitigongFragment;
    XuqiuQuxiaoFragment quxiaoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_xuqiu);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        String type=getIntent().getStringExtra("type");
            // Any non-null value triggers the notice; the extra's content is not otherwise used.
            if (type != null) {
            final Dialog dialog = new Dialog(MyXuqiuActivity.this);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.baoming);
            TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
            TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
            TextView msg = (TextView) dialog.findViewById(R.id.tv_msg);
                // Hides this view and the cancel button, leaving one button that only dismisses
                // the dialog.
                View view=dialog.findViewById(R.id.view);
                view.setVisibility(View.GONE);
            msg.setText("您的需求已提交后台审核，请耐心等待");
                cancel.setVisibility(View.GONE);
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.show();
        }

        mFragments = new ArrayList<>();
        quanbuFragment = new XuqiuQuanbuFragment();
        weitigongFragment = new XuqiuWeitigongFragment();
        yitigongFragment = new XuqiuYitigongFragment();
        quxiaoFragment = new XuqiuQuxiaoFragment();
        mFragments.add(quanbuFragment);
        mFragments.add(quxiaoFragment);
        mFragments.add(weitigongFragment);
        mFragments.add(yitigongFragment);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
        // With four pages, a limit of 4 keeps every page attached, so switching tabs does not
        // rebuild any of them.
        viewpager.setOffscreenPageLimit(4);
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }
}
