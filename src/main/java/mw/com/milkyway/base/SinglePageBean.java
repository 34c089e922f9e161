package mw.com.milkyway.base;

/**
 * Reply of article/page_get_json?name=...: one page of the app (常见问题, 注册协议, 联系我们) with
 * an HTML title and content. Data is also cached as JSON by the pages that show it.
 */
public class SinglePageBean {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
