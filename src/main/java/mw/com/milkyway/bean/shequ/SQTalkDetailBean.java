package mw.com.milkyway.bean.shequ;

/**
 * Answer envelope kept by the topic page (no member of it is read).
 */
public class SQTalkDetailBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
