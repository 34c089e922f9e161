package mw.com.milkyway.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter over one row layout. It keeps the caller's list itself (not a copy), so
 * callers change that list and call notifyDataSetChanged. Subclasses fill a row in onBindData
 * through the BaseRvHolder's cached views.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvHolder> {

    protected Context context;
    private final List<T> datas;
    private final int layoutId;

    public BaseRvAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public BaseRvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseRvHolder.getHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(BaseRvHolder holder, int position) {
        onBindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    protected abstract void onBindData(BaseRvHolder holder, T item, int position);
}
