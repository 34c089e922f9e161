/*
 * General-purpose RecyclerView holder that finds child views by id on demand and caches them, so
 * repeated binds of one row skip the tree search. Each setter returns the holder, so a bind can be
 * written as a chain, e.g. setText(...).setImageView(...). Remote images load through Glide with
 * one drawable serving as both placeholder and error image.
 */
package mw.com.milkyway.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import mw.com.milkyway.MyApp;
import mw.com.milkyway.R;

public class BaseRvHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id, filled lazily by getView.
     */
    SparseArray<View> views;

    /**
     * Hides the superclass's itemView field; the constructor points both at the same view.
     */
    View itemView;

    public static <T extends BaseRvHolder> T getHolder(Context context, ViewGroup parent, int layoutId) {
        // Always builds a plain BaseRvHolder; the cast to T is unchecked here, so a caller
        // expecting a subclass gets a ClassCastException at its assignment.
        return (T) new BaseRvHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public BaseRvHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views=new SparseArray<>();
    }

    public <T extends View> T getView(int id) {
        View view = views.get(id);
        // A null lookup result is also stored, and SparseArray returns null for it, so an id
        // missing from the row is searched for again on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's expected view type is only checked where the value is used.
        return (T) view;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseRvHolder setOnclickListioner(int viewId, View.OnClickListener onClickListener) {
        getView(viewId).setOnClickListener(onClickListener);
        return this;
    }

    public BaseRvHolder setText(int viewId, String descrp) {
        ((TextView) getView(viewId)).setText(descrp);
        return this;
    }

    public BaseRvHolder setText(int viewId, int resId) {
        ((TextView) getView(viewId)).setText(resId);
        return this;
    }

    public BaseRvHolder setImageView(int imagViewId, String url) {
        // Uses the application context so the load is not tied to any one activity's lifecycle.
        Glide.with(MyApp.getApplication())
                .load(url)
                .apply(new RequestOptions()
                        .error(R.mipmap.zhanfang)
                        .placeholder(R.mipmap.zhanfang))
                .into(((ImageView) getView(imagViewId)));
        return this;
    }

    public BaseRvHolder setImageView(int imagViewId, int resId) {
        ((ImageView) getView(imagViewId)).setImageResource(resId);
        return this;
    }

    public BaseRvHolder setImageView(int imagViewId, Bitmap bitmap) {
        ((ImageView) getView(imagViewId)).setImageBitmap(bitmap);
        return this;
    }

}
