/*
 * Draws a drawable inside text with its vertical centre on the middle of the font's
 * ascent-to-descent band instead of on the baseline. getSize widens the line's font metrics when
 * the drawable is taller than the text, so the line makes room for it. draw then shifts the canvas
 * to the same centre.
 */
package mw.com.milkyway.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An ImageSpan drawn centred on the line's text instead of on its baseline (for a badge in front
 * of a course name). The drawable must have its bounds set.
 */
public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int drHeight = rect.bottom - rect.top;
            int centerY = pfm.ascent + fontHeight / 2;
            // Example: ascent -30 and descent 8 give fontHeight 38 and centerY -11; a 50px
            // drawable spans -36 to 14, so ascent becomes -36 and descent 14.
            fm.ascent = Math.min(pfm.ascent, centerY - drHeight / 2);
            fm.top = fm.ascent;
            fm.descent = Math.max(pfm.descent, centerY + drHeight / 2);
            fm.bottom = fm.descent;
        }
        // The bounds' right edge is used as the width, which equals the drawable's width only when
        // its left bound is 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline and (descent + ascent) / 2 is the text's middle relative to it;
        // subtracting half the drawable height puts the drawable's top there, e.g. baseline 100,
        // ascent -30, descent 8, height 50 gives 100 - 11 - 25 = 64.
        int transY = y + (fm.descent + fm.ascent) / 2 - (d.getBounds().bottom - d.getBounds().top) / 2;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
