/*
 * Carries the version-check reply: code and msg plus the server's version data. Every DataBean
 * field is a String, including versionCode and is_update. Callers therefore compare text, or parse
 * numbers themselves, before comparing with the installed version.
 */
package mw.com.milkyway.bean;

/**
 * The newest app version on the server (base/version). is_update "1" means a forced update.
 */
public class CheckUpdateBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String versionCode;
        private String version;
        private String description;
        private String url;
        private String is_update;

        public String getVersionCode() {
            return versionCode;
        }

        public String getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getIs_update() {
            return is_update;
        }
    }
}
