/*
 * Shows one event with two tabs, an introduction and a sign-up list, each a fragment in a
 * ViewPager whose tabs come from mTitles. A click handler closes the screen from the back view.
 * The submit view only shows a local sign-up confirmation and then locks itself.
 */
package mw.com.milkyway.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.fragment.HuodongJieshaoFragment;
import mw.com.milkyway.fragment.HuodongLiebiaoFragment;

public class HuodongInfoActivity extends BaseActivity {

    @BindView(R.id.layout_fanhui)
    RelativeLayout layoutFanhui;
    @BindView(R.id.layout_fenxiang)
    RelativeLayout layoutFenxiang;
    @BindView(R.id.im_huodong)
    ImageView imHuodong;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_dizhi)
    TextView tvDizhi;
    @BindView(R.id.tv_shijian)
    TextView tvShijian;
    @BindView(R.id.tv_renshu)
    TextView tvRenshu;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    HuodongJieshaoFragment jieshaoFragment;
    HuodongLiebiaoFragment liebiaoFragment;
    /**
     * The tab titles follow the same order as the fragments added in setupViewPager, so the first
     * title goes with the introduction fragment.
     */
    String[] mTitles = {"活动介绍", "报名列表"};
    List<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_info);
        ButterKnife.bind(this);
        setupViewPager();
    }

    private void setupViewPager() {
        fragmentList = new ArrayList<>();
        jieshaoFragment = new HuodongJieshaoFragment();
        liebiaoFragment = new HuodongLiebiaoFragment();
        fragmentList.add(jieshaoFragment);
        fragmentList.add(liebiaoFragment);
        // The fragments are created here each time the activity is built, and the adapter gets the
        // same list and titles it pairs by index.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, mTitles);
        viewpager.setAdapter(adapter);
        // Tabs are bound after the adapter is set, so they take their count and titles from that
        // adapter.
        tabs.setupWithViewPager(viewpager);
    }

    @OnClick({R.id.layout_fanhui, R.id.layout_fenxiang, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_fanhui:
                // Back closes only this screen.
                finish();
                break;
            case R.id.tv_submit:
                // No request is sent. The button greys out and is disabled so it cannot be tapped
                // again.
                Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
                tvSubmit.setText("报名成功");
                tvSubmit.setBackgroundColor(Color.parseColor("#CCCCCC"));
                tvSubmit.setEnabled(false);
                break;
        }
    }
}
