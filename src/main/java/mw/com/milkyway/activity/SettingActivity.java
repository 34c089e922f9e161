/*
 * Drives the settings screen. It shows two persisted switches, the current version and the image
 * cache size, and offers logout, account cancellation, update checks, cache clearing and links to
 * info pages. onCreate binds the views, fills them from stored preferences, attaches the switch
 * listeners and then queries the version endpoint to decide whether to show the new-version label.
 * Network replies arrive in StringCallback handlers that parse JSON with Gson and branch on its
 * code field: 1 means success and 400 sends the user through OutLogin. Logout and cancellation
 * share one sequence that clears stored credentials, signs out of QQ when that was the login type,
 * and restarts at LoginActivity.
 */
package mw.com.milkyway.activity;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.DialogSettings;
import com.suke.widget.SwitchButton;
import com.tencent.tauth.Tencent;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseBean;
import mw.com.milkyway.bean.CheckUpdateBean;
import mw.com.milkyway.bean.OutBean;
import mw.com.milkyway.utils.GlideCacheUtil;
import mw.com.milkyway.utils.MyOkHttp;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.update.UpDateTool;

import okhttp3.Call;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.switch_button_setting_videocontack)
    SwitchButton switchVideoContack;
    @BindView(R.id.switch_button_setting_wifimode)
    SwitchButton switchWifimode;
    @BindView(R.id.tv_setting_cache)
    TextView tvCache;
    @BindView(R.id.tv_setting_versionname)
    TextView tvVersionName;
    @BindView(R.id.tv_setting_hasnewversion)
    TextView tvHasNewVersion;



    private IntentFilter intentFilter;
    /**
     * Only receiver is read elsewhere, in onDestroy, which unregisters it when it is set.
     */
    private DownloadReceiver receiver;
    private File targetApkFile;
    private Uri uriForDownloadedFile;
    /**
     * Created during field initialisation, so it is bound to the main thread's looper. The
     * cache-clearing action schedules its two delayed steps on it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it.
        // initUi runs before initListener, so restoring the saved switch states does not fire the
        // listeners and write the values back.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initUi();
        initListener();

        // Runs a silent version check at start. Unlike checkUpdate, it only toggles the
        // new-version label and opens no dialog.
        chaxunBanben();
    }

    private void chaxunBanben() {
        HashMap<String, String> params = new HashMap<>();
        MyOkHttp.post("https://api.appservice.example/api/v1/base/version", params , new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // A 400 code ends the session and finishes the screen. Because 400 is not 1, the
                // else branch below also toasts the server message.
                CheckUpdateBean checkUpdateBean = gson.fromJson(response, CheckUpdateBean.class);
                if (checkUpdateBean.getCode() == 400) {
                    OutLogin.outLogin(SettingActivity.this);
                    finish();
                }
                //返回结果  code 为 1 表示正常
                if (checkUpdateBean.getCode() == 1) {
                    avi.hide();
                    int versionCode = AppUtils.getAppVersionCode();
                    // The server sends the version code as a string, and parseInt throws
                    // NumberFormatException on non-numeric text. Example: server "12" against an
                    // installed 11 shows the label, while "11" hides it.
                    if (Integer.parseInt(checkUpdateBean.getData().getVersionCode()) > versionCode) {

                        tvHasNewVersion.setVisibility(View.VISIBLE);
                    }else {
                        tvHasNewVersion.setVisibility(View.GONE);
                    }

                } else {
                    Toast.makeText(SettingActivity.this, checkUpdateBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One handler serves all the listed ids and dispatches on the view id. Ids not listed here
     * never reach it.
     */
    @OnClick({R.id.layout_fanhui, R.id.tv_setting_exit, R.id.rl_setting_checkupdate, R.id.ll_setting_cache, R.id.ll_setting_contactus, R.id.ll_setting_registeragreement, R.id.rl_setting_questions, R.id.tv_zhuxiao})
    void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.layout_fanhui:
                finish();
                break;
            case R.id.tv_setting_exit:
                // The dialog is not cancelable, so it closes only through its two buttons.
                final Dialog dialog = new Dialog(this);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.baoming);
                TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
                TextView submit = (TextView) dialog.findViewById(R.id.tv_submit);
                TextView msg = (TextView)dialog.findViewById(R.id.tv_msg);
                msg.setText("是否退出登录？");
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored token is sent so the server can end that session.
                        String token = SharedPreferenceUtil.getStringData("token");
                        Map<String, String> param = new HashMap();
                        param.put("token", token);
                        MyOkHttp.post("http://api.appservice.example/api/v1/user/logout_post_json", param
                                , new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("SettingActivity---error", e + "");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("SettingActivity", response);
                                Gson gson = new Gson();
                                OutBean outBean = gson.fromJson(response, OutBean.class);
                                if (outBean.getCode() == 1) {
                                    // A QQ login also needs the Tencent SDK session ended. The
                                    // type flag is reset so later logouts skip this step.
                                    if (SharedPreferenceUtil.getStringData("type").equals("qq")){
                                        SharedPreferenceUtil.SaveData("type","");
                                        mTencent.logout(SettingActivity.this);
                                    }

                                    // A blank token and uid mark the user as logged out. All other
                                    // activities are finished and LoginActivity is started, so
                                    // back navigation cannot return to the logged-in screens.
                                    SharedPreferenceUtil.SaveData("token", "");
                                    SharedPreferenceUtil.SaveData("uid", "");
                                    ActivityUtils.finishAllActivitiesExceptNewest();
                                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    finish();
                                } else if (outBean.getCode() == 400) {
                                    OutLogin.outLogin(SettingActivity.this);
                                    finish();
                                }

                            }
                        });
                        // The dialog closes as soon as the request is sent, before the reply
                        // arrives.
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_setting_checkupdate:
                // checkUpdate hides the spinner again only when the reply code is 1.
                avi.show();
                checkUpdate();
                break;
            case R.id.ll_setting_cache:
                avi.show();
                // Both steps are posted on the same main-thread handler. The disk cache is cleared
                // at 500 ms, and at 2000 ms the spinner is hidden and the size label is re-read,
                // so the size is read after the clear step has run.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
                    }
                },500);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        avi.hide();
                        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
                    }
                }, 2000);
                break;
            case R.id.ll_setting_contactus:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.ll_setting_registeragreement:
                startActivity(new Intent(this, RegisterAagreementActivity.class));
                break;
            case R.id.rl_setting_questions:
                startActivity(new Intent(this, QuestionsActivity.class));
                break;
            case R.id.tv_zhuxiao:
                final Dialog zhuxiao = new Dialog(this);
                // Unlike the logout dialog, this one can be closed with back or an outside tap.
                zhuxiao.setCancelable(true);
                zhuxiao.setContentView(R.layout.zhuxiao);
                TextView quxiao = (TextView) zhuxiao.findViewById(R.id.tv_cancel);
                TextView queren = (TextView) zhuxiao.findViewById(R.id.tv_submit);
                TextView zhuxiaotv = (TextView) zhuxiao.findViewById(R.id.tv_msg);
                zhuxiaotv.setText("账号注销后将清除您的所有用户信息，将无法再次登录，是否确定注销？");
                quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        zhuxiao.dismiss();
                    }
                });
                queren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String token = SharedPreferenceUtil.getStringData("token");
                        Map<String, String> param = new HashMap();
                        param.put("token", token);
                        MyOkHttp.post("http://api.appservice.example/api/v1/user/user_cancel_json", param
                                , new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("zhuxiao--error", e + "");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("zhuxiao", response);
                                Gson gson = new Gson();
                                BaseBean baseBean = gson.fromJson(response, BaseBean.class);
                                // Success follows the same credential-clearing path as logout. Any
                                // other code, including 400, only shows the server message.
                                if (baseBean.getCode() == 1) {
                                    if (SharedPreferenceUtil.getStringData("type").equals("qq")){
                                        SharedPreferenceUtil.SaveData("type","");
                                        mTencent.logout(SettingActivity.this);
                                    }

                                    SharedPreferenceUtil.SaveData("token", "");
                                    SharedPreferenceUtil.SaveData("uid", "");
                                    ActivityUtils.finishAllActivitiesExceptNewest();
                                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    Toast.makeText(SettingActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                zhuxiao.show();
                break;
        }
    }

    /**
     * Sends the same request as chaxunBanben, but a successful reply goes to showUpdate, which may
     * open the update dialog or report that the app is current.
     */
    private void checkUpdate() {
        HashMap<String, String> params = new HashMap<>();
        MyOkHttp.post("https://api.appservice.example/api/v1/base/version", params , new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                CheckUpdateBean checkUpdateBean = gson.fromJson(response, CheckUpdateBean.class);
                if (checkUpdateBean.getCode() == 400) {
                    OutLogin.outLogin(SettingActivity.this);
                    finish();
                }
                //返回结果  code 为 1 表示正常
                if (checkUpdateBean.getCode() == 1) {
                    avi.hide();
                    showUpdate(checkUpdateBean.getData());

                } else {
                    Toast.makeText(SettingActivity.this, checkUpdateBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Created in initUi and used by both the logout and cancellation paths to end a QQ session.
     */
    private Tencent mTencent;

    protected void initUi() {
        // DialogSettings values are static fields, so these settings apply to that library's
        // dialogs app-wide, not only on this screen.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        DialogSettings.use_blur = true;
        DialogSettings.style = 1;
        tvVersionName.setText(AppUtils.getAppVersionName());
        // The cache size text comes from GlideCacheUtil, and the same call refreshes it after
        // clearing.
        tvCache.setText(GlideCacheUtil.getInstance().getCacheSize(this));

        //视频续播
        switchVideoContack.setChecked(SPUtils.getInstance().getBoolean("isVideoContinuity", false));
        //仅限WIFI
        switchWifimode.setChecked(SPUtils.getInstance().getBoolean("isJustWifi", false));
    }

    protected void initListener() {
        //仅限WIFI
        switchWifimode.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.getInstance().put("isJustWifi", isChecked);
            }
        });
        //视频续播
        switchVideoContack.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SPUtils.getInstance().put("isVideoContinuity", isChecked);
            }
        });
    }
    /**
     * Opens the update prompt only when the server version code is greater than the installed one,
     * and an empty download URL shows a toast instead. Example: server 15 against an installed 14,
     * with is_update "1", gives a dialog that back and outside taps cannot close.
     */
    private void showUpdate(final CheckUpdateBean.DataBean bean) {
        int versionCode = AppUtils.getAppVersionCode();
        if (Integer.parseInt(bean.getVersionCode()) > versionCode) {
            Log.e("Version",bean.getVersionCode()+"");
            tvHasNewVersion.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.getUrl())) {
                Toast.makeText(this,"下载地址为空",Toast.LENGTH_SHORT).show();
            } else {
                final Dialog updateDialog = new Dialog(this);
                updateDialog.setContentView(R.layout.layout_update_dialog);
                TextView tvTip = (TextView) updateDialog.findViewById(R.id.tv_tip);
                TextView tvMsg = (TextView) updateDialog.findViewById(R.id.tv_msg);
                tvTip.setText("是否升级到" + bean.getVersion() + "版本？");
                tvMsg.setText(bean.getDescription());
                updateDialog.show();
                // The background is set after show, which makes the window behind the custom
                // layout transparent.
                updateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                if ("1".equals(bean.getIs_update())) {
                    updateDialog.setCancelable(false);
                    updateDialog.setCanceledOnTouchOutside(false);
                }
                updateDialog.findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateDialog.dismiss();
                        // After the dialog closes, the server URL is handed to UpDateTool for the
                        // download.
                        UpDateTool.setDownloadUrl(SettingActivity.this,bean.getUrl());
                    }
                });
            }
        }else {
            tvHasNewVersion.setVisibility(View.GONE);
            Toast.makeText(this,"当前已是最新版本",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     *版本更新下载完成广播接收器
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }

        /**
         * 功能：安装新版本应用
         */
        private void installApk(Context context, long downloadApkId) {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The APK is expected under a fixed file name in the root of external storage.
            File file = new File(Environment.getExternalStorageDirectory().getPath(),"yinhexi.apk");
            // Before Android N a file URI can be passed directly. From N on, handing a file URI to
            // another app throws FileUriExposedException, so the file is exposed through the
            // FileProvider authority with read permission granted to the installer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            } else {
                Uri contentUri = FileProvider.getUriForFile(context, "mw.com.milkyway.fileprovider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                install.setDataAndType(contentUri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(install);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销下载接收器
        if(receiver != null){
            this.unregisterReceiver(receiver);
        }
    }
}
