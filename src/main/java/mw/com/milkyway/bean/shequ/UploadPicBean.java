package mw.com.milkyway.bean.shequ;

/**
 * Answer of Upload/uploadPicture_base: the URL of the stored image in "path". A refusal's text is
 * in "message" (code 400 uses "msg").
 */
public class UploadPicBean {

    private int code;
    private String msg;
    private String message;
    private String path;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public String getPath() {
        return path;
    }
}
