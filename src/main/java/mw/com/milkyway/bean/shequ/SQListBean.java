package mw.com.milkyway.bean.shequ;

import java.util.List;

/**
 * A page of community posts (hot, followed, a topic's or a user's). data is null for an empty
 * page. pid/name are the post's topic (0 = none); photos are image URLs joined with ",";
 * createtime is in Unix seconds; isZan tells whether the caller liked the post.
 */
public class SQListBean {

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
        private int bid;
        private String photo;
        private String nickname;
        private String createtime;
        private String school_name;
        private int comment;
        private int zan;
        private boolean isZan;
        private String name;
        private int pid;
        private String content;
        private String photos;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public int getBid() {
            return bid;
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

        public String getSchool_name() {
            return school_name;
        }

        public int getComment() {
            return comment;
        }

        public int getZan() {
            return zan;
        }

        public void setZan(int zan) {
            this.zan = zan;
        }

        public void setZan(boolean isZan) {
            this.isZan = isZan;
        }

        public String getName() {
            return name;
        }

        public int getPid() {
            return pid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPhotos() {
            return photos;
        }
    }
}
