package mw.com.milkyway.bean;

/**
 * wxpay/orderquery: code 1 only when the order is paid; data is the order.
 */
public class ZhifuBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** The order id. */
        private int id;
        private String amount;
        private String status;

        public int getId() {
            return id;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
