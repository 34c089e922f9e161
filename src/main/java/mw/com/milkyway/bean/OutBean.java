package mw.com.milkyway.bean;

/**
 * Reply of user/logout_post_json: code 1 when the token was revoked, 400 when it was no longer
 * valid.
 */
public class OutBean {

    private int code;

    public int getCode() {
        return code;
    }
}
