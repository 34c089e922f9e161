// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; called with the
// chosen BottomMenu item's text and index.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
