package mw.com.milkyway.bean;

/**
 * EventBus event of the pay screens: "支付成功" once an order is reported paid.
 */
public class ZhifuEventBean {

    private final String msg;

    public ZhifuEventBean(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
