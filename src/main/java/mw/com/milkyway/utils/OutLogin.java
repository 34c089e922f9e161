/*
 * Handles an expired session: shows a toast, signs out of QQ when that was the login type, clears
 * the stored token and uid, and returns to the login screen.
 */
package mw.com.milkyway.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.tauth.Tencent;

import mw.com.milkyway.activity.LoginActivity;

public class OutLogin {

    private static Tencent mTencent;

    public static void outLogin(Context mContext) {
        mTencent=Tencent.createInstance("YOUR_QQ_APP_ID",mContext);
        Toast.makeText(mContext, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
        if(SharedPreferenceUtil.getStringData("type").equals("qq")){
            SharedPreferenceUtil.SaveData("type","");
            mTencent.logout(mContext);//清除上次授权
        }
        SharedPreferenceUtil.SaveData("token", "");
        SharedPreferenceUtil.SaveData("uid", "");
        // Every activity except the newest is finished, then LoginActivity starts on top of it.
        ActivityUtils.finishAllActivitiesExceptNewest();
        ActivityUtils.startActivity(new Intent(mContext, LoginActivity.class));
    }
}
