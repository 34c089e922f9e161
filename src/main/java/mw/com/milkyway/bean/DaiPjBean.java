/*
 * Lists courses waiting for review. Each DataBean ties a goods id to its order number, name, cover
 * image, fee type and amount, plus a status that decides whether review is open. The class has
 * getters only and nothing in it sets the fields.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * comment/ordersNocomment_get_json: the user's taken courses not reviewed yet.
 */
public class DaiPjBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int goods_id;
        private String order_no;
        private String name;
        private String cover_path;
        private int shoufei_type;
        /**
         * Kept as text exactly as the reply gives it; parse it before doing any arithmetic.
         */
        private String amount;
        /** "shipped" = still being learned, not open to review yet. */
        private String status;

        public int getGoods_id() {
            return goods_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public int getShoufei_type() {
            return shoufei_type;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
