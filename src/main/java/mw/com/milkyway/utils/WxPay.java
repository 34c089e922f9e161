package mw.com.milkyway.utils;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a WeChat pay request (the data of wxpay/pay, signed by the server) to the WeChat app
 * through the OpenSDK. WeChat answers to wxapi.WXPayEntryActivity; without the WeChat app nothing
 * is sent and the order stays unpaid.
 */
public class WxPay {

    private final Context context;
    private final IWXAPI api;

    public WxPay(Context context) {
        this.context = context;
        this.api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, true);
    }

    /**
     * data: appid, partnerid, prepayid, package, noncestr, timestamp, sign (WeChat's APP pay
     * fields).
     */
    public void pay(JSONObject data) {
        PayReq req = new PayReq();
        req.appId = data.getString("appid");
        req.partnerId = data.getString("partnerid");
        req.prepayId = data.getString("prepayid");
        req.packageValue = data.getString("package");
        req.nonceStr = data.getString("noncestr");
        req.timeStamp = data.getString("timestamp");
        req.sign = data.getString("sign");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(req.appId);
        if (!api.sendReq(req)) {
            Toast.makeText(context, "微信支付调起失败", Toast.LENGTH_SHORT).show();
        }
    }
}
