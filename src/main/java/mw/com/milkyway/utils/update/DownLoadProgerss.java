/*
 * Shows a download progress dialog that cannot be cancelled, with a percent bar, a size label and
 * two buttons, sized to 85% of the shorter screen side. Both buttons dismiss the dialog and then
 * pass the click to the one listener from setOnClick, which tells them apart by view id. setPro
 * updates the bar and the label from byte counts.
 */
package mw.com.milkyway.utils.update;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import mw.com.milkyway.R;

public class DownLoadProgerss {
    private ProgressBar pro;
    private TextView tvSpeed;
    private TextView tvSize;
    private Dialog dialog;
    private View.OnClickListener onClick;

    public DownLoadProgerss(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        View view = LayoutInflater.from(context.getApplicationContext())
                .inflate(R.layout.layout_download, null);
        View llMain = view.findViewById(R.id.ll_main);
        initView(view);
        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        int width = display.getWidth();
        int height = display.getHeight();
        llMain.setLayoutParams(new FrameLayout.LayoutParams((int) ((width >= height ? height : width) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    private void initView(View view) {
        pro = (ProgressBar) view.findViewById(R.id.progress_dialog);
        // The bar works in percent, so setPro converts byte counts to the range 0 to 100 before
        // setting it.
        pro.setMax(100);
        tvSpeed = (TextView) view.findViewById(R.id.tv_speed);
        tvSize = (TextView) view.findViewById(R.id.tv_size);

        view.findViewById(R.id.bt_backdown).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, so it is closed
                        // whatever the listener does. With no listener set, the button only
                        // dismisses.
                        dimiss();
                        if (onClick != null) {
                            onClick.onClick(v);
                        }
                    }
                });
        view.findViewById(R.id.bt_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dimiss();
                        if (onClick != null) {
                            onClick.onClick(v);
                        }
                    }
                });
    }

    public void setOnClick(View.OnClickListener onClick) {
        this.onClick = onClick;
    }

    public void setPro(int maxSize, int size) {
        // Multiplying by 100.0 does the math in double, so large byte counts cannot overflow an
        // int. For example, 30,000,000 of 40,000,000 bytes gives 75, where an int product of
        // 3,000,000,000 would overflow.
        pro.setProgress((int) (size * 100.0 / maxSize));
        tvSize.setText(FileSizeUtil.FormetFileSize(size) + "/"
                + FileSizeUtil.FormetFileSize(maxSize));
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dimiss() {
        // It dismisses only while the dialog is showing, so calling it twice, or before show, does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
