package mw.com.milkyway.bean;

import java.util.List;

/**
 * Reply of info/feedback_cate_json: the feedback categories. A category's id is sent back as the
 * feedback's pid.
 */
public class YijianBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
