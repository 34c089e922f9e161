package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.fragment.KechengBestFragment;
import mw.com.milkyway.fragment.KechengHotFragment;
import mw.com.milkyway.fragment.KechengNewFragment;

/**
 * The home tab's course lists, one tab each: by sales, newest and by score. Each tab pages its
 * own list with pull-to-refresh and load-more.
 */
public class KechengActivity extends BaseActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Must match the count and order of the fragments below.
     */
    String[] mTitles = {"销量最高", "最新上架", "评分最高"};
    List<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng);
        ButterKnife.bind(this);
        mFragments.add(new KechengHotFragment());
        mFragments.add(new KechengNewFragment());
        mFragments.add(new KechengBestFragment());
        viewpager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // The lists keep their page count across tab switches only while their views stay alive,
        // so all three pages are kept.
        viewpager.setOffscreenPageLimit(mFragments.size() - 1);
        tab.setupWithViewPager(viewpager);
    }

    @OnClick(R.id.layout_fanhui)
    public void onViewClicked() {
        finish();
    }
}
