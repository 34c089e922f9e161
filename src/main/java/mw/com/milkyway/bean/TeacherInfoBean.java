/*
 * Holds one teacher's profile: code for the outcome and data with id, name, photo and description.
 */
package mw.com.milkyway.bean;

/**
 * A teacher's profile (org/teacher_get_json).
 */
public class TeacherInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /** The teacher id org/teacher_get_goods takes. */
        private int id;
        private String name;
        private String photo;
        /**
         * Free text, null when the reply has no description key.
         */
        private String description;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDescription() {
            return description;
        }
    }
}
