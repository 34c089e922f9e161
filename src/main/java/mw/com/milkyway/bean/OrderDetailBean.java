package mw.com.milkyway.bean;

/**
 * order/orderDetail_get_json as the order lists read it: what the pay screen needs.
 */
public class OrderDetailBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String amount;
        private String name;
        private String cover_path;

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getCover_path() {
            return cover_path;
        }
    }
}
