package mw.com.milkyway.bean;

/**
 * alipay/alipay_trade_query: code 1 only when the order is paid; data is the order.
 */
public class AlipayBean {

    private int code;
    private Data data;

    public int getCode() {
        return code;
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
