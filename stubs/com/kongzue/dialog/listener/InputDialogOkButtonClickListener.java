// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; called when the
// InputDialog's OK button is pressed. The dialog stays open until the listener dismisses it.
package com.kongzue.dialog.listener;

import android.app.Dialog;

public interface InputDialogOkButtonClickListener {
    void onClick(Dialog dialog, String inputText);
}
