/*
 * Shows one review per row in adapter_jigou_pingjia: nickname, content, a yyyy.MM.dd date from
 * createtime, a star score and an avatar loaded with Glide. The list is held by reference and only
 * read in onBindViewHolder. There is no setter, so the list can only be given through the
 * constructor.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.JigouPingjiaBean;
import mw.com.milkyway.view.CircleImageView;

public class JigouPingjiaAdapter extends RecyclerView.Adapter<JigouPingjiaAdapter.ViewHolder>{
    private View view;
    Context context;
    /**
     * Null counts as zero rows.
     */
    List<JigouPingjiaBean.DataBean> list;
    public JigouPingjiaAdapter(Context context, List<JigouPingjiaBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_jigou_pingjia,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.name.setText(list.get(position).getNickname());
        holder.pingjia.setText(list.get(position).getContent());
        // A new formatter is made on each bind. createtime is in seconds, the formatter takes
        // milliseconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        // createtime must be an integer string, or Integer.valueOf throws NumberFormatException,
        // which nothing here catches. Multiplying by 1000L keeps the product in long: 2000000000
        // seconds times 1000 exceeds int range but fits in long.
        holder.riqi.setText(sdf.format(Integer.valueOf(list.get(position).getCreatetime()) * 1000L));
        // The RatingBar's numStars and stepSize settings decide how the score fills the stars.
        holder.xingxing.setRating(list.get(position).getScore());
        // Placeholder and error share one image, so a missing or failing photo shows the default
        // avatar.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.morentx).error(R.mipmap.morentx);
        Glide.with(context).load(list.get(position).getPhoto()).apply(options).into(holder.touxiang);

    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name,riqi,pingjia;
        CircleImageView touxiang;
        RatingBar xingxing;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            touxiang = itemView.findViewById(R.id.im_touxiang);
            name = itemView.findViewById(R.id.tv_name);
            riqi = itemView.findViewById(R.id.tv_riqi);
            pingjia = itemView.findViewById(R.id.tv_pingjia);
            xingxing = itemView.findViewById(R.id.xingxing);
        }
    }
}
