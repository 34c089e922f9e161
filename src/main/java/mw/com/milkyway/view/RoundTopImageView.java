/*
 * Clips the image to the view's rectangle with only the top-left and top-right corners rounded by
 * 6dp. After each measure pass it hands the measured size to an optional listener. The clip path
 * is rebuilt on every draw, so it follows size changes.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with its two top corners rounded (6dp) that reports its measured size to an
 * {@link OnMeasureListener}.
 */
public class RoundTopImageView extends ImageView {

    public interface OnMeasureListener {
        void onMeasureSize(int width, int height);
    }

    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float radius;
    private OnMeasureListener onMeasureListener;

    public RoundTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super.onMeasure, so the size is final for this pass; a layout may measure
        // several times, and each pass reports.
        if (onMeasureListener != null) {
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        // The eight radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // the bottom corners stay square.
        path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
