package mw.com.milkyway.bean;

/**
 * Reply of user/editmajor_post_json (专业).
 */
public class ZhuanyeBean {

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
