/*
 * Inflates the second guide page's layout into its container without attaching it, as onCreateView
 * expects; the page has no behaviour of its own.
 */
package mw.com.milkyway.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mw.com.milkyway.R;

/**
 * Guide page 2.
 */
public class Splash_2_Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash_2, container, false);
    }
}
