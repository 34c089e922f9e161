/*
 * Holds a reply's code and its list of banners, each reduced to its image path in banner_path; the
 * class has getters only.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * Banners of one ad position (ad/flash).
 */
public class BannerBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String banner_path;

        public String getBanner_path() {
            return banner_path;
        }
    }
}
