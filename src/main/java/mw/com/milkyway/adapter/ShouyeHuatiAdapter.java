/*
 * Lists community topics from SQCateBean.Data as cards showing a name, view count, post count and
 * rounded cover. Tapping a card builds its intent from SQTalkDetailActivity.getIntent with the
 * topic id. The whole bean is also attached as a Serializable extra, so the detail screen receives
 * both the id and the full topic. setList swaps the list reference and redraws, and a null or
 * empty list gives no cards.
 */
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.bean.shequ.SQCateBean;

public class ShouyeHuatiAdapter extends RecyclerView.Adapter<ShouyeHuatiAdapter.ViewHolder> {
    private List<SQCateBean.Data> list;
    Context context;

    /**
     * The list parameter comes before the context here.
     */
    public ShouyeHuatiAdapter(List<SQCateBean.Data> huatiList, Context context) {
        this.list = huatiList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.shouyehuati, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.huati.setText(list.get(i).getName());
        // Counts are joined to their suffixes by string concatenation; for example, a view value
        // of 120 shows as 120次浏览.
        viewHolder.liulan.setText(list.get(i).getView() + "次浏览");
        viewHolder.tiezi.setText(list.get(i).getNum() + "篇帖子");

        RequestOptions options = new RequestOptions();
        // 四个角全部圆角
        options.transform(new RoundedCorners(10));
        Glide.with(context).load(list.get(i).getCover_path()).apply(options.error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang)).into(viewHolder.item);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy constructor keeps the component and extras of the intent that getIntent
                // returns, and the bundle below adds to them.
                Intent intent = new Intent(SQTalkDetailActivity.getIntent(context, list.get(i).getId() + ""));
                Bundle bundle = new Bundle();
                // The key is chooseToptic as spelled.
                bundle.putSerializable("chooseToptic", list.get(i));
                // putSerializable accepts the bean only because SQCateBean.Data is Serializable,
                // and the receiver reads it back under the same key.
                intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    /**
     * Replaces the reference and redraws every card.
     */
    public void setList(List<SQCateBean.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;
        TextView huati, liulan, tiezi;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            item = itemView.findViewById(R.id.im_item);
            huati = itemView.findViewById(R.id.tv_huati);
            liulan = itemView.findViewById(R.id.tv_liulan);
            tiezi = itemView.findViewById(R.id.tv_tiezi);
        }
    }

}
