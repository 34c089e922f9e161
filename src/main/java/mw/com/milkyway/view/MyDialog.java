/*
 * Shows a caller-given layout in a dialog centred on screen at full width and forwards clicks on
 * the views whose ids the caller listed. The constructor only stores the layout and the ids.
 * onCreate sets the layout and makes this dialog the click listener of each id it finds. onClick
 * dismisses the dialog before calling the listener set through setOnCenterItemClickListener.
 */
package mw.com.milkyway.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import mw.com.milkyway.R;

/**
 * A dialog showing the given layout. Each of the given ids reports its click to the listener,
 * and any such click also closes the dialog (the callers have no code for their "no" buttons).
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] listenedItems;
    private OnCenterItemClickListener listener;

    public MyDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.Dialog);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The window attributes are changed after setContentView so the window spans the full
            // width and wraps its content's height.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        if (listenedItems != null) {
            // A null id array, and ids not found in the layout, are skipped without error.
            for (int id : listenedItems) {
                View item = findViewById(id);
                if (item != null) {
                    item.setOnClickListener(this);
                }
            }
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(MyDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Closed first, so the listener always runs with the dialog already dismissed.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
