/*
 * Models one page of post comments as parsed from JSON: a code and a list of Data rows, each with
 * the commenter, time, text, like count and whether the caller liked it. Only the like fields have
 * setters, so a like toggle can update a row in place.
 */
package mw.com.milkyway.bean.shequ;

import java.util.List;

/**
 * A page of comments on a post (article/lists_bbs_comment); data is null for an empty page.
 */
public class SQCommentBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private int id;
        private int uid;
        private String photo;
        private String nickname;
        private String createtime;
        private int zan;
        private boolean isZan;
        private String content;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getZan() {
            return zan;
        }

        /**
         * This overload is chosen by argument type: an int sets the like count, while
         * setZan(boolean) below sets the liked flag.
         */
        public void setZan(int zan) {
            this.zan = zan;
        }

        public boolean isZan() {
            return isZan;
        }

        public void setZan(boolean isZan) {
            this.isZan = isZan;
        }

        public String getContent() {
            return content;
        }
    }
}
