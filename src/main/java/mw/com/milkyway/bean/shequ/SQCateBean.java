/*
 * Holds a page of topics: data lists Data rows with id, name, description, cover and counts.
 */
package mw.com.milkyway.bean.shequ;

import java.io.Serializable;
import java.util.List;

/**
 * A page of topics (article/lists_cate_json). A Data travels between screens as the
 * "chooseToptic" extra, so it is Serializable.
 */
public class SQCateBean {

    private int code;
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * All fields are int or String, so the object serialises without extra code; adding a field of
     * a non-serialisable type would make passing it between screens throw.
     */
    public static class Data implements Serializable {
        /**
         * The topic id that a chosen topic carries to the next screen.
         */
        private int id;
        private String name;
        private String des;
        private String cover_path;
        private int view;
        private int num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getCover_path() {
            return cover_path;
        }

        public int getView() {
            return view;
        }

        public int getNum() {
            return num;
        }
    }
}
