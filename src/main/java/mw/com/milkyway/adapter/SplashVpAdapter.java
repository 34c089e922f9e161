/*
 * Pages a fixed count of fragments, each made by SplashFactory for its position. getCount is a
 * constant 3, so SplashFactory must return a fragment for positions 0 to 2.
 */
package mw.com.milkyway.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import mw.com.milkyway.view.SplashFactory;

/**
 * The three guide pages.
 */
public class SplashVpAdapter extends FragmentPagerAdapter {

    public SplashVpAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return SplashFactory.creatFragment(position);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
