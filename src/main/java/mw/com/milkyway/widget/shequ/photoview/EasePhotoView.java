/*
 * An ImageView whose zoom and touch handling are handed to a PhotoViewAttacher created in the
 * constructor. Every way of setting the image refits it through the attacher's update. Tap and
 * long-press listeners go to the attacher because it owns the view's touch listener.
 */
package mw.com.milkyway.widget.shequ.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A zoomable picture for the full-screen viewer (pinch, double tap, drag; see
 * {@link PhotoViewAttacher}).
 */
public class EasePhotoView extends ImageView {

    private PhotoViewAttacher attacher;

    public EasePhotoView(Context context) {
        this(context, null);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attacher sets the matrix scale type and its own touch and layout listeners on this
        // view.
        attacher = new PhotoViewAttacher(this);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        attacher.setOnPhotoTapListener(listener);
    }

    /** The long press comes through the zoom's gestures, which take every touch of the view. */
    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        // Also kept on the view, which makes it long-clickable; the attacher calls the same
        // listener from its gesture detection.
        super.setOnLongClickListener(listener);
        attacher.setOnLongClickListener(listener);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check is needed because ImageView's constructor can set an image from XML
        // attributes before attacher is assigned.
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (attacher != null) {
            attacher.update();
        }
    }
}
