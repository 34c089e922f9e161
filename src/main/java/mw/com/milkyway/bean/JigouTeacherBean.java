/*
 * Holds an organisation's teacher list. Each DataBean gives the uid plus the name, photo, title
 * and description shown for that teacher. All fields are read through getters only.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * An organisation's teachers (org/lists_get_teacher).
 */
public class JigouTeacherBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** The key TeacherInfoActivity asks org/teacher_get_json for. */
        private String uid;
        private String name;
        private String photo;
        private String title;
        private String description;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
