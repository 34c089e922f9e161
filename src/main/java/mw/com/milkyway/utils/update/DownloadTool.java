/*
 * Runs an app update from download to install. upData shows the progress dialog, starts the
 * download in NetDown and turns each reported state into UI. Progress goes to the dialog, or to a
 * status-bar notification once the user picks background download; success, failure and cancel
 * clear the notification and close the dialog. The static notificationManager and notification are
 * shared by createNotification, updateNotification and clean, and a non-null manager is what
 * routes progress to the notification. installApk gets install permission, checks the file's
 * package name and signatures against the running app, and then hands the file to the system
 * installer.
 */
package mw.com.milkyway.utils.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import mw.com.milkyway.BaseActivity;
import mw.com.milkyway.R;

public class DownloadTool {

    private static NotificationManager notificationManager;
    private static Notification notification;

    public static void upData(final BaseActivity actBase, String urlPath) {
        final DownLoadProgerss progerss = new DownLoadProgerss(actBase);
        progerss.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Cancel only clears NetDown's flag, since the dialog has already closed itself.
                // The download thread reports CANCEL later, once its loop and wait have ended.
                if (id == R.id.bt_cancel) {
                    NetDown.cancelDown();
                } else if (id == R.id.bt_backdown) {
                    // Background download keeps the transfer running and moves its progress into a
                    // notification.
                    createNotification(actBase);
                }
            }
        });
        progerss.show();

        NetDown.downLoadApk(urlPath, new DownloadInterface() {

            @Override
            public void state(int state, Object obj) {
                switch (state) {
                    case NetDown.SUCECC:
                        clean();
                        // NetDown returns a null file when external storage is not mounted. A null
                        // file skips the install and only closes the dialog.
                        if (obj instanceof File) {
                            File file = (File) obj;
                            installApk(actBase, file);
                        }
                        progerss.dimiss();
                        break;
                    case NetDown.UPDATAING:
                        if (obj instanceof Map) {
                            // The map holds the bytes read so far under SIZE and the content
                            // length under MAX. The percent is computed in double, so 300 of 1200
                            // gives 25.
                            Map<String, Integer> map = (Map<String, Integer>) obj;
                            // notificationManager is non-null only between createNotification and
                            // clean, so this follows the choice the user made on the dialog.
                            if (null != notificationManager) {
                                updateNotification(actBase, (int) (map.get(NetDown.SIZE) * 100.0 / map
                                        .get(NetDown.MAX)));
                            } else {
                                progerss.setPro(map.get(NetDown.MAX),
                                        map.get(NetDown.SIZE));
                            }
                        }
                        break;
                    case NetDown.FAIL:
                        clean();
                        Toast.makeText(actBase, "下载失败", Toast.LENGTH_SHORT)
                                .show();
                        progerss.dimiss();
                        break;
                    case NetDown.CANCEL:
                        clean();
                        Toast.makeText(actBase, "取消下载", Toast.LENGTH_SHORT)
                                .show();
                        progerss.dimiss();
                        break;
                }
            }
        });
    }

    protected static void installApk(final BaseActivity context, final File file) {
        PermissionsTool.requestPermiss(context, new PermissionsTool.PerMissionCallBack() {
            @Override
            public void permissIsPass(String[] permission, boolean isPass) {
                if (isPass) {
                    // The downloaded file must be this app's package, signed with the same
                    // certificates. Otherwise the install is refused with a failure toast.
                    if (!hasAppSignature(context, file)) {
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Before Android N a file URI is passed directly. From N on, a FileProvider
                    // content URI with a read grant is used. The authority passed is the package
                    // name, so a provider with that authority must be declared and must cover the
                    // file's directory.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        intent.setDataAndType(
                                Uri.fromFile(file),
                                "application/vnd.android.package-archive");
                    } else {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(
                                context, context.getPackageName(),
                                file);
                        intent.setDataAndType(
                                contentUri,
                                "application/vnd.android.package-archive");
                    }
                    context.startActivity(intent);
                    // Ends this app's own process right after the installer is started.
                    Process.killProcess(Process.myPid());
                } else {
                    Toast.makeText(context, "请开启权限", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    private static boolean hasAppSignature(Context context, File file) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                    PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // Missing archive info, or a missing or empty signature list on either side, counts as
            // a mismatch.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // The signatures are compared as sets, so their order does not matter, but both sides
            // must hold exactly the same certificates.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // If the running app's own package cannot be looked up, that is also reported as a
            // mismatch.
            return false;
        }
    }

    public static void clean() {
        if (null != notificationManager) {
            // cancelAll removes every notification this app has posted, not only the download one.
            notificationManager.cancelAll();
        }
        // Clearing both fields sends later progress updates back to the dialog.
        notification = null;
        notificationManager = null;
    }

    /**
     * Must run before updateNotification, which uses notification and notificationManager. The
     * notification starts at 0%.
     */
    public static void createNotification(BaseActivity act) {
        notificationManager = (NotificationManager) act
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the icon is set here. updateNotification supplies the content view on every call,
        // starting at 0 percent.
        notification = new Notification();
        notification.icon = R.drawable.appicon;
        updateNotification(act, 0);
    }

    private static void updateNotification(BaseActivity act, int percent) {
        // A new RemoteViews is built for each update. Notifying with the same id every time
        // replaces the shown notification instead of adding another.
        RemoteViews contentView = new RemoteViews(act.getPackageName(),
                R.layout.layout_notifition_layout);
        notification.contentView = contentView;
        contentView.setProgressBar(R.id.progress_dialog, 100, percent, false);
        contentView.setImageViewResource(R.id.iv_icon, R.drawable.appicon);
        contentView.setTextViewText(R.id.tv_download_title, "正在下载");
        notificationManager.notify(R.string.app_name, notification);
    }
}
