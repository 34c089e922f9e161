/*
 * Downloads a file over HTTP on a background thread into a fixed path on external storage, and
 * reports progress and outcome as DownloadInterface states. Every report is posted through
 * netHandler, so the listener runs on the handler's thread, not on the download thread. The
 * listener and keepDownloading are static and shared: a new call replaces the listener, and
 * cancelDown stops whichever download is running after its current chunk.
 */
package mw.com.milkyway.utils.update;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NetDown {

    public static final int SUCECC = 1;
    public static final int UPDATAING = 2;
    public static final int FAIL = 3;
    public static final int CANCEL = 4;
    public static final String SIZE = "size";
    public static final String MAX = "max";

    /**
     * Replaced on every downLoadApk call. Messages still queued from an earlier thread go to the
     * latest listener.
     */
    private static DownloadInterface downloadInterface;
    /**
     * cancelDown sets it false.
     */
    private static boolean keepDownloading;

    public static void cancelDown() {
        keepDownloading = false;
    }

    public static void downLoadApk(final String downUrl, DownloadInterface downloadInterface) {
        NetDown.downloadInterface = downloadInterface;
        // Set before the thread starts so that progress is posted from the first chunk. It also
        // overrides any cancel made before this call.
        keepDownloading = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(downUrl);
                    // The thread waits three seconds after the transfer and only then checks the
                    // flag, so a cancel during the wait still ends as CANCEL.
                    sleep(3000);
                    if (keepDownloading) {
                        Message msg = Message.obtain();
                        msg.obj = file;
                        msg.what = SUCECC;
                        netHandler.sendMessage(msg);
                    } else {
                        netHandler.sendEmptyMessage(CANCEL);
                    }
                } catch (Exception e) {
                    Message msg = Message.obtain();
                    msg.what = FAIL;
                    msg.obj = e.getMessage();
                    netHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The handler is created when the class loads and is bound to that thread's Looper. NetDown
     * must therefore first be used on a thread that has a Looper, such as the main thread.
     */
    public static Handler netHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (null != downloadInterface) {
                downloadInterface.state(msg.what, msg.obj);
            }
            return false;
        }
    });

    public static String getFile() {
        return Environment.getExternalStorageDirectory().getPath()
                + "/yinhexi.apk";
    }

    public static File getFileFromServer(String path) throws Exception {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(20 * 1000);
            // getContentLength returns -1 when the server sends no length, and that value is
            // passed on as MAX.
            int max = conn.getContentLength();
            InputStream is = conn.getInputStream();
            File file = new File(getFile());
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Each read of up to 1024 bytes posts a new map with the running total. After a
                // cancel the loop stops, and the partly written file is still returned.
                if (keepDownloading) {
                    Map<String, Integer> map = new HashMap<String, Integer>();
                    map.put(SIZE, total);
                    map.put(MAX, max);
                    Message message = Message.obtain();
                    message.what = UPDATAING;
                    message.obj = map;
                    netHandler.sendMessage(message);
                } else {
                    break;
                }

            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // When external storage is not mounted, nothing is downloaded and null is returned.
            // The thread still reports this as SUCECC.
            return null;
        }
    }
}
