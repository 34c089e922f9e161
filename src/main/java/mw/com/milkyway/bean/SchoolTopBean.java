package mw.com.milkyway.bean;

/**
 * The community tab's school header (info/school_get_json): the school's picture and name,
 * users = members of the school, posts = posts written by them.
 */
public class SchoolTopBean {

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

        private String cover_path;
        private String name;
        private int users;
        private int posts;

        public String getCover_path() {
            return cover_path;
        }

        public String getName() {
            return name;
        }

        public int getUsers() {
            return users;
        }

        public int getPosts() {
            return posts;
        }
    }
}
