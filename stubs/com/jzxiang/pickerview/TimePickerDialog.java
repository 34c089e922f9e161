// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview): not served by any registry; only
// the members the app calls. A support DialogFragment showing the platform DatePicker (plus a
// TimePicker for Type.ALL) in an AlertDialog, bounded by min/max; the sure button reports the
// picked time to the OnDateSetListener. Wheel colours, sizes and unit texts are accepted and ignored.
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();

    public TimePickerDialog() {
    }

    // The pre-API-23 TimePicker accessors are used so this works on every API level.
    @SuppressWarnings("deprecation")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Builder c = config;
        // A Holo context gives the spinner-style pickers.
        Context ctx = new android.view.ContextThemeWrapper(getActivity(),
                android.R.style.Theme_Holo_Light_Dialog);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(clamp(c.current != 0 ? c.current : System.currentTimeMillis()));

        final DatePicker datePicker = new DatePicker(ctx);
        datePicker.setCalendarViewShown(false);
        if (c.min != 0) {
            datePicker.setMinDate(c.min);
        }
        if (c.max != 0 && c.max >= c.min) {
            datePicker.setMaxDate(c.max);
        }
        datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        if (c.type == Type.YEAR_MONTH) {
            // Hiding the day spinner relies on the platform's internal "day" view id; if that id
            // or view is not found, the day column stays visible for YEAR_MONTH, unlike the
            // library, which shows only year and month wheels. The OK handler still forces day 1
            // for YEAR_MONTH.
            int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
            View day = dayId == 0 ? null : datePicker.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }

        LinearLayout box = new LinearLayout(ctx);
        box.setOrientation(LinearLayout.VERTICAL);
        box.addView(datePicker);
        final TimePicker timePicker;
        if (c.type == Type.ALL) {
            timePicker = new TimePicker(ctx);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
            box.addView(timePicker);
        } else {
            timePicker = null;
        }
        ScrollView scroll = new ScrollView(ctx);
        scroll.addView(box, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return new AlertDialog.Builder(getActivity())
                .setTitle(c.title)
                .setView(scroll)
                .setNegativeButton(c.cancel, null)
                .setPositiveButton(c.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        int day = c.type == Type.YEAR_MONTH ? 1 : datePicker.getDayOfMonth();
                        picked.set(datePicker.getYear(), datePicker.getMonth(), day);
                        if (timePicker != null) {
                            picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        if (c.callBack != null) {
                            c.callBack.onDateSet(TimePickerDialog.this, clamp(picked.getTimeInMillis()));
                        }
                    }
                })
                .create();
    }

    private long clamp(long millis) {
        if (config.min != 0 && millis < config.min) {
            millis = config.min;
        }
        if (config.max != 0 && millis > config.max) {
            millis = config.max;
        }
        return millis;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String cancel = "Cancel";
        private String sure = "OK";
        private String title = "";
        private long min;
        private long max;
        private long current;
        private Type type = Type.ALL;

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            this.sure = sure;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setHourText(String text) {
            return this;
        }

        public Builder setMinuteText(String text) {
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            this.min = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            this.max = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            this.current = millis;
            return this;
        }

        /**
         * Ignored here, so the flag has no effect on the platform pickers, whereas the library
         * uses it to make its wheels wrap round.
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        /**
         * Dropped too, so the dialog keeps the platform look instead of being tinted with this
         * colour as in the library.
         */
        public Builder setThemeColor(int color) {
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
