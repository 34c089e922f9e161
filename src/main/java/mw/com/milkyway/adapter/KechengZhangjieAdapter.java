/*
 * Each chapter row gets its own vertical RecyclerView filled by a new KechengJieAdapter over that
 * chapter's child list, so lessons are lists nested inside the outer list. A null data list gives
 * no rows.
 */
package mw.com.milkyway.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.KechengMuliBean;

/**
 * 课程详情-章: one row per chapter, its title and its lessons (KechengJieAdapter) beneath.
 */
public class KechengZhangjieAdapter extends RecyclerView.Adapter<KechengZhangjieAdapter.ViewHolder> {

    private List<KechengMuliBean.DataBean> data;

    public KechengZhangjieAdapter(List<KechengMuliBean.DataBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_zhangjie, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        KechengMuliBean.DataBean chapter = data.get(position);
        holder.name.setText(chapter.getName());
        // The layout manager and adapter are set on every bind because holders are recycled
        // between chapters. The new adapter replaces the previous chapter's lessons.
        holder.jie.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        // With nested scrolling off, the inner list does not take scroll gestures, and the outer
        // list scrolls as a whole.
        holder.jie.setNestedScrollingEnabled(false);
        holder.jie.setAdapter(new KechengJieAdapter(chapter.getChild()));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RecyclerView jie;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            jie = itemView.findViewById(R.id.rv_jie);
        }
    }
}
