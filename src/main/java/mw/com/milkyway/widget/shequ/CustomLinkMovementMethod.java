package mw.com.milkyway.widget.shequ;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Like LinkMovementMethod, a tap on a clickable span (a #topic#, 查看全部/收起) runs the span;
 * a short tap anywhere else in the text is reported to the {@link TextClickedListener} (the
 * post lists open the post there). Long presses are left to the TextView's own long-click.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    public interface TextClickedListener {
        void onTextClicked(TextView widget);
    }

    private TextClickedListener listener;
    private long downTime;

    /**
     * A new method for each text view that asks: each keeps its own listener, so rows of
     * different lists never share one.
     */
    public static CustomLinkMovementMethod getInstance() {
        return new CustomLinkMovementMethod();
    }

    public void setOnTextClickListener(TextClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            ClickableSpan[] spans = spansAt(widget, buffer, event);
            if (spans.length > 0) {
                return super.onTouchEvent(widget, buffer, event);
            }
            if (action == MotionEvent.ACTION_UP) {
                Selection.removeSelection(buffer);
                boolean shortTap = event.getEventTime() - downTime < ViewConfiguration.getLongPressTimeout();
                if (shortTap && listener != null) {
                    listener.onTextClicked(widget);
                    return true;
                }
            }
            return action == MotionEvent.ACTION_DOWN;
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    private static ClickableSpan[] spansAt(TextView widget, Spannable buffer, MotionEvent event) {
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return new ClickableSpan[0];
        }
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return new ClickableSpan[0];
        }
        int off = layout.getOffsetForHorizontal(line, x);
        return buffer.getSpans(off, off, ClickableSpan.class);
    }
}
