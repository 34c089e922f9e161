package mw.com.milkyway.bean.shequ;

/**
 * One reply line under a post: who wrote it and what ("username:scontent").
 */
public class SQReplylistData {

    private String username;
    private String scontent;

    public String getUsername() {
        return username;
    }

    public String getScontent() {
        return scontent;
    }
}
