package mw.com.milkyway.bean;

/**
 * Reply of user/editmajor_post_json (专业).
 */
public class ZhuanyeBean {

    private int code;

    public int getCode() {
        return code;
    }
}
