/*
 * Lists a course's reviews, one row each, with the star score, nickname, text, the date formatted
 * from a seconds timestamp, and the avatar. A null list switches to a single empty-state row,
 * which the holder and the bind branch both handle.
 */
package mw.com.milkyway.adapter;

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
import mw.com.milkyway.bean.KechengPingjiaBean;
import mw.com.milkyway.view.CircleImageView;

/**
 * 课程详情-评价
 */
public class KechengPingjiaAdapter extends RecyclerView.Adapter<KechengPingjiaAdapter.ViewHolder> {


    List<KechengPingjiaBean.DataBean> data;
    private View view;


    public KechengPingjiaAdapter(List<KechengPingjiaBean.DataBean> data) {
        this.data = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The layout depends on whether data is null; data is set only in the constructor, so all
        // holders use the same layout.
        if (data == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_pingjia_null, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_kecheng_pingjia, parent, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (data != null) {
            // The score drives the number of filled stars in the RatingBar.
            holder.xingxing.setRating(data.get(position).getScore());
            holder.name.setText(data.get(position).getNickname());
            holder.pingjia.setText(data.get(position).getContent());
            //  时间戳转String (年.月.日)
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // createtime is in seconds, and multiplying by 1000L gives the milliseconds
            // SimpleDateFormat expects; the long literal also keeps the product from overflowing
            // an int. The date is rendered in the device's default time zone.
            String stringTime = sdf.format(Long.valueOf(data.get(position).getCreatetime() * 1000L));
            holder.time.setText(stringTime);

            // The default avatar is shown while loading and if the photo fails to load.
            Glide.with(view.getContext()).load(data.get(position).getPhoto()).apply(new RequestOptions().error(R.mipmap.morentx).placeholder(R.mipmap.morentx)).into(holder.touxiang);
        } else {
            // The empty layout lacks the review views, so its holder fields are null and nothing
            // is bound.
            return;
        }
    }


    @Override
    public int getItemCount() {
        // Null gives one row for the empty notice; otherwise there is one row per review, so an
        // empty list shows no rows at all.
        return data == null ? 1 : data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        CircleImageView touxiang;
        TextView name, time, pingjia;
        RatingBar xingxing;

        public ViewHolder(View itemView) {
            super(itemView);

            touxiang = itemView.findViewById(R.id.im_touxiang);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            pingjia = itemView.findViewById(R.id.tv_pingjia);
            xingxing = itemView.findViewById(R.id.xingxing);
        }
    }
}
