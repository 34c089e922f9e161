/*
 * Zooms and pans an ImageView by combining two matrices. baseMatrix fits the drawable, centred,
 * into the padded view; suppMatrix holds the user's zoom and pan; their product becomes the image
 * matrix. The constructor installs this object as touch and layout listener and feeds every touch
 * to a scale detector and a gesture detector. Every change to suppMatrix goes through
 * checkAndDisplay, which pulls the picture back to the centre or against the view edges. update
 * resets both matrices and has to run again whenever the drawable or the view size changes.
 */
package mw.com.milkyway.widget.shequ.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom for an ImageView through its image matrix: the picture is fitted into the view, then
 * pinch zooms (1x to 3x), a double tap steps 1x, 2x, 3x and back, a drag pans a zoomed picture,
 * a single tap is reported to the {@link OnPhotoTapListener} and a long press to the view's
 * long-click listener. While the picture is not zoomed, or a drag reaches its edge, the parent
 * (the viewer's ViewPager) may take the swipe.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public interface OnPhotoTapListener {
        /** x and y are the tap's place on the picture as fractions of its width and height. */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Zoom limits relative to the fitted picture; a pinch may shrink to 0.8x, which a release
     * brings back to 1x.
     */
    static final float MIN_SCALE = 1f;
    static final float MID_SCALE = 2f;
    static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    /**
     * Fit of the drawable into the view, rebuilt only by update.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after baseMatrix in view pixels; reset by update.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch product of base and supp, overwritten on every getDrawMatrix call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a returned rect is overwritten by the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private OnPhotoTapListener photoTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        // The MATRIX scale type is needed for setImageMatrix to take effect; with other types
        // ImageView computes its own matrix.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
        view.addOnLayoutChangeListener(this);
        scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // The new zoom is clamped to 0.8x..3x and applied as a ratio to the current one,
                // e.g. current 2.5 and factor 1.5 give 3.75, clamped to 3, so postScale 1.2 about
                // the pinch focus.
                float target = Math.max(MIN_SCALE * 0.8f, Math.min(MAX_SCALE, scale * factor));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndDisplay();
                return true;
            }
        });
        gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF r = getDisplayRect();
                    // Tap position as a fraction of the drawn picture, e.g. a picture from x 100
                    // to 500 tapped at 300 gives 0.5; taps outside it give values below 0 or above
                    // 1, and a missing or zero-size picture gives 0.
                    float x = r == null || r.width() == 0 ? 0 : (e.getX() - r.left) / r.width();
                    float y = r == null || r.height() == 0 ? 0 : (e.getY() - r.top) / r.height();
                    photoTapListener.onPhotoTap(imageView, x, y);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Below 2x goes to 2x, below 3x to 3x, otherwise back to 1x; the 0.01 margin makes
                // a zoom like 1.995 count as 2x and step to 3x.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE : scale < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE;
                setScale(target, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(imageView);
                }
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // While pinching, finger movement is left to the scale detector so panning does
                // not fight the zoom.
                if (scaler.isInProgress()) {
                    return false;
                }
                // dx and dy are the distance from the new finger position back to the old one,
                // hence the negation.
                suppMatrix.postTranslate(-dx, -dy);
                checkAndDisplay();
                RectF r = getDisplayRect();
                ViewParent parent = imageView.getParent();
                if (parent != null && r != null) {
                    // The 0.5px slack counts a picture within half a pixel of an edge as at that
                    // edge; dx < 0 is a finger moving right, which would reveal more of the left
                    // side.
                    boolean atLeft = r.left >= -0.5f && dx < 0;
                    boolean atRight = r.right <= imageView.getWidth() + 0.5f && dx > 0;
                    // Allowing interception lets the ViewPager take the following moves and turn
                    // pages; onTouch makes the opposite request for zoomed pictures on each new
                    // touch.
                    if (getScale() <= MIN_SCALE + 0.01f || atLeft || atRight) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    /** The zoom on top of the fitted picture (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        // The zoom is the length of the matrix's first column, sqrt(scaleX^2 + skewY^2), which
        // equals the scale factor for scaling and rotation.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /** Zooms to scale around the point (view coordinates). */
    public void setScale(float scale, float focusX, float focusY) {
        // Clamped to 1x..3x and applied as a ratio to the current zoom, e.g. going from 2 to 3 is
        // postScale 1.5 around the focus.
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        float current = getScale();
        suppMatrix.postScale(scale / current, scale / current, focusX, focusY);
        checkAndDisplay();
    }

    /** Fits the (new) picture into the view again, unzoomed. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Without a drawable, an intrinsic size or a laid-out view, base stays identity;
        // onLayoutChange calls update again when the size changes.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            // CENTER scales by the smaller ratio and centres, e.g. a 1000x500 image in a 500x800
            // view scales by 0.5 to 500x250 with a top margin of 275.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    /** Where the picture is drawn now, in view coordinates; null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private Matrix getDrawMatrix() {
        // Base first, then supp, so zoom focus points and pans are in view pixels.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Keeps the picture centred when smaller than the view and without gaps when larger. */
    private void checkAndDisplay() {
        RectF r = getDisplayRect();
        if (r != null) {
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // Example: view 1000 wide, picture 600 wide at left 100 is centred with dx 200 - 100 =
            // 100; a 1500-wide picture at left 50 gets dx -50 so no gap shows.
            if (r.width() <= width) {
                dx = (width - r.width()) / 2 - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < width) {
                dx = width - r.right;
            }
            if (r.height() <= height) {
                dy = (height - r.height()) / 2 - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < height) {
                dy = height - r.bottom;
            }
            // The correction goes into suppMatrix, so later gestures start from the corrected
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        // Set even without a drawable, so the view always shows the current matrices.
        imageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && parent != null) {
            // A zoomed picture keeps the drag; an unzoomed one lets the pager swipe.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE + 0.01f);
        }
        // The scale detector goes first so isInProgress is current when onScroll checks it.
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // A pinch below 1x is undone only when the fingers lift, so the picture may shrink to 0.8x
        // while pinching.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            setScale(MIN_SCALE, v.getWidth() / 2f, v.getHeight() / 2f);
        }
        // Consuming every event keeps the view's own click handling from running; taps and long
        // presses arrive only through the detectors.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of width or height refits the picture, and the refit drops any zoom; a
        // move without resizing keeps it.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
