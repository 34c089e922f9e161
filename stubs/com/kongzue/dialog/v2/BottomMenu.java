// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; only the members
// the app calls. A platform AlertDialog listing the items (plus a cancel button when asked); a tap
// on an item closes it and calls onClick(text, index).
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.List;

public class BottomMenu {
    private final AlertDialog dialog;
    private final TextView titleView;

    private BottomMenu(AlertDialog dialog, TextView titleView) {
        this.dialog = dialog;
        this.titleView = titleView;
    }

    public static BottomMenu show(Activity activity, final List<String> menuText,
                                  final OnMenuItemClickListener listener, boolean isShowCancelButton) {
        final String[] items = menuText.toArray(new String[0]);
        // The dialog is already showing when setTitle comes, so the title is a view of our own
        // that stays hidden until then.
        TextView titleView = new TextView(activity);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        titleView.setPadding(pad, pad, pad, pad / 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setVisibility(View.GONE);
        AlertDialog.Builder b = new AlertDialog.Builder(activity)
                .setCustomTitle(titleView)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onClick(items[which], which);
                        }
                    }
                });
        if (isShowCancelButton) {
            b.setNegativeButton("取消", null);
        }
        AlertDialog dialog = b.create();
        dialog.show();
        return new BottomMenu(dialog, titleView);
    }

    public BottomMenu setTitle(String title) {
        dialog.setTitle(title);
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }
}
