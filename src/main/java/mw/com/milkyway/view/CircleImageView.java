package mw.com.milkyway.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView drawn as a circle (avatars). The drawable is kept as set (Glide's BitmapDrawable
 * stays readable through getDrawable()); only the drawing is clipped to the inscribed circle.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clipPath.reset();
        int pl = getPaddingLeft(), pt = getPaddingTop();
        float cw = w - pl - getPaddingRight();
        float ch = h - pt - getPaddingBottom();
        clipPath.addCircle(pl + cw / 2f, pt + ch / 2f, Math.min(cw, ch) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipPath.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
