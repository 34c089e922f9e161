package mw.com.milkyway.bean.shequ;

/**
 * Answer envelope kept by the topic page (no member of it is read).
 */
public class SQTalkDetailBean {

}
