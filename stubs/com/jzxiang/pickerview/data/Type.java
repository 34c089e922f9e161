// Stand-in for jzxiang TimePickerDialog (com.jzxiang.pickerview): not served by any registry; the
// picker kinds the app uses.
package com.jzxiang.pickerview.data;

public enum Type {
    /** Date and time of day. */
    ALL,
    /** Year and month only. */
    YEAR_MONTH
}
