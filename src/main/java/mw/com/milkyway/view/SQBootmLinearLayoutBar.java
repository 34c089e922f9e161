/*
 * A bottom bar view that inflates sq_bottom_layout into itself. Taps on its share, comment and
 * like areas are reported to one registered listener as codes 0, 1 and 2. Each of the three
 * constructors stores the context and runs init, which makes this view the click handler and
 * caches the count and like views. Callers update the counts and the like state through the
 * setters. If no listener is set, taps do nothing.
 */
package mw.com.milkyway.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mw.com.milkyway.R;

/**
 * 社区页底部导航栏
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SQBootmLinearLayoutBar extends LinearLayout implements View.OnClickListener {
    LinearLayout mLayout;
    Context mContext;
    TextView mCommentTextview;
    TextView mZanTextview;
    ImageView mZanImage;
    /**
     * Only one listener is held, and setting a new one replaces the old one.
     */
    private OnWBBootmLinearLayoutBarListener mOnWBBootmLinearLayoutBarlistener;

    public SQBootmLinearLayoutBar(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SQBootmLinearLayoutBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public SQBootmLinearLayoutBar(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
        );
        // Passing this as the root attaches the inflated views as children of the bar, so the
        // findViewById calls below search them.
        layoutInflater.inflate(R.layout.sq_bottom_layout, this);

        findViewById(R.id.share_layout).setOnClickListener(this);
        findViewById(R.id.comment_layout).setOnClickListener(this);
        findViewById(R.id.zan_layout).setOnClickListener(this);
        mLayout = (LinearLayout) findViewById(R.id.wb_bottom_layout);

        mCommentTextview = (TextView) findViewById(R.id.comment_number_textview);
        mZanTextview = (TextView) findViewById(R.id.zan_text);
        mZanImage = (ImageView) findViewById(R.id.zan_image);

    }

    /**
     * 设置评论数
     */
    public void setCommentTextView(int number) {
        // Counts of 100 or more show 99+. For example, 150 shows 99+ and 99 shows 99. Negative
        // numbers are shown as they are.
        if (number >= 100) {
            mCommentTextview.setText("99+");
        } else {
            mCommentTextview.setText(number + "");
        }
    }

    /**
     * 设置赞数
     */
    public void setZanTextView(int number) {
        // Uses the same cap as the comment count, so 100 or more shows 99+.
        if (number >= 100) {
            mZanTextview.setText("99+");
        } else {
            mZanTextview.setText(number + "");
        }
    }

    /**
     * 设置赞点击状态
     */
    public void setZanTextViewColor(String ispraise) {
        // ispraise must not be null. Only the exact string "1" counts as liked. Any other value,
        // such as "0", gives the grey unliked look.
        if (ispraise.equals("1")) {
            // The colors are ARGB ints with full alpha, for example orange 0xfff07a26 for liked
            // and grey 0xff999999 for not liked.
            mZanTextview.setTextColor(0xfff07a26);
            mZanImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.shequ_zan_yes));
        } else {
            mZanTextview.setTextColor(0xff999999);
            mZanImage.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.shequ_zan_no));
        }
    }

    public void setOnWBBootmLinearLayoutBarListener(OnWBBootmLinearLayoutBarListener listener) {
        mOnWBBootmLinearLayoutBarlistener = listener;
    }

    @Override
    public void onClick(View v) {
        // Each area's resource id maps to a fixed code, which the listener interface below
        // documents.
        switch (v.getId()) {
            case R.id.comment_layout:
                if (mOnWBBootmLinearLayoutBarlistener != null)
                    mOnWBBootmLinearLayoutBarlistener.onWBBootmLinearLayoutBarComplete(1);
                break;
            case R.id.share_layout:
                if (mOnWBBootmLinearLayoutBarlistener != null)
                    mOnWBBootmLinearLayoutBarlistener.onWBBootmLinearLayoutBarComplete(0);
                break;
            case R.id.zan_layout:
                if (mOnWBBootmLinearLayoutBarlistener != null)
                    mOnWBBootmLinearLayoutBarlistener.onWBBootmLinearLayoutBarComplete(2);
                break;
        }
    }

    public interface OnWBBootmLinearLayoutBarListener {
        //0表示分享 1表示评论 2表示点赞
        void onWBBootmLinearLayoutBarComplete(int type);
    }
}
