// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; only the member
// the app calls. A platform AlertDialog with a message and OK/cancel buttons that call the given
// listeners.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    private final AlertDialog dialog;

    private SelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SelectDialog show(Context context, String title, String message,
                                    String okButtonCaption, DialogInterface.OnClickListener okButtonClickListener,
                                    String cancelButtonCaption, DialogInterface.OnClickListener cancelButtonClickListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okButtonCaption, okButtonClickListener)
                .setNegativeButton(cancelButtonCaption, cancelButtonClickListener)
                .create();
        dialog.show();
        return new SelectDialog(dialog);
    }
}
