package mw.com.milkyway.bean;

import java.util.List;

/**
 * Search results (Search/course): the matching courses and organisations.
 */
public class SearchBean {

    private int code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GoodsBean> goods;
        private List<OrgBean> org;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        public List<OrgBean> getOrg() {
            return org;
        }

        public void setOrg(List<OrgBean> org) {
            this.org = org;
        }

        public static class GoodsBean {
            private int id;
            private String name;
            private String cover_path;
            private int shoufei_type;
            private int sell_num;
            private String price;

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

            public int getShoufei_type() {
                return shoufei_type;
            }

            public void setShoufei_type(int shoufei_type) {
                this.shoufei_type = shoufei_type;
            }

            public int getSell_num() {
                return sell_num;
            }

            public void setSell_num(int sell_num) {
                this.sell_num = sell_num;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        public static class OrgBean {
            private int org_id;
            private String name;
            private String slogan;
            private String logo;

            public int getOrg_id() {
                return org_id;
            }

            public void setOrg_id(int org_id) {
                this.org_id = org_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSlogan() {
                return slogan;
            }

            public void setSlogan(String slogan) {
                this.slogan = slogan;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
