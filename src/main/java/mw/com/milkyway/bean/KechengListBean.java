/*
 * Holds one page of courses for list screens: code and msg describe the outcome, and data is the
 * list of DataBean rows. The type codes in the class comment are plain ints, so the code that
 * reads them decides the mapping, and any unlisted value falls into the "other" branch.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * A page of courses (goods/lists_get_json and the other course lists). shoufei_type 79 = consult,
 * 80 = free, other = paid; leixing 56 = recorded, 57 = live, other = offline; money null = no
 * subsidy.
 */
public class KechengListBean {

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
        private String name;
        private String cover_path;
        private String price;
        /**
         * A String rather than a number, so null can stand for no subsidy, which an int field
         * could not express.
         */
        private String money;
        private int sell_num;
        private int consult_num;
        private int shoufei_type;
        private int leixing;
        /**
         * is_best and is_trial are int flags; an absent key leaves them at 0.
         */
        private int is_best;
        private int is_trial;
        /**
         * Keeps the reply's own key spelling, trtial_num, and stays 0 when that key is absent.
         */
        private int trtial_num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getPrice() {
            return price;
        }

        public String getMoney() {
            return money;
        }

        public int getSell_num() {
            return sell_num;
        }

        public int getConsult_num() {
            return consult_num;
        }

        public int getShoufei_type() {
            return shoufei_type;
        }

        public int getLeixing() {
            return leixing;
        }

        public int getIs_best() {
            return is_best;
        }

        public int getIs_trial() {
            return is_trial;
        }

        public int getTrtial_num() {
            return trtial_num;
        }
    }
}
