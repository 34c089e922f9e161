/*
 * Holds one order's details for display: cover, course name, amount, order number, creation time
 * and the goods id, which links the order back to its course.
 */
package mw.com.milkyway.bean;

/**
 * order/orderDetail_get_json as the order detail screen reads it. createtime is in seconds.
 */
public class DingdanInfoBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cover_path;
        private String name;
        private String amount;
        private String order_no;
        /**
         * In seconds, so multiply by 1000 for millisecond-based APIs such as java.util.Date; for
         * example, 1600000000 becomes 1600000000000.
         */
        private long createtime;
        private int goods_id;

        public String getCover_path() {
            return cover_path;
        }

        public String getName() {
            return name;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrder_no() {
            return order_no;
        }

        public long getCreatetime() {
            return createtime;
        }

        public int getGoods_id() {
            return goods_id;
        }
    }
}
