package mw.com.milkyway.bean;

import java.util.List;

/**
 * goods/courseList_get_json: a course's catalogue, chapters each with their lessons in child (data null when the course has no catalogue).
 */
public class KechengMuliBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /** The chapter's lessons (never null). */
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public static class ChildBean {
            private String name;

            public String getName() {
                return name;
            }

        }
    }
}
