/*
 * Holds the coupons the user has taken: data lists DataBean rows with status, course, amount and
 * the dates of validity already formatted as text.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * coupon/index: the coupons the user has taken. status "1" usable, "2" expired, "3" used;
 * receive and expired come as display dates.
 */
public class YouhuiBean {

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
        /**
         * The status is a String, so callers compare against "1", "2" or "3", not ints.
         */
        private String status;
        private int goods_id;
        /**
         * The amount as text, e.g. "100.00".
         */
        private String money;
        private String goods_name;
        private String org_name;
        /**
         * Already display strings, so shown as sent with no conversion.
         */
        private String receive;
        private String expired;

        public String getStatus() {
            return status;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getMoney() {
            return money;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getOrg_name() {
            return org_name;
        }

        public String getReceive() {
            return receive;
        }

        public String getExpired() {
            return expired;
        }
    }
}
