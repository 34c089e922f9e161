/*
 * Lists MyGongyingBean.DataBean supply posts in adapter_gongying rows: status badge, first photo,
 * title, creation date, head count, time span and address. The quxiao and yibeiyuding buttons
 * report the post id with "cancel" or "completed" to the IOnItem set through setiOnItem. That
 * listener must be set before either button is tapped. The row itself opens SupplyDetailActivity,
 * and setList swaps in a new list and redraws every row.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.supplydemand.SupplyDetailActivity;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.inter.IOnItem;

public class GongyingAdapter extends RecyclerView.Adapter<GongyingAdapter.ViewHolder> {
    Context context;
    List<MyGongyingBean.DataBean> list;
    private View view;
    /**
     * Must be set with setiOnItem before a button tap, since the button listeners call it
     * directly.
     */
    IOnItem iOnItem;

    public GongyingAdapter(Context context, List<MyGongyingBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_gongying, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each known status sets its own label, color and badge, and shows ("notfinished") or
        // hides ("completed", "pending") the genggai actions.
        if (list.get(position).getStatus().equals("notfinished")){
            holder.genggai.setVisibility(View.VISIBLE);
            holder.zhuangtai.setText("场地未预订");
            holder.zhuangtai.setTextColor(Color.parseColor("#FF27B256"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_weiyuding_bg);
        }else if (list.get(position).getStatus().equals("completed")){
            holder.genggai.setVisibility(View.GONE);
            holder.zhuangtai.setText("场地已预订");
            holder.zhuangtai.setTextColor(Color.parseColor("#FFF06060"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_yiyuding_bg);
        }else if (list.get(position).getStatus().equals("pending")){
            holder.genggai.setVisibility(View.GONE);
            holder.zhuangtai.setText("场地待审核");
            holder.zhuangtai.setTextColor(Color.parseColor("#FFB3B3B3"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_yiquxiao_bg);
        }

        // A comma-separated photo string is cut down to its first entry and written back into the
        // bean, so later binds of this row see one URL: "a.jpg,b.jpg" becomes "a.jpg".
        if (list.get(position).getPhotos()!=null&&list.get(position).getPhotos().contains(",")){
            list.get(position).setPhotos(list.get(position).getPhotos().split(",")[0]);
        }
        // There is no rounding here; the zhanfang image shows while loading and when the load
        // fails.
        RequestOptions options=new RequestOptions()
                .error(R.mipmap.zhanfang)
                .placeholder(R.mipmap.zhanfang);
        Glide.with(context).load(list.get(position).getPhotos()).apply(options).into(holder.item);
        holder.name.setText(list.get(position).getTitle());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // Times are in seconds and converted to milliseconds. The cast to long comes before the
        // multiply, so the product is computed in long arithmetic; 2,000,000,000 seconds times
        // 1000 would overflow an int. The formatter uses the device's default time zone.
        holder.time.setText(sdf.format(new Long((long) list.get(position).getCreatetime()*1000)));
        holder.renshu.setText("人数 "+list.get(position).getNumber()+"人");
        SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        String start = timeFormat.format(new Long((long) list.get(position).getStarttime()*1000));
        String end = timeFormat.format(new Long((long) list.get(position).getEndtime()*1000));
        // Both ends use the same month-day hour-minute pattern, joined by a fixed separator.
        holder.shijian.setText(start+" 至 "+end);
        holder.didian.setText(list.get(position).getAddress());
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index at bind time, so the id is read from whatever bean sits at
                // that index when the button is tapped.
                iOnItem.iOnItem(list.get(position).getId(),"cancel");
            }
        });
        holder.yibeiyuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iOnItem.iOnItem(list.get(position).getId(),"completed");
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SupplyDetailActivity.class);
                intent.putExtra("id",""+list.get(position).getId());
                context.startActivity(intent);

            }
        });

    }

    public void setiOnItem(IOnItem iOnItem) {
        this.iOnItem = iOnItem;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }



    /**
     * Replaces the reference rather than copying the list, then redraws every row.
     */
    public void setList(List<MyGongyingBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;
        TextView name, zhuangtai, time,renshu,shijian,didian,quxiao,yibeiyuding;
        LinearLayout genggai;
        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up under the id layout_item.
            item = itemView.findViewById(R.id.layout_item);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
            zhuangtai = itemView.findViewById(R.id.tv_zhuangtai);
            renshu = itemView.findViewById(R.id.tv_renshu);
            shijian = itemView.findViewById(R.id.tv_shijian);
            didian = itemView.findViewById(R.id.tv_didian);
            quxiao = itemView.findViewById(R.id.tv_quxiao);
            yibeiyuding = itemView.findViewById(R.id.tv_yibeiyuding);
            genggai = itemView.findViewById(R.id.layout_genggai);
        }
    }
}
