package mw.com.milkyway.bean.shequ;

import java.util.List;

/**
 * A page of users (a user's follows or fans); id is the listed user's uid. data is null for an
 * empty page.
 */
public class SQHisBean {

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

        private int id;
        private String photo;
        private String nickname;
        private String sex;

        public int getId() {
            return id;
        }

        public String getPhoto() {
            return photo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }
    }
}
