package mw.com.milkyway.bean;

import java.util.List;

/**
 * ask/index_post_json: questions asked about a course with the organisation's replies.
 */
public class WendaBean {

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
        /** Who asked. */
        private int uid;
        private String content;
        /** The organisation's answer; null or empty while unanswered. */
        private String reply;

        public int getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

    }
}
