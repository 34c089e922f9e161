package mw.com.milkyway.bean;

/**
 * coupon/find_conpon_status: whether the user holds a usable coupon for a course (data.status 1) and its amount.
 */
public class LingquBean {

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
        /** 1 = the user holds a usable coupon for the course. */
        private int status;
        /** The coupon's amount, e.g. "100.00". */
        private String money;

        public int getStatus() {
            return status;
        }

        public String getMoney() {
            return money;
        }
    }
}
