/*
 * A GridView that measures itself tall enough to show all of its rows and can report taps that
 * land between items. onMeasure replaces the height spec with a large AT_MOST limit. Once a
 * listener is set, onTouchEvent passes an up event that hits no item to that listener, together
 * with the position given when the listener was registered.
 */
package mw.com.milkyway.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 社区自适应Gridview
 */
public class SQMyGridView extends GridView {

    //GridView高度自适应，展开全部内容
    public SQMyGridView(Context context) {
        super(context);
    }

    public SQMyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SQMyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the 30 bits a MeasureSpec leaves for the size, because
        // the top two bits hold the mode. With AT_MOST the grid measures every row instead of
        // scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }


    /**
     * 当点在item上时，onItemClickListener生效，空白不生效,用来处理带Num的Gridview的空白处理
     */
    private OnTouchInvalidPositionListener onTouchInvalidPositionListener;
    /**
     * Stays -1 until setOnTouchInvalidPositionListener supplies a position.
     */
    int mPosition = -1;

    public interface OnTouchInvalidPositionListener {
        boolean onTouchInvalidPosition(int motionPosition, int position);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchInvalidPositionListener == null)
            return super.onTouchEvent(ev);
        if (!isEnabled()) {// 不可用直接返回
            // A disabled grid consumes the event only if it is clickable or long-clickable, and
            // takes no other action.
            return isClickable() || isLongClickable();
        }
        int motionPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        // Only ACTION_UP on empty space reaches the listener. Down and move events still go to the
        // normal grid handling.
        if (ev.getAction() == MotionEvent.ACTION_UP && motionPosition == INVALID_POSITION) {// 空白处点击
            // The super call still runs, so the grid sees the whole gesture before the listener's
            // result is returned.
            super.onTouchEvent(ev);
            return onTouchInvalidPositionListener.onTouchInvalidPosition(
                    motionPosition, mPosition);
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener onTouchInvalidPositionListener, int position) {
        this.onTouchInvalidPositionListener = onTouchInvalidPositionListener;
        this.mPosition = position;
    }
}
