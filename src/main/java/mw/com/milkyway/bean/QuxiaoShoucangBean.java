package mw.com.milkyway.bean;

/**
 * collection/delGoodsCollection_post_json: the answer to removing favourites.
 */
public class QuxiaoShoucangBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
