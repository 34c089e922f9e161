/*
 * Holds a topic page header: code and msg give the outcome, and Data gives the topic's name with
 * its view and post counts.
 */
package mw.com.milkyway.bean.shequ;

/**
 * A topic page header (article/info_get_huati): view = times viewed, num = number of posts.
 */
public class HuatiInfoBean {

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

        private String name;
        /**
         * int counts; an absent key shows as 0.
         */
        private int view;
        private int num;

        public String getName() {
            return name;
        }

        public int getView() {
            return view;
        }

        public int getNum() {
            return num;
        }
    }
}
