// Stand-in for hedgehog RatingBar (com.hedgehog.ratingbar): not served by any registry; only the
// members the app calls. A row of five "★" TextViews, orange when on and grey when off; tapping
// star i sets i+1 stars and reports the new count to the OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int COUNT = 5;
    private static final int ON = 0xFFFF9800;
    private static final int OFF = 0xFFCCCCCC;

    private OnRatingChangeListener listener;
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            TextView tv = new TextView(context);
            tv.setText("\u2605");
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(index + 1);
                    if (listener != null) {
                        listener.onRatingChange(star);
                    }
                }
            });
            addView(tv);
        }
        setStar(0);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** Lights the first round(starCount) stars (clamped to 0..5). */
    public void setStar(float starCount) {
        star = Math.max(0, Math.min(COUNT, starCount));
        int on = Math.round(star);
        for (int i = 0; i < COUNT; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < on ? ON : OFF);
        }
    }
}
