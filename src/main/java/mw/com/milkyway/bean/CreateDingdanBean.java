/*
 * Wraps the order-creation reply: code and msg tell whether it worked, and data holds the
 * generated order number as a String.
 */
package mw.com.milkyway.bean;

/**
 * order/postOrder_post_json: data.order_no is the new order's number.
 */
public class CreateDingdanBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
