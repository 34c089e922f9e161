/*
 * Holds the logged-in user's profile: code for the outcome and data with the fields the profile
 * screen shows. Values arrive as sent, so mapping 0 or null to display text is left to callers.
 */
package mw.com.milkyway.bean;

/**
 * The logged-in user's profile (user/userCenter_get_json, user/userCenter_dw_json). entrancetime
 * is in seconds, 0 = not set; a null sex shows as 保密.
 */
public class UserinfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String photo;
        /**
         * A String, so null stays distinguishable from any real value.
         */
        private String sex;
        private String mobile;
        /**
         * Multiply by 1000 for milliseconds before formatting; 0 must be checked first.
         */
        private long entrancetime;
        private String school_name;
        private String major;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public long getEntrancetime() {
            return entrancetime;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getMajor() {
            return major;
        }
    }
}
