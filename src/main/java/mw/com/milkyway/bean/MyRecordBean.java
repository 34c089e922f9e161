/*
 * Holds the courses the user viewed: data is a list of Data, each pairing the record's id with the
 * course's goods_id and display fields, plus the client-side isno flag that a manage screen sets
 * on the parsed objects.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * record/record_get_json: the courses the user viewed; id is the record's id.
 */
public class MyRecordBean {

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
        /**
         * id names the record and goods_id the course; the two must not be swapped.
         */
        private int id;
        private int goods_id;
        private String name;
        private String cover_path;
        private String standard;
        /** Client-side only: selected in manage mode. */
        private boolean isno;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getStandard() {
            return standard;
        }

        public boolean isIsno() {
            return isno;
        }

        /**
         * The only setter here; isno starts false on every fresh parse.
         */
        public void setIsno(boolean isno) {
            this.isno = isno;
        }
    }
}
