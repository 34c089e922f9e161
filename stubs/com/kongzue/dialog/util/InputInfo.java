// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; input limits for
// InputDialog (only the maximum length; 0 means no limit).
package com.kongzue.dialog.util;

public class InputInfo {
    private int maxLength;

    public InputInfo setMAX_LENGTH(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public int getMAX_LENGTH() {
        return maxLength;
    }
}
