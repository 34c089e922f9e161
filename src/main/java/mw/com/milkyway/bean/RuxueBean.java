/*
 * Holds the reply to saving the entrance time: only a code and a message.
 */
package mw.com.milkyway.bean;

/**
 * Reply of user/editentrancetime_post_json (入学时间).
 */
public class RuxueBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
