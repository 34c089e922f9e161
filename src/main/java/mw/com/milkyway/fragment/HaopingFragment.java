/*
 * Shows a page whose layout is only inflated; it has no fields, data loading or listeners, so what
 * it displays comes from that layout alone.
 */
package mw.com.milkyway.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mw.com.milkyway.R;

/**
 * 好评
 */
public class HaopingFragment extends Fragment {


    public HaopingFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_haoping, container, false);
    }

}
