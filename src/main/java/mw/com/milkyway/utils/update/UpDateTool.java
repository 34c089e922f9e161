/*
 * Entry points for the in-app update flow. downloadUrl shows an update prompt whose confirm button
 * calls setDownloadUrl. setDownloadUrl checks the network, asks for storage write permission and
 * starts DownloadTool.upData; with no network it posts a message that upDataHandler shows as a
 * toast. installApk handles an APK already on disk, and offers to install it only when it is this
 * app's package with a higher version code. The static actBase is shared with the handler, so the
 * toast uses whichever activity was passed in last.
 */
package mw.com.milkyway.utils.update;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;

public class UpDateTool {

    /**
     * Message codes for upDataHandler. NOT_WRITE_STORAGE reaches the handler but triggers no
     * action.
     */
    public static final int NOT_NET_WORKE = 1;
    public static final int NOT_WRITE_STORAGE = 2;

    /**
     * Set by downloadUrl and setDownloadUrl. The handler uses it for the toast.
     */
    private static BaseActivity actBase;

    /**
     * Created when the class loads and bound to that thread's Looper. It returns true, so the
     * Handler's own handleMessage is not called.
     */
    public static Handler upDataHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NOT_NET_WORKE:
                    // Uses the static actBase, which setDownloadUrl sets before it can post this
                    // message.
                    Toast.makeText(actBase,
                            actBase.getString(R.string.no_network),
                            Toast.LENGTH_SHORT).show();
                    break;
                case NOT_WRITE_STORAGE:
                    break;
            }
            return true;
        }
    });

    /**
     * 显示更新提示对话框
     *
     * @param memeo 更新说明
     */
    public static void downloadUrl(final BaseActivity actBase, String memeo,
                                   final String downurl) {
        // With no listener, no cancel button is added, so the prompt shows only the update button.
        // Since the dialog cannot be cancelled, that button is the only way to close it.
        downloadUrl(actBase, memeo, downurl, null);
    }

    /**
     * 显示更新提示对话框，传入监听时显示取消按钮
     *
     * @param memeo 更新说明
     */
    public static void downloadUrl(final BaseActivity actBase, String memeo,
                                   final String downurl, View.OnClickListener onClickListener) {
        UpDateTool.actBase = actBase;
        AlertDialog alertDialog = new AlertDialog(actBase)
                .builder()
                .setTitle(actBase.getString(R.string.updata_title))
                .setMsg(memeo)
                .setPositiveButton(actBase.getString(R.string.updata), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the download flow. The dialog dismisses itself after this
                        // returns.
                        setDownloadUrl(actBase, downurl);
                    }
                });

        // When a listener is given, a cancel button is added that runs the listener and then
        // dismisses.
        if (onClickListener == null) {
            alertDialog.show();
        } else {
            alertDialog
                    .setNegativeButton(actBase.getString(R.string.cancel),
                            onClickListener).show();
        }

    }

    public static boolean networkTest(Context context) {

        NetworkInfo ni = null;
        // A missing connectivity service is treated the same as having no active network.
        if (context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) == null) {
            ni = null;
        } else {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            ni = cm.getActiveNetworkInfo();
        }

        // True only for an active network that reports itself available.
        if (ni != null && ni.isAvailable()) {
            return true;
        } else {
            return false;
        }

    }

    public static void setDownloadUrl(final BaseActivity actBase, final String downUrl) {
        UpDateTool.actBase = actBase;
        if (networkTest(actBase)) {
            PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    (permissions, isPass) -> {
                        if (isPass) {
                            DownloadTool.upData(actBase, downUrl);
                        } else {
                            upDataHandler.sendEmptyMessage(NOT_WRITE_STORAGE);
                        }
                    }, actBase);
        } else {
            upDataHandler.sendEmptyMessage(NOT_NET_WORKE);
        }

    }


    /**
     * 更新安装apk
     * @param actBase
     * @param apkPath apk保存位置
     */
    public static void installApk(final BaseActivity actBase, final String apkPath) {
        File file = new File(apkPath);
        // A missing file returns quietly, without a prompt or a permission request.
        if (!file.exists()) {
            return ;
        }
        PermissionsTool.requestPermiss(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                (permissions, isPass) -> {
                    if (isPass) {
                        PackageManager pm = actBase.getPackageManager();
                        // getPackageArchiveInfo returns null for a file that is not a readable
                        // APK, and in that case nothing happens.
                        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                        if (info != null) {
                            ApplicationInfo appInfo = info.applicationInfo;
                            String packageName = appInfo.packageName;
                            int versionCode = info.versionCode;
                            // An APK for any other package is ignored.
                            if (!packageName.equals(actBase.getPackageName())) {
                                return;
                            }
                            // The prompt appears only for a newer build, for example archive
                            // version 12 over installed 11; equal or lower codes are ignored.
                            // Confirming goes through DownloadTool.installApk, which checks
                            // install permission and signatures again.
                            if (versionCode>getVersionCode(actBase)) {
                                new AlertDialog(actBase)
                                        .builder()
                                        .setMsg(actBase
                                                .getString(R.string.updata_title))
                                        .setPositiveButton(
                                                actBase
                                                        .getString(R.string.updata),
                                                (View v) -> {
                                                    DownloadTool.installApk(actBase, new File(apkPath));
                                                })
                                        .setNegativeButton(
                                                actBase
                                                        .getString(R.string.cancel),
                                                null).show();
                            }
                        }

                    }
                }, actBase);
    }

    /**
     * 获取版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if this app's package cannot be found, so any archive with a positive version
        // code then counts as newer.
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
