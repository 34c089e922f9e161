/*
 * Reformats date-time text shaped as year-month-day, a space, then hour:minute with optional
 * further fields, comparing it against the device's current date to pick a short form. Each
 * formatter returns the input unchanged for null or empty text. Each one also catches every
 * exception and then returns the input as given. stringToDate instead formats a count of seconds
 * with a pattern supplied by the caller.
 */
package mw.com.milkyway.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * Holder-class singleton: INSTANCE is built on the first getInstance call, and JVM class
     * initialisation makes that happen exactly once.
     */
    public static TimeUtil getInstance() {
        return TimeUtil.TimeUtilHolder.INSTANCE;
    }

    private TimeUtil() {
    }

    private static class TimeUtilHolder {
        static final TimeUtil INSTANCE = new TimeUtil();
    }


    public String gettimeShow(String time) {
        String result = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                Time t = new Time();
                t.setToNow();
                int year = t.year;
                // Time.month counts from 0, so one is added to compare it with the month written
                // in the text.
                int month = t.month + 1;
                int date = t.monthDay;

                String[] dateAndTime = time.split(" ");
                String[] clockParts = dateAndTime[1].split(":");
                if (dateAndTime.length == 2) {
                    String[] dateParts = dateAndTime[0].split("-");
                    if (dateParts.length == 3) {
                        // A different year gives the date part only. The same day gives
                        // hour:minute, so a clock of 09:05:30 today shows 09:05. Other days this
                        // year give month-day plus hour:minute.
                        if (Integer.parseInt(dateParts[0]) != year) {
                            result = dateAndTime[0];
                        } else {
                            if (Integer.parseInt(dateParts[1]) == month && Integer.parseInt(dateParts[2]) == date) {
                                result = clockParts[0] + ":" + clockParts[1];
                            } else {
                                result = dateParts[1] + "-" + dateParts[2] + " " + clockParts[0] + ":" + clockParts[1];
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getyearmonthdate(String time) {
        String result = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                String[] dateAndTime = time.split(" ");
                // Returns everything before the first space; text with no space comes back whole.
                result = dateAndTime[0];
            }
        } catch (Exception e) {
        }
        return result;
    }

    public String getmonthdate(String time) {
        String result = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                String[] dateAndTime = time.split(" ");
                if (dateAndTime.length == 2) {
                    String[] dateParts = dateAndTime[0].split("-");
                    if (dateParts.length == 3) {
                        // Drops the year and keeps month and day exactly as written, including any
                        // leading zeros.
                        result = dateParts[1] + "-" + dateParts[2];
                    }
                }
            }

        } catch (Exception e) {
        }
        return result;
    }

    public String getyearmonthdate2(String time) {
        String result = time;
        try {
            if (!MyTextUtils.getInstance().isNullorEmpty(time)) {
                Time t = new Time();
                t.setToNow();
                int year = t.year;
                String[] dateAndTime = time.split(" ");
                if (dateAndTime.length == 2) {
                    String[] dateParts = dateAndTime[0].split("-");
                    if (dateParts.length == 3) {
                        if (Integer.parseInt(dateParts[0]) != year) {
                            result = dateAndTime[0];
                        } else {
                            result = dateParts[1] + "-" + dateParts[2];
                        }
                        // Returns here when the date has three fields; otherwise the code falls
                        // through to the text before the first space.
                        return result;
                    }
                }
                result = dateAndTime[0];
            }
        } catch (Exception e) {
        }
        return result;
    }


    public String stringToDate(String lo, String formatType) {
        SimpleDateFormat sdr = new SimpleDateFormat(formatType);
        int i = Integer.parseInt(lo);
        // lo must parse as an int count of seconds, or NumberFormatException reaches the caller;
        // the 1000L makes the multiply long so the milliseconds value does not overflow int.
        return sdr.format(new Date(i * 1000L));
    }
}
