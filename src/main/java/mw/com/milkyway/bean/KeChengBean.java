/*
 * Holds the user's course list: code and msg, and for each course the goods id, name and cover
 * image. Getters only; nothing in the class sets its fields.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * order/goodsLists_get_json: the user's courses (status "shipped" = in progress, "completed" = finished).
 */
public class KeChengBean {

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
        private int goods_id;
        private String name;
        private String cover_path;

        public int getGoods_id() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }
    }
}
