/*
 * Holds the user's own reviews: data lists Data rows that join each review's score, text and time
 * with the reviewed course's goods_id, name, cover and price.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * comment/commentList_get_json: the user's own reviews, each with its course.
 */
public class YiPjBean {

    private int code;
    private String msg;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String photo;
        private String nickname;
        /**
         * A float so fractional scores survive.
         */
        private float score;
        private String content;
        /** Seconds. */
        private long createtime;
        /**
         * Opens the reviewed course; the review itself carries no id here.
         */
        private int goods_id;
        private String name;
        private String cover_path;
        /**
         * Price as text, e.g. "1280.00".
         */
        private String price;

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public float getScore() {
            return score;
        }

        public String getContent() {
            return content;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getPrice() {
            return price;
        }
    }
}
