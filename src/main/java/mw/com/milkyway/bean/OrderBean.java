/*
 * Holds one page of the user's orders: code and msg give the outcome, and data lists Data rows,
 * each with the order id, its course's goods_id and the fields an order row shows.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * order/orderLists_get_json: one page of the user's orders (status "nopaid", "paid" or "cancel").
 */
public class OrderBean {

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
        /** The order id. */
        private int id;
        /**
         * goods_id points at the course, and id (above) points at the order itself.
         */
        private int goods_id;
        /**
         * Compared as a String against the values in the class comment, so an unknown status
         * matches none of them.
         */
        private String status;
        private String cover_path;
        private String orgname;
        private String name;
        /**
         * An int fee-type code, read the same way as the course beans' shoufei_type.
         */
        private int shoufei_type;
        /**
         * A String amount, such as "1280.00", so it is parsed only where arithmetic is needed.
         */
        private String amount;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getStatus() {
            return status;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getName() {
            return name;
        }

        public int getShoufei_type() {
            return shoufei_type;
        }

        public String getAmount() {
            return amount;
        }
    }
}
