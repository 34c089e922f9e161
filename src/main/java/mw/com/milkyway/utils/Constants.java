package mw.com.milkyway.utils;

/**
 * App id, merchant number and an API key placeholder, held as public static strings. The merchant
 * key signs on the server only.
 */
public class Constants {
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    //商户号
    public static String MCH_ID = "YOUR_MCH_ID";
    //API密钥只在服务器上签名（见WxPay），不写进客户端；这里只是占位
    public static String API_KEY = "YOUR_API_KEY";
}
