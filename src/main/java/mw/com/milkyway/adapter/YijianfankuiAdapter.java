/*
 * Shows feedback categories by name in a RecyclerView and starts FeedBackActivity from the given
 * Context when one is tapped. setList can replace the list later and redraws every row.
 * getItemCount treats a null list as empty, so the adapter can be attached before its data
 * arrives.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.FeedBackActivity;
import mw.com.milkyway.bean.YijianBean;

/**
 * Feedback categories (意见反馈). Tapping a category opens the feedback form with the category's
 * id as extra "pid".
 */
public class YijianfankuiAdapter extends RecyclerView.Adapter<YijianfankuiAdapter.ViewHolder> {
    Context context;
    List<YijianBean.DataBean> list;

    public YijianfankuiAdapter(Context context, List<YijianBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the constructor's Context; passing false for attachToRoot leaves adding
        // the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_yijianfankui, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The bean captured by the click listener is the one bound at this call. After setList,
        // notifyDataSetChanged rebinds every row, so each listener follows its row's current item.
        final YijianBean.DataBean bean = list.get(i);
        viewHolder.name.setText(bean.getName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedBackActivity.class);
                intent.putExtra("pid", bean.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Holds the given list by reference and redraws all rows.
     */
    public void setList(List<YijianBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, whether from the constructor or from setList(null), shows no rows.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
