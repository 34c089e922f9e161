package mw.com.milkyway.bean.shequ;

/**
 * Answer of follow/add_post_follow: code 1 = now following.
 */
public class SQAddFollowBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
