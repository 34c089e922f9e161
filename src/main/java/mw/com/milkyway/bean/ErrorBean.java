package mw.com.milkyway.bean;

/**
 * wxpay/pay with code 201: the order was given a new order_no, to pay under that one.
 */
public class ErrorBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
