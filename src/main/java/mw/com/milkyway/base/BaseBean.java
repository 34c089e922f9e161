package mw.com.milkyway.base;

/**
 * The common reply of the api: {"code":1,"msg":"..."}. Code 1 is success, 400 an expired login,
 * anything else a refusal whose msg is shown to the user.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
