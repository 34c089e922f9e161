// Stand-in for kongzue dialog v2 (com.kongzue.dialog): not served by any registry; the global
// settings the app assigns. They are kept but do not change how the stand-in dialogs look.
package com.kongzue.dialog.v2;

public class DialogSettings {
    public static boolean use_blur = false;
    public static int style = 0;

    private DialogSettings() {
    }
}
