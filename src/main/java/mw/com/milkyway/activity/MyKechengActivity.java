/*
 * Course screen with two tabs, in progress and finished, each a fragment in a ViewPager whose
 * adapter pairs mFragments and mTitles by index.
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
import mw.com.milkyway.fragment.KechengJinxingFragment;
import mw.com.milkyway.fragment.KechengWanchengFragment;

public class MyKechengActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    String[] mTitles = {"进行中", "已完成"};
    List<Fragment> mFragments;
    KechengJinxingFragment jinxingFragment;
    KechengWanchengFragment wanchengFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_kecheng;
    }

    @Override
    protected void initUi() {
        setTitle("我的课程");
        mFragments = new ArrayList<>();
        jinxingFragment = new KechengJinxingFragment();
        wanchengFragment = new KechengWanchengFragment();
        // Add order must match mTitles: jinxingFragment at index 0 and wanchengFragment at index
        // 1.
        mFragments.add(jinxingFragment);
        mFragments.add(wanchengFragment);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        // No offscreen limit is set. With the ViewPager default of one neighbouring page, both
        // pages stay created anyway.
        tab.setupWithViewPager(viewpager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }
}
