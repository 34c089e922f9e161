package mw.com.milkyway.utils;

/**
 * App id, merchant number and API key, held as public static strings.
 */
public class Constants {
    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    public static String APP_ID = "YOUR_WECHAT_APP_ID";
    //商户号
    public static String MCH_ID = "YOUR_MCH_ID";
    //API密钥，在商户平台设置
    public static String API_KEY = "YOUR_API_KEY";
}
