/*
 * Order-list screen with four tabs, each backed by its own fragment in a ViewPager. initUi builds
 * the fragments in the order of mTitles, because the adapter pairs the fragment and the title at
 * each index, and the tab strip takes its labels from that adapter.
 */
package mw.com.milkyway.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.fragment.DingdanDaifukuanFragment;
import mw.com.milkyway.fragment.DingdanQuangbuFragment;
import mw.com.milkyway.fragment.DingdanYiguanbiFragment;
import mw.com.milkyway.fragment.DingdanYiwanchengFragment;

public class MyDingdanActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab labels by index; mTitles[i] is shown for mFragments[i], so the two must stay the same
     * length and order.
     */
    String[] mTitles = {"全部", "待付款", "已付款", "已关闭"};
    List<Fragment> mFragments;
    DingdanQuangbuFragment quangbuFragment;
    DingdanDaifukuanFragment daifukuanFragment;
    DingdanYiwanchengFragment yiwanchengFragment;
    DingdanYiguanbiFragment yiguanbiFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_dingdan;
    }

    @Override
    protected void initUi() {
        setTitle("我的订单");
        mFragments = new ArrayList<>();
        quangbuFragment = new DingdanQuangbuFragment();
        daifukuanFragment = new DingdanDaifukuanFragment();
        yiwanchengFragment = new DingdanYiwanchengFragment();
        yiguanbiFragment = new DingdanYiguanbiFragment();
        mFragments.add(quangbuFragment);
        mFragments.add(daifukuanFragment);
        mFragments.add(yiwanchengFragment);
        mFragments.add(yiguanbiFragment);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        // setupWithViewPager creates the tabs from the adapter, so it must run after setAdapter.
        tab.setupWithViewPager(viewpager);
        // A limit of 4 covers the other three pages, so each fragment stays created while the user
        // switches tabs.
        viewpager.setOffscreenPageLimit(4);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }
}
