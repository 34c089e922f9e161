/*
 * Holds the parsed header of a user's page: a code and msg envelope and a Data object with the
 * user's photo, nickname, school name and the follow and fan counts, all read-only after parsing.
 */
package mw.com.milkyway.bean.shequ;

/**
 * A user's page header (home/userCenter_get_json): follow = how many they follow, fans = how
 * many follow them.
 */
public class SQUserCenterBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String photo;
        private String nickname;
        private String school_name;
        /**
         * Both counts are ints, so a missing key reads as 0.
         */
        private int follow;
        private int fans;

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getFollow() {
            return follow;
        }

        public int getFans() {
            return fans;
        }
    }
}
