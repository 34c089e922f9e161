// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner): not served by any registry; only the
// members the app calls. A FrameLayout holding a support ViewPager with one page per item (built by
// a fresh Holder each), a row of indicator dots, and a main-thread timer that turns the pages.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private final ViewPager viewPager;
    private final LinearLayout dots;
    private List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int[] indicatorRes;
    private boolean canLoop = true;
    private long interval;
    private boolean turning;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!turning) {
                return;
            }
            int count = pages.size();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next < count) {
                    viewPager.setCurrentItem(next, true);
                } else if (canLoop) {
                    viewPager.setCurrentItem(0, false);
                }
            }
            handler.postDelayed(this, interval);
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    /** Builds one page per item: a new holder from the creator, its view, then UpdateUI. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator<?> holderCreator, List<T> data) {
        final List<View> views = new ArrayList<>();
        Context ctx = getContext();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                @SuppressWarnings("unchecked")
                Holder<T> holder = (Holder<T>) holderCreator.createHolder();
                View v = holder.createView(ctx);
                holder.UpdateUI(ctx, i, data.get(i));
                views.add(v);
            }
        }
        pages = views;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = views.get(position);
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildDots();
        return this;
    }

    /** res[0] is the drawable of the other pages' dots, res[1] that of the current page. */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        buildDots();
        return this;
    }

    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        // The align argument is ignored, so the dots stay at the bottom centre whatever is passed,
        // while the library places them by the given value.
        LayoutParams lp = (LayoutParams) dots.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dots.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        dots.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Turns to the next page every interval ms on the main thread. */
    public ConvenientBanner<T> startTurning(long interval) {
        stopTurning();
        this.interval = interval;
        turning = true;
        handler.postDelayed(turn, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turn);
    }

    /** Whether turning wraps from the last page back to the first. */
    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            handler.removeCallbacks(turn);
            handler.postDelayed(turn, interval);
        }
    }

    private void buildDots() {
        dots.removeAllViews();
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            dots.addView(dot);
        }
        updateDots();
    }

    private void updateDots() {
        if (indicatorRes == null || indicatorRes.length < 2) {
            return;
        }
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }
}
