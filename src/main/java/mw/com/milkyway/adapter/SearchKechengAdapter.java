/*
 * Binds courses from a search into R.layout.adapter_kecheng rows showing the name, a rounded Glide
 * cover and a price line chosen by the fee type. Tapping a row opens KechengInfoActivity with the
 * course id as the string extra "id". The list is held by reference and replaced by setList with a
 * full redraw. A null or empty list yields no rows.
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
import mw.com.milkyway.bean.SearchBean;

public class SearchKechengAdapter extends RecyclerView.Adapter<SearchKechengAdapter.ViewHolder> {
    Context context;
    List<SearchBean.DataBean.GoodsBean> list;
    View view;

    public SearchKechengAdapter(Context context, List<SearchBean.DataBean.GoodsBean> kechengList) {
        this.context = context;
        this.list = kechengList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_kecheng, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.jianjie.setText(list.get(i).getName());
        RequestOptions options = new RequestOptions();
        // 四个角全部圆角
        options.transform(new RoundedCorners(10));
        Glide.with(context).load(list.get(i).getCover_path()).apply(options.error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(viewHolder.imageView);
        // Fee type 79 shows 咨询 and hides the count, and 80 shows 免费 with the sell count as
        // sign-ups. Any other value shows ¥ plus the price, with the sell count as purchases.
        if (list.get(i).getShoufei_type() == 79) {
            viewHolder.jiage.setText("咨询");
            viewHolder.renshu.setVisibility(View.GONE);
        } else if (list.get(i).getShoufei_type() == 80) {
            // The count's visibility is set in every branch because a recycled holder keeps its
            // last state; without this, a row bound after a type-79 row would keep its count
            // hidden.
            viewHolder.renshu.setVisibility(View.VISIBLE);
            viewHolder.jiage.setText("免费");
            viewHolder.renshu.setText(list.get(i).getSell_num() + "人已报名");
        } else {
            viewHolder.renshu.setVisibility(View.VISIBLE);
            viewHolder.jiage.setText("¥" + list.get(i).getPrice());
            viewHolder.renshu.setText(list.get(i).getSell_num() + "人已购买");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KechengInfoActivity.class);
                // The id is read at tap time from the current list, at the position the row was
                // bound with.
                intent.putExtra("id", list.get(i).getId() + "");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Stores the reference, not a copy, so later changes to the caller's list show up on the next
     * redraw.
     */
    public void setList(List<SearchBean.DataBean.GoodsBean> kechengList) {
        this.list = kechengList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so onBindViewHolder is never asked for an
        // index in them.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView jianjie;
        TextView jiage;
        TextView renshu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.im_item);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
            jiage = itemView.findViewById(R.id.tv_jiage);
            renshu = itemView.findViewById(R.id.tv_renshu);
        }
    }
}
