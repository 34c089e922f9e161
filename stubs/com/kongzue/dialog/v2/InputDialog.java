// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; only the members
// the app calls. A platform AlertDialog with a message and an EditText; OK hands the dialog and
// the text to the listener, which decides whether to dismiss it.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.kongzue.dialog.listener.InputDialogOkButtonClickListener;
import com.kongzue.dialog.util.InputInfo;

public class InputDialog {
    private final AlertDialog dialog;
    private final EditText editText;

    private InputDialog(AlertDialog dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    public static InputDialog show(Context context, String title, String message,
                                   final InputDialogOkButtonClickListener listener) {
        final EditText editText = new EditText(context);
        editText.setSingleLine(true);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // Set after show() so that pressing OK does not close the dialog by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, editText.getText().toString());
                }
            }
        });
        return new InputDialog(dialog, editText);
    }

    public InputDialog setInputInfo(InputInfo inputInfo) {
        if (inputInfo != null && inputInfo.getMAX_LENGTH() > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputInfo.getMAX_LENGTH())});
        }
        return this;
    }

    public InputDialog setDefaultInputText(String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
        return this;
    }
}
