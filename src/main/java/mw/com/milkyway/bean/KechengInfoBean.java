/*
 * Holds the parsed reply for one course's detail page: code and msg describe the outcome, and data
 * carries the course. DataBean nests three further holders: the caller's favourite row, the
 * caller's order and the list of teachers, each reached only through DataBean's getters. No class
 * here has setters or logic, so every value is read exactly as the reply delivered it. A key
 * missing from the reply leaves a number field at 0 and a string, object or list field at null.
 */
package mw.com.milkyway.bean;

import java.util.List;

/**
 * goods/detail_get_json: one course with its organisation, teachers, coupon and the caller's favourite and order state.
 */
public class KechengInfoBean {

    /**
     * Nothing in this class checks the code, so callers must test it before trusting data, which
     * stays null when the reply has no data key.
     */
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

    /**
     * Field names follow the reply's keys, such as cover_path and org_id, rather than Java naming.
     */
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
        /**
         * These are plain int counts, so an absent key reads as 0 and cannot be told apart from a
         * real zero.
         */
        private int sell_num;
        private int consult_num;
        private int click_count;
        /** Average stars, e.g. "4.8". */
        private String score_num;
        /** 79 consult, 80 free, 81 paid. */
        private int shoufei_type;
        /**
         * The is_ flags are ints, not booleans, so callers compare them with a number; 0 is also
         * what an absent key gives.
         */
        private int is_bond;
        private int is_refund;
        private int is_trial;
        /** 0 = no coupon. */
        private int coupon_id;
        /** The coupon's validity, Unix seconds. */
        private long receive;
        /**
         * Both times are long seconds, so a java.util.Date needs them multiplied by 1000, e.g.
         * 86400 seconds (one day) becomes 86400000 ms.
         */
        private long expired;
        /** The caller's favourite row, null when not a favourite. */
        private CollectionStatus collection_status;
        /** The caller's order of the course, null when none. */
        private OrderStatus order_status;
        /**
         * Null when the reply has no teacherlist key. Each entry's uid is a String, unlike the
         * course's int ids.
         */
        private List<TeacherlistBean> teacherlist;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }

        public String getTel() {
            return tel;
        }

        public int getOrg_id() {
            return org_id;
        }

        public String getOrgname() {
            return orgname;
        }

        public String getSlogan() {
            return slogan;
        }

        public String getLogo() {
            return logo;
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

        public int getClick_count() {
            return click_count;
        }

        public String getScore_num() {
            return score_num;
        }

        public int getShoufei_type() {
            return shoufei_type;
        }

        public int getIs_bond() {
            return is_bond;
        }

        public int getIs_refund() {
            return is_refund;
        }

        public int getIs_trial() {
            return is_trial;
        }

        public int getCoupon_id() {
            return coupon_id;
        }

        public long getReceive() {
            return receive;
        }

        public long getExpired() {
            return expired;
        }

        public CollectionStatus getCollection_status() {
            return collection_status;
        }

        public OrderStatus getOrder_status() {
            return order_status;
        }

        public List<TeacherlistBean> getTeacherlist() {
            return teacherlist;
        }

        /**
         * Keeps only the favourite row's id, as a String, unlike the int course id.
         */
        public static class CollectionStatus {
            private String id;

            public String getId() {
                return id;
            }
        }

        /**
         * Keeps only the status text, compared as a String, so spelling and case must match the
         * reply exactly.
         */
        public static class OrderStatus {
            /** "paid", "nopaid", ... */
            private String status;

            public String getStatus() {
                return status;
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

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
