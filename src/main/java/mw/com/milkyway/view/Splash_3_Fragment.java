/*
 * Inflates the third guide page and wires its enter button to start MainActivity and close the
 * activity hosting the guide, so pressing back on the main screen does not return to the guide.
 */
package mw.com.milkyway.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.MainActivity;

/**
 * Guide page 3: its button enters the main screen.
 */
public class Splash_3_Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash_3, container, false);
        view.findViewById(R.id.tv_jinru).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MainActivity.class));
                // finish runs after startActivity so the guide's activity leaves the back stack
                // while the main screen opens.
                getActivity().finish();
            }
        });
        return view;
    }
}
