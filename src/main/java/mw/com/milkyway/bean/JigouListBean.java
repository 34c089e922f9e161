/*
 * Holds one page of organisations. Each DataBean gives the numeric org_id along with name, logo,
 * slogan, address, location and phone. All fields are read through getters only.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * A page of organisations (org/lists_get_org). point is "lng,lat".
 */
public class JigouListBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int org_id;
        private String name;
        private String logo;
        private String slogan;
        private String address;
        /**
         * Longitude comes first, then latitude; split on the comma before parsing.
         */
        private String point;
        private String tel;

        public int getOrg_id() {
            return org_id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getAddress() {
            return address;
        }

        public String getPoint() {
            return point;
        }

        public String getTel() {
            return tel;
        }
    }
}
