/*
 * Shows the activity introduction tab by inflating a fixed layout, with no data binding.
 */
package mw.com.milkyway.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mw.com.milkyway.R;

/**
 * 活动介绍, the first tab of HuodongInfoActivity: the activity's introduction.
 */
public class HuodongJieshaoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_huodong_jieshao, container, false);
    }
}
