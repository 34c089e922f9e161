/*
 * Models the organisation page reply: a code and one DataBean. The DataBean holds the header texts
 * (name, slogan, phone, address), the logo and banner images, and the location as text in point.
 * It also holds the description and a list of picture addresses, all read through getters.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * An organisation's page (org/orgCenter_get_json): header fields, intro text and intro pictures.
 */
public class JigouInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String logo;
        private String banner;
        private String slogan;
        private String tel;
        /** "" when the organisation has entered none. */
        private String address;
        /** "lon,lat", or "". */
        private String point;
        private String description;
        private List<String> images;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getBanner() {
            return banner;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Split on the comma and check for the empty string before parsing either coordinate.
         */
        public String getPoint() {
            return point;
        }

        public String getDescription() {
            return description;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
