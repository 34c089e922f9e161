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

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String cover_path;
        private String price;
        private String money;
        private int sell_num;
        private int consult_num;
        private int shoufei_type;
        private int leixing;
        private int is_best;
        private int is_trial;
        private int trtial_num;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public void setCover_path(String cover_path) {
            this.cover_path = cover_path;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getSell_num() {
            return sell_num;
        }

        public void setSell_num(int sell_num) {
            this.sell_num = sell_num;
        }

        public int getConsult_num() {
            return consult_num;
        }

        public void setConsult_num(int consult_num) {
            this.consult_num = consult_num;
        }

        public int getShoufei_type() {
            return shoufei_type;
        }

        public void setShoufei_type(int shoufei_type) {
            this.shoufei_type = shoufei_type;
        }

        public int getLeixing() {
            return leixing;
        }

        public void setLeixing(int leixing) {
            this.leixing = leixing;
        }

        public int getIs_best() {
            return is_best;
        }

        public void setIs_best(int is_best) {
            this.is_best = is_best;
        }

        public int getIs_trial() {
            return is_trial;
        }

        public void setIs_trial(int is_trial) {
            this.is_trial = is_trial;
        }

        public int getTrtial_num() {
            return trtial_num;
        }

        public void setTrtial_num(int trtial_num) {
            this.trtial_num = trtial_num;
        }
    }
}
