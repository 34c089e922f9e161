/*
 * Holds search results: DataBean splits them into goods, the matching courses, and org, the
 * matching organisations, so a screen can show the two lists apart. Either list stays null when
 * the reply lacks its key.
 */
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

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Checked on its own, since goods and org may be filled or empty independently.
         */
        private List<GoodsBean> goods;
        private List<OrgBean> org;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<OrgBean> getOrg() {
            return org;
        }

        public static class GoodsBean {
            /**
             * The course id to open its detail page.
             */
            private int id;
            private String name;
            private String cover_path;
            private int shoufei_type;
            private int sell_num;
            /**
             * The price comes as text, as in the course beans, e.g. "1280.00".
             */
            private String price;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCover_path() {
                return cover_path;
            }

            public int getShoufei_type() {
                return shoufei_type;
            }

            public int getSell_num() {
                return sell_num;
            }

            public String getPrice() {
                return price;
            }
        }

        public static class OrgBean {
            /**
             * org_id, not id, is the organisation's key here.
             */
            private int org_id;
            private String name;
            private String slogan;
            private String logo;

            public int getOrg_id() {
                return org_id;
            }

            public String getName() {
                return name;
            }

            public String getSlogan() {
                return slogan;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}
