/*
 * Shows two tabs in a ViewPager linked to a TabLayout, each tab backed by its own fragment.
 * BaseActivity gets the layout from getLayoutId and calls initUi, where the pager and tabs are
 * built; onTopBack just closes the screen.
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
import mw.com.milkyway.fragment.DaipingjiaFragment;
import mw.com.milkyway.fragment.YipingjiaFragment;

public class MyPingjiaActivity extends BaseActivity {


    /**
     * Tab titles are matched to mFragments by position: index 0 titles DaipingjiaFragment and
     * index 1 titles YipingjiaFragment, so both must keep the same order and length.
     */
    String[] mTitles = {"待评价", "已评价"};
    List<Fragment> mFragments;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    YipingjiaFragment yipingjiaFragment;
    DaipingjiaFragment daipingjiaFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_pingjia;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initUi() {
        setTitle("我的评价");

        mFragments = new ArrayList<>();
        daipingjiaFragment = new DaipingjiaFragment();
        yipingjiaFragment = new YipingjiaFragment();
        mFragments.add(daipingjiaFragment);
        mFragments.add(yipingjiaFragment);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        // Runs after setAdapter so the TabLayout builds one tab per adapter page, labelled with
        // the adapter's page titles.
        tab.setupWithViewPager(viewpager);



    }

    @Override
    protected void onTopBack() {
        finish();
    }
}
