package mw.com.milkyway.bean.supplydemand;

import java.util.List;

/**
 * field/list_get_json: one page of the hall's approved supply (type 1) or demand (type 2)
 * listings. data is null when the page is empty. Times are Unix seconds as text; status is
 * "notfinished", "completed" or "cancel"; photos is a comma list of URLs (supplies only).
 */
public class SupplyDemandListBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int id;
        private String title;
        private String createtime;
        private String status;
        private int number;
        private String starttime;
        private String endtime;
        private String address;
        private String photos;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getStatus() {
            return status;
        }

        public int getNumber() {
            return number;
        }

        public String getStarttime() {
            return starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getAddress() {
            return address;
        }

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }
    }
}
