/*
 * Draws 27 index labels evenly spaced down the view's padded height, the touched one in a
 * highlight colour. onTouchEvent maps the finger's y to a label index and stores it as selected.
 * It calls the callback only when the index differs from the last one, so sliding over one letter
 * reports it once. Lifting or cancelling clears the selection, and the view consumes every touch
 * event.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter index beside a sorted list: A-Z and "#" drawn top to bottom. Touching or sliding
 * over a letter reports it (with its index) to the callback, once per letter change.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack callBack;
    /**
     * -1 means no label is touched, so the first touch always reports.
     */
    private int selected = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp text, using scaledDensity so it follows the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? Color.parseColor("#048BFD") : Color.parseColor("#666666"));
            // Each label is centred in its cell: the cell's middle minus the font's centre offset,
            // e.g. cell 20 with no padding puts label 2's middle at 50.
            float y = getPaddingTop() + cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        float inner = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no inner height the index division would be meaningless, so the touch is taken but
        // ignored.
        if (inner <= 0) {
            return true;
        }
        // Example: inner height 540, y 100 gives 100 / 540 * 27 = 5 ("F"); touches above or below
        // the bar are clamped to "A" or "#".
        int index = (int) ((event.getY() - getPaddingTop()) / inner * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != selected) {
            selected = index;
            invalidate();
            if (callBack != null) {
                callBack.onSelectStr(index, LETTERS[index]);
            }
        }
        return true;
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
