/*
 * Shows courses as cards from R.layout.adapter_tiyan, each with a rounded Glide cover, name, price
 * and sell count, and opens KechengInfoActivity with the course id on tap. Because getItemCount
 * caps the count at eight, list items beyond the eighth are never bound. setList replaces the list
 * reference and redraws.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.bean.KechengListBean;

public class TiyanAdapter extends RecyclerView.Adapter<TiyanAdapter.ViewHolder> {
    Context context;
    List<KechengListBean.DataBean> list;

    public TiyanAdapter(Context context, List<KechengListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the parent's context rather than the stored one.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_tiyan, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if (list.size() != 0) {
            RequestOptions options = new RequestOptions();
            // 四个角全部圆角
            options.transform(new RoundedCorners(10));
            Glide.with(context).load(list.get(i).getCover_path()).apply(options.error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(viewHolder.imageView);
            // The price is shown as returned, with no ¥ prefix.
            viewHolder.yuanjia.setText(list.get(i).getPrice());
            viewHolder.jianjie.setText(list.get(i).getName());
            // Concatenating with "" turns the count into text; a bare int passed to setText would
            // be read as a string resource id.
            viewHolder.renshu.setText(list.get(i).getSell_num() + "");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, KechengInfoActivity.class);
                    // The id is read at tap time from the current list, at the bound position.
                    intent.putExtra("id", list.get(i).getId() + "");
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Worked cases: 12 items give 8 rows, 5 items give 5, and a null or empty list gives 0.
     */
    @Override
    public int getItemCount() {
        // Shows at most 8 items
        return list != null && !list.isEmpty() ? Math.min(list.size(), 8) : 0;
    }

    public void setList(List<KechengListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView jianjie;
        TextView jiage;
        TextView renshu;
        TextView yuanjia;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.im_item);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
            jiage = itemView.findViewById(R.id.tv_jiage);
            yuanjia = itemView.findViewById(R.id.tv_yuanjia);
            renshu = itemView.findViewById(R.id.tv_renshu);
        }
    }
}
