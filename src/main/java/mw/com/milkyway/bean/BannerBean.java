package mw.com.milkyway.bean;

import java.util.List;

/**
 * Banners of one ad position (ad/flash).
 */
public class BannerBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String banner_path;

        public String getBanner_path() {
            return banner_path;
        }

        public void setBanner_path(String banner_path) {
            this.banner_path = banner_path;
        }
    }
}
