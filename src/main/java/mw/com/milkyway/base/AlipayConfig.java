/*
 * Static string constants for a payment setup: an app id, RSA2 and RSA private keys, a merchant
 * partner id and a seller account.
 */
package mw.com.milkyway.base;

public class AlipayConfig {
    public static final String APPID = "XXXXXXXXXXXXX";

    public static final String RSA2_PRIVATE = "XXXXXXXXX";
    public static final String RSA_PRIVATE = "";

    //  商户PID
    public static final String PARTNER = "XXXXXXXXXXXXX";
    //  商户收款账号
    public static final String SELLER = "XXXXXXXXXX";
}
