/*
 * Holds the parsed answer for a single post: a code and msg envelope and a Data object with the
 * author, topic (pid and name), text, photos, comment and like counts, and the caller's like flag.
 * Every field is read-only after parsing except content, whose setter lets the shown text be
 * replaced.
 */
package mw.com.milkyway.bean.shequ;

/**
 * One community post with its counts (article/detail_get_json).
 */
public class SQDetailBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private int uid;
        private String photo;
        private String nickname;
        private String createtime;
        private String name;
        /**
         * Topic id of the post, read together with name.
         */
        private int pid;
        private String content;
        private String photos;
        /**
         * Number of comments on the post, a count rather than the comment rows themselves.
         */
        private int comment;
        private int zan;
        private boolean isZan;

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

        public int getComment() {
            return comment;
        }

        public int getZan() {
            return zan;
        }

        /** Whether the caller has liked the post. */
        public boolean isZan() {
            return isZan;
        }
    }
}
