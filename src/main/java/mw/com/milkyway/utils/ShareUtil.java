package mw.com.milkyway.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shares a web page (url, title, text, picture) to WeChat (chat or moments, through the WeChat
 * SDK) and to QQ or Qzone (through the QQ connect SDK). When WeChat is not installed a toast says
 * so; QQ reports its own result (success, error, cancel) to the listener: the calling Activity
 * when it implements IUiListener, otherwise toasts from here.
 */
public class ShareUtil {

    /** QQ connect app id (same as the one KechengInfoActivity registers). */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /** WeChat thumbnails must stay under 32 KB; 120 px on the long side keeps them well below. */
    private static final int THUMB_SIZE = 120;

    // QQShare / QzoneShare bundle keys and share type (values of the QQ connect SDK).
    private static final String QQ_KEY_TYPE = "req_type";
    private static final int QQ_TYPE_DEFAULT = 1;
    private static final String QZONE_KEY_TYPE = "req_type";
    private static final int QZONE_TYPE_IMAGE_TEXT = 1;
    private static final String KEY_TITLE = "title";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_TARGET_URL = "targetUrl";
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_APP_NAME = "appName";

    private final Context context;
    private IWXAPI api;
    private Tencent tencent;

    public ShareUtil(Context context) {
        this.context = context;
    }

    /** Registers the app with WeChat (needed before any WeChat share). */
    public IWXAPI regToWX() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), Constants.APP_ID, true);
            api.registerApp(Constants.APP_ID);
        }
        return api;
    }

    /** Creates the QQ connect instance (needed before any QQ share). */
    public Tencent regToQQ(Context context) {
        if (tencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        }
        return tencent;
    }

    /** Shares the page to a WeChat chat. */
    public boolean shareToWXSceneSession(String url, String title, String msg, Bitmap bitmap) {
        return shareToWX(url, title, msg, bitmap, SendMessageToWX.Req.WXSceneSession);
    }

    /** Shares the page to WeChat moments. */
    public boolean shareToWXSceneTimeline(String url, String title, String msg, Bitmap bitmap) {
        return shareToWX(url, title, msg, bitmap, SendMessageToWX.Req.WXSceneTimeline);
    }

    private boolean shareToWX(String url, String title, String msg, Bitmap bitmap, int scene) {
        IWXAPI wx = regToWX();
        if (!wx.isWXAppInstalled()) {
            Toast.makeText(context, "您还没有安装微信，请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = msg;
        if (bitmap != null) {
            message.thumbData = bmpToByteArray(createBitmapThumbnail(bitmap));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        return wx.sendReq(req);
    }

    /** Shares the page to a QQ chat; the result goes to the activity (if a listener) or a toast. */
    public void shareToQQ(Activity activity, String url, String imgUrl, String title, String msg) {
        Bundle params = new Bundle();
        params.putInt(QQ_KEY_TYPE, QQ_TYPE_DEFAULT);
        params.putString(KEY_TITLE, title);
        params.putString(KEY_SUMMARY, msg);
        params.putString(KEY_TARGET_URL, url);
        params.putString(KEY_IMAGE_URL, imgUrl);
        params.putString(KEY_APP_NAME, appName(activity));
        regToQQ(activity).shareToQQ(activity, params, listenerFor(activity));
    }

    /** Shares the page to Qzone; the result goes to the activity (if a listener) or a toast. */
    public void shareToQzone(Activity activity, String url, String imgUrl, String title, String msg) {
        Bundle params = new Bundle();
        params.putInt(QZONE_KEY_TYPE, QZONE_TYPE_IMAGE_TEXT);
        params.putString(KEY_TITLE, title);
        params.putString(KEY_SUMMARY, msg);
        params.putString(KEY_TARGET_URL, url);
        ArrayList<String> images = new ArrayList<>();
        if (imgUrl != null) {
            images.add(imgUrl);
        }
        params.putStringArrayList(KEY_IMAGE_URL, images);
        regToQQ(activity).shareToQzone(activity, params, listenerFor(activity));
    }

    private IUiListener listenerFor(Activity activity) {
        if (activity instanceof IUiListener) {
            return (IUiListener) activity;
        }
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError error) {
                Toast.makeText(context, "分享失败：" + error.errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
            }
        };
    }

    private static String appName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /**
     * A copy of the bitmap scaled so its longer side is at most 120 px (aspect kept), small enough
     * for a WeChat thumbnail. Null stays null; a bitmap already that small is returned as it is.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int longer = Math.max(width, height);
        if (longer <= THUMB_SIZE) {
            return bitmap;
        }
        float scale = (float) THUMB_SIZE / longer;
        int w = Math.max(1, Math.round(width * scale));
        int h = Math.max(1, Math.round(height * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** The bitmap as JPEG bytes (what WeChat takes as thumbData). */
    public static byte[] bmpToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
