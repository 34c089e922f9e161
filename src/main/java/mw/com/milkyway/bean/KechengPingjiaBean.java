/*
 * Holds a course's reviews: code gives the outcome, and data is a list of DataBean, one per
 * review, kept in the order the reply gives them.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * goods/commentList_get_json: a course's reviews, newest first (data null when there are none).
 */
public class KechengPingjiaBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** Stars, 0 to 5. */
        private float score;
        private String nickname;
        private String photo;
        private String content;
        /** Unix seconds. */
        private long createtime;

        public float getScore() {
            return score;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }
    }
}
