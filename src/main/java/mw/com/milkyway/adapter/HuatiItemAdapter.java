package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.bean.shequ.SQCateBean;

/**
 * One row per topic in item, with its image taken from iconIds at the same position.
 */
public class HuatiItemAdapter extends RecyclerView.Adapter<HuatiItemAdapter.ViewHolder> {
    private View view;
    private Context context;
    List<SQCateBean.Data> item;
    List<Integer> iconIds;

    /**
     * iconIds is indexed in parallel with item and must be at least as long, or binding throws
     * IndexOutOfBoundsException.
     */
    public HuatiItemAdapter(Context context, List<SQCateBean.Data> item, List<Integer> iconIds) {
        this.context = context;
        this.item = item;
        this.iconIds = iconIds;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_huati_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tv_item.setText(item.get(position).getName());
        // Glide gets an Integer here and loads it as a drawable resource id.
        Glide.with(context).load(iconIds.get(position)).into(holder.im_item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SQTalkDetailActivity.getIntent(context,item.get(position).getId()+""));
                Bundle bundle = new Bundle();
                // The receiving screen reads the whole topic back under the key "chooseToptic",
                // spelled as is.
                bundle.putSerializable("chooseToptic",item.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Only the topics are replaced, and iconIds stays as it was, so it must still cover the new
     * size.
     */
    public void setItem(List<SQCateBean.Data> item) {
        this.item = item;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return item == null||item.isEmpty()?0:item.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item;
        ImageView im_item;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
            im_item = itemView.findViewById(R.id.im_item);
        }
    }
}
