package mw.com.milkyway.bean;

/**
 * collection/add_post_collection: data.id is the new favourite's id (used to remove it again).
 */
public class KechengShoucangBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
