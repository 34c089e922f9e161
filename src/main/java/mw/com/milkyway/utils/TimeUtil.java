package mw.com.milkyway.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * Holder idiom: the instance is created on the first call, and class initialisation makes that
     * thread-safe.
     */
    public static TimeUtil getInstance() {
        return TimeUtil.TimeUtilHolder.INSTANCE;
    }

    private TimeUtil() {
    }

    private static class TimeUtilHolder {
        static final TimeUtil INSTANCE = new TimeUtil();
    }


    /**
     * Expects "yyyy-MM-dd HH:mm…" text. A different year shows yyyy-MM-dd, today shows HH:mm, and
     * any other day shows MM-dd HH:mm. Failures return the input unchanged.
     */
    public String gettimeShow(String time) {
        String _time = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                Time t = new Time();
                t.setToNow();
                int year = t.year;
                // Time.month is 0-based, hence the +1.
                int month = t.month + 1;
                int date = t.monthDay;

                String[] _timelist1 = time.split(" ");
                // Input without a space throws here and falls into the catch, which returns the
                // input.
                String[] _timelistdata = _timelist1[1].split(":");
                if (_timelist1.length == 2) {
                    String[] _timelist2 = _timelist1[0].split("-");
                    if (_timelist2.length == 3) {
                        if (Integer.parseInt(_timelist2[0]) != year) {
                            _time = _timelist1[0];
                        } else {
                            if (Integer.parseInt(_timelist2[1]) == month && Integer.parseInt(_timelist2[2]) == date) {
                                _time = _timelistdata[0] + ":" + _timelistdata[1];
                            } else {
                                _time = _timelist2[1] + "-" + _timelist2[2] + " " + _timelistdata[0] + ":" + _timelistdata[1];
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
        return _time;
    }

    /**
     * Returns the text before the first space, or the input itself when it is empty.
     */
    public String getyearmonthdate(String time) {
        String _time = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                String[] _timelist1 = time.split(" ");
                _time = _timelist1[0];
            }
        } catch (Exception e) {
        }
        return _time;
    }

    /**
     * Gives MM-dd from a "yyyy-MM-dd time" string; anything not in that shape comes back
     * unchanged.
     */
    public String getmonthdate(String time) {
        String _time = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                String[] _timelist1 = time.split(" ");
                if (_timelist1.length == 2) {
                    String[] _timelist2 = _timelist1[0].split("-");
                    if (_timelist2.length == 3) {
                        _time = _timelist2[1] + "-" + _timelist2[2];
                    }
                }
            }

        } catch (Exception e) {
        }
        return _time;
    }

    /**
     * A date in the current year gives MM-dd and any other year gives yyyy-MM-dd. Input not in
     * "date time" shape with three date parts falls back to the text before the first space.
     */
    public String getyearmonthdate2(String time) {
        String _time = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                Time t = new Time();
                t.setToNow();
                int year = t.year;
                String[] _timelist1 = time.split(" ");
                if (_timelist1.length == 2) {
                    String[] _timelist2 = _timelist1[0].split("-");
                    if (_timelist2.length == 3) {
                        if (Integer.parseInt(_timelist2[0]) != year) {
                            _time = _timelist1[0];
                        } else {
                            _time = _timelist2[1] + "-" + _timelist2[2];
                        }
                        return _time;
                    }
                }
                _time = _timelist1[0];
            }
        } catch (Exception e) {
        }
        return _time;
    }


    /**
     * lo is Unix seconds. The multiplication is done in long so that large second counts don't
     * overflow int; input outside the int range throws.
     */
    public String stringToDate(String lo, String formatType) {
        SimpleDateFormat sdr = new SimpleDateFormat(formatType);
        Long.valueOf(lo);
        int i = Integer.parseInt(lo);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }
}
