package mw.com.milkyway.bean;

import java.util.List;

/**
 * goods/cate_get_json: the course categories, each top category with its sub-categories in _child.
 */
public class FenleiBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        /** Icon URL of the top category (may be null). */
        private String icon;
        /** Sub-categories; the first one (id = this category's id) stands for the whole category. */
        private List<ChildBean> _child;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public List<ChildBean> get_child() {
            return _child;
        }

        public static class ChildBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
