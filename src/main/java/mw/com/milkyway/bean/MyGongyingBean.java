package mw.com.milkyway.bean;

import java.util.List;

/**
 * field/list_uid_json: the signed-in user's own supply (type 1) or demand (type 2) listings of one
 * status ("pending", "notfinished", "completed"; empty = all but cancelled). Times are Unix
 * seconds; photos is a comma list of URLs.
 */
public class MyGongyingBean {

    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String status;
        private String photos;
        private String title;
        private int createtime;
        private int number;
        private int starttime;
        private int endtime;
        private String address;

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getTitle() {
            return title;
        }

        public int getCreatetime() {
            return createtime;
        }

        public int getNumber() {
            return number;
        }

        public int getStarttime() {
            return starttime;
        }

        public int getEndtime() {
            return endtime;
        }

        public String getAddress() {
            return address;
        }
    }
}
