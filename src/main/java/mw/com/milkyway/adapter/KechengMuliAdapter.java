/*
 * Shows a course's table of contents as exactly one row. With a chapter list, it inflates a row
 * that holds a nested list and gives that list a KechengZhangjieAdapter over all chapters. With
 * null, it inflates an empty-state layout and binds nothing.
 */
package mw.com.milkyway.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.KechengMuliBean;

/**
 * 课程详情
 */
public class KechengMuliAdapter extends RecyclerView.Adapter<KechengMuliAdapter.ViewHolder> {


    /**
     * May be null; that decides both the inflated layout and whether binding does anything.
     */
    List<KechengMuliBean.DataBean> data;
    private View view;
    KechengZhangjieAdapter adapter;

    public KechengMuliAdapter(List<KechengMuliBean.DataBean> data) {
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout is chosen from data at creation time, and data is set only in the
        // constructor, so every holder matches the bind branch taken below.
        if (data == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_mulu_null, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_mulu, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (data != null) {
            // Builds the layout manager from the context of the last inflated row.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            adapter = new KechengZhangjieAdapter(data);
            holder.recyclerView.setAdapter(adapter);
        } else {
            // The empty layout has no rv_zhang, so findViewById left recyclerView null in that
            // holder; returning here keeps it untouched.
            return;
        }


    }

    @Override
    public int getItemCount() {
        // Always one row: either the nested chapter list or the empty notice.
        return 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.rv_zhang);
        }
    }
}
