/*
 * Reads and writes the "milkyway" preferences through the application context. Values are stored
 * by their runtime type, and the getters convert back so that a missing key never yields null.
 */
package mw.com.milkyway.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.MyApp;

/**
 * The app's stored settings (token, uid, type, isFirst, school, search, order_id, time). An
 * absent key reads as "" / 0 / an empty list, never null.
 */
public class SharedPreferenceUtil {

    private static final String NAME = "milkyway";

    private static SharedPreferences preferences() {
        return MyApp.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Long and Integer are stored natively, a List as a JSON string that getDataList reads back,
     * and anything else as its toString(); null is stored as "".
     */
    public static void SaveData(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof List) {
            editor.putString(key, new Gson().toJson(value));
        } else {
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply() commits in memory at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * Goes through getAll(), so a value stored as a number still comes back as text, e.g. an int 5
     * gives "5".
     */
    public static String getStringData(String key) {
        Object value = preferences().getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public static int getIntData(String key) {
        return (int) getLongData(key);
    }

    /**
     * A number is widened directly, and a string such as "12" is parsed; an absent key becomes
     * "null", fails to parse, and returns 0.
     */
    public static long getLongData(String key) {
        Object value = preferences().getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The "[]" default makes an absent key give an empty list.
     */
    public static List<String> getDataList(String key) {
        List<String> list = new Gson().fromJson(preferences().getString(key, "[]"), new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }
}
