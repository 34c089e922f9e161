package mw.com.milkyway.bean;

import java.util.List;

/**
 * goods/detail_get_json: one course with its organisation, teachers, coupon and the caller's favourite and order state.
 */
public class KechengInfoBean {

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
        private int id;
        private String name;
        private String cover_path;
        private String tel;
        private int org_id;
        private String orgname;
        private String slogan;
        private String logo;
        /** e.g. "1280.00". */
        private String price;
        /** The coupon amount when the course has one, e.g. "100.00". */
        private String money;
        private int sell_num;
        private int consult_num;
        private int click_count;
        /** Average stars, e.g. "4.8". */
        private String score_num;
        /** 79 consult, 80 free, 81 paid. */
        private int shoufei_type;
        private int is_bond;
        private int is_refund;
        private int is_trial;
        /** 0 = no coupon. */
        private int coupon_id;
        /** The coupon's validity, Unix seconds. */
        private long receive;
        private long expired;
        /** The caller's favourite row, null when not a favourite. */
        private CollectionStatus collection_status;
        /** The caller's order of the course, null when none. */
        private OrderStatus order_status;
        private List<TeacherlistBean> teacherlist;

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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public String getOrgname() {
            return orgname;
        }

        public void setOrgname(String orgname) {
            this.orgname = orgname;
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

        public int getClick_count() {
            return click_count;
        }

        public void setClick_count(int click_count) {
            this.click_count = click_count;
        }

        public String getScore_num() {
            return score_num;
        }

        public void setScore_num(String score_num) {
            this.score_num = score_num;
        }

        public int getShoufei_type() {
            return shoufei_type;
        }

        public void setShoufei_type(int shoufei_type) {
            this.shoufei_type = shoufei_type;
        }

        public int getIs_bond() {
            return is_bond;
        }

        public void setIs_bond(int is_bond) {
            this.is_bond = is_bond;
        }

        public int getIs_refund() {
            return is_refund;
        }

        public void setIs_refund(int is_refund) {
            this.is_refund = is_refund;
        }

        public int getIs_trial() {
            return is_trial;
        }

        public void setIs_trial(int is_trial) {
            this.is_trial = is_trial;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(int coupon_id) {
            this.coupon_id = coupon_id;
        }

        public long getReceive() {
            return receive;
        }

        public void setReceive(long receive) {
            this.receive = receive;
        }

        public long getExpired() {
            return expired;
        }

        public void setExpired(long expired) {
            this.expired = expired;
        }

        public CollectionStatus getCollection_status() {
            return collection_status;
        }

        public void setCollection_status(CollectionStatus collection_status) {
            this.collection_status = collection_status;
        }

        public OrderStatus getOrder_status() {
            return order_status;
        }

        public void setOrder_status(OrderStatus order_status) {
            this.order_status = order_status;
        }

        public List<TeacherlistBean> getTeacherlist() {
            return teacherlist;
        }

        public void setTeacherlist(List<TeacherlistBean> teacherlist) {
            this.teacherlist = teacherlist;
        }

        public static class CollectionStatus {
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public static class OrderStatus {
            /** "paid", "nopaid", ... */
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        public static class TeacherlistBean {
            /** The teacher's uid (TeacherInfoActivity's extra). */
            private String uid;
            private String name;
            private String photo;
            private String title;

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
