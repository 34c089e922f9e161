/*
 * Holds a list of course reviews for an organisation. Each DataBean gives the reviewer's nickname
 * and photo, the review text, the time and the score.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * Reviews of an organisation's courses (org/commentList_get_goods).
 */
public class JigouPingjiaBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String photo;
        private String content;
        /** Unix seconds. */
        private String createtime;
        /**
         * A float, so fractional ratings fit.
         */
        private float score;

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public String getContent() {
            return content;
        }

        /**
         * Arrives as text: parse to a long and multiply by 1000 for millisecond-based APIs.
         */
        public String getCreatetime() {
            return createtime;
        }

        public float getScore() {
            return score;
        }
    }
}
