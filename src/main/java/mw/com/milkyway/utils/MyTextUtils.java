package mw.com.milkyway.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Small string helpers.
 */
public class MyTextUtils {

    private static final MyTextUtils INSTANCE = new MyTextUtils();

    public static MyTextUtils getInstance() {
        return INSTANCE;
    }

    /** True for null, "", blanks and the text "null" (what ""+null gives). */
    public boolean isNullorEmpty(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim());
    }

    /** The non-empty parts of s split at sep; an empty list for an empty s. */
    public List<String> stringtoListString(String s, String sep) {
        List<String> out = new ArrayList<>();
        if (isNullorEmpty(s)) {
            return out;
        }
        for (String part : s.split(java.util.regex.Pattern.quote(sep))) {
            if (!part.trim().isEmpty()) {
                out.add(part.trim());
            }
        }
        return out;
    }

    /** The items joined with sep ("" for none). */
    public String listToString(List<String> list, String sep) {
        StringBuilder b = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (b.length() > 0) {
                    b.append(sep);
                }
                b.append(item);
            }
        }
        return b.toString();
    }
}
