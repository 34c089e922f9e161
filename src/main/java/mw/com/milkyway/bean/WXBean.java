package mw.com.milkyway.bean;

/**
 * wxpay/pay: code 1 with the WeChat pay request in data (the caller reads it raw), 201 when the
 * order got a new order_no (see ErrorBean), 400 not logged in.
 */
public class WXBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
