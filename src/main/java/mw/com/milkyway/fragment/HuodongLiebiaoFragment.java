package mw.com.milkyway.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mw.com.milkyway.R;

/**
 * 报名列表, the second tab of HuodongInfoActivity: who signed up for the activity.
 */
public class HuodongLiebiaoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_huodong_liebiao, container, false);
    }
}
