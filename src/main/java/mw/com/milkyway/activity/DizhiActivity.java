/*
 * Shows the activity_dizhi layout and nothing else; it has no fields, listeners or requests.
 */
package mw.com.milkyway.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import mw.com.milkyway.R;

public class DizhiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dizhi);

    }
}
