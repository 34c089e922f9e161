/*
 * Shows one user's two follow lists, "关注" and "粉丝", as tabs over a ViewPager. Each tab holds a
 * GuanZhuAndFenSiFragment whose arguments carry a type and the uid. The static getIntent packs the
 * starting tab and the uid. initUi reads them back, builds one fragment per title and links the
 * pager to the TabLayout. It then selects the starting tab and keeps the screen title in step with
 * the selected tab.
 */
package mw.com.milkyway.activity.shequ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.fragment.shequ.GuanZhuAndFenSiFragment;

/**
 *
 * @Description:关注&粉丝
 */
public class GuanZhuAndFenSiActivity extends BaseActivity {
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    String[] mTitles = {"关注", "粉丝"};
    List<Fragment> mFragments = new ArrayList<>();
    GuanZhuAndFenSiFragment newfragment = null;

    private int mPosition;//默认的选中条目
    private String uid;

    /**
     * Static overload beside Activity.getIntent(); it writes the "position" and "uid" extras that
     * initUi reads. position is later used as a tab index, so only 0 or 1 match a tab.
     */
    public static Intent getIntent(Context mContext, int position, String uid) {
        Intent mIntent = new Intent(mContext, GuanZhuAndFenSiActivity.class);
        mIntent.putExtra("position", position);
        mIntent.putExtra("uid",uid);
        return mIntent;
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shequ_his;
    }

    @Override
    protected void initUi() {
        // A missing extra falls back to 0, the "关注" tab.
        mPosition = getIntent().getIntExtra("position", 0);
        uid = getIntent().getStringExtra("uid");
        setTitle(mPosition == 0 ? "TA的关注" : "TA的粉丝");
        for (int i = 0; i < mTitles.length; i++) {
            Bundle data = new Bundle();
            // Types are 1-based: index 0 gives "1" (following) and index 1 gives "2" (fans). The
            // order must match mTitles.
            data.putString("type", "" + (i + 1));//1关注2粉丝
            data.putString("uid",uid);
            newfragment = new GuanZhuAndFenSiFragment();
            newfragment.setArguments(data);
            mFragments.add(newfragment);
        }
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
        // getTabAt returns null for an index outside 0..1. This call therefore relies on the
        // caller passing a valid position.
        tab.getTabAt(mPosition).select();

        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab whose text is not exactly the first title gets the fans title.
                setTitle(tab.getText().equals("关注") ? "TA的关注" : "TA的粉丝");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initListener() {

    }
}
