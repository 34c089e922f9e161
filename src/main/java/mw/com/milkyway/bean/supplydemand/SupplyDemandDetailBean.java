/*
 * Holds the parsed answer for one supply or demand listing: a code and msg envelope and a Data
 * object with its title, status, view and number counts, start and end times, phone, address,
 * description and photos. Every field has only a getter, so nothing here changes the object after
 * parsing.
 */
package mw.com.milkyway.bean.supplydemand;

/**
 * field/detail_get_json: one supply or demand listing. view is the view count (this view
 * included); times are Unix seconds as text; photos is a comma list of URLs or null.
 */
public class SupplyDemandDetailBean {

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
        private int id;
        private String title;
        private String status;
        /**
         * This count includes the current view, so the first person to open a listing sees 1.
         */
        private int view;
        private int number;
        private String starttime;
        private String endtime;
        private String tel;
        private String address;
        private String description;
        /**
         * The URLs have to be split on commas before loading, and a null value leaves the listing
         * with no photos to show.
         */
        private String photos;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public int getView() {
            return view;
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

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getPhotos() {
            return photos;
        }
    }
}
