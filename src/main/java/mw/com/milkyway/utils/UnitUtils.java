package mw.com.milkyway.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Unit conversion, screen sizes, paging and dialling.
 */
public class UnitUtils {

    /** Rows per page of every paged list (the app always sends num=10). */
    public static final int PAGE_SIZE = 10;

    private static final UnitUtils INSTANCE = new UnitUtils();

    public static UnitUtils getInstance() {
        return INSTANCE;
    }

    public int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * The page to ask for next when loadedCount rows are shown (pages of {@link #PAGE_SIZE}): the
     * one after the last page loaded, counting a short last page as loaded (12 rows shown: page 3,
     * not page 2 again, whose rows would be appended twice).
     */
    public int getPageNo(int loadedCount) {
        return (loadedCount + PAGE_SIZE - 1) / PAGE_SIZE + 1;
    }

    public int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dip2px(context, 24);
    }

    /** Opens the dialler with the number filled in (the user places the call). */
    public void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone.trim())));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "无法拨打电话", Toast.LENGTH_SHORT).show();
        }
    }

}
