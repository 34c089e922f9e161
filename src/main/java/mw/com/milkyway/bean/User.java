package mw.com.milkyway.bean;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * One row of the school picker: the school name and its index letter (A-Z by the pinyin of the
 * first character, "#" when there is none). Rows sort by letter, "#" last, then by name.
 */
public class User implements Comparable<User> {

    /** GB2312 level-1 hanzi are in pinyin order: the section-position code where each letter starts. */
    private static final int[] LETTER_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    private String name;
    private String firstLetter;

    public User(String name) {
        this.name = name;
        this.firstLetter = letterOf(name);
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    @Override
    public int compareTo(User other) {
        boolean hash = "#".equals(firstLetter);
        boolean otherHash = "#".equals(other.firstLetter);
        if (hash != otherHash) {
            return hash ? 1 : -1;
        }
        int c = firstLetter.compareTo(other.firstLetter);
        return c != 0 ? c : name.compareTo(other.name);
    }

    private static String letterOf(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        char c = name.trim().charAt(0);
        if (c < 128) {
            String s = String.valueOf(c).toUpperCase(Locale.ROOT);
            return s.charAt(0) >= 'A' && s.charAt(0) <= 'Z' ? s : "#";
        }
        try {
            byte[] b = String.valueOf(c).getBytes("GB2312");
            if (b.length < 2) {
                return "#";
            }
            int code = ((b[0] & 0xff) - 160) * 100 + ((b[1] & 0xff) - 160);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= LETTER_START[i] && code < LETTER_START[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        } catch (UnsupportedEncodingException e) {
            return "#";
        }
        return "#";
    }
}
