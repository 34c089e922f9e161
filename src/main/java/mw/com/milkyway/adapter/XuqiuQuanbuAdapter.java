/*
 * Binds a list of demand records to rows of a RecyclerView and styles each row by the record's
 * status string. onBindViewHolder fills the title, creation date, head count, time range and
 * address, and attaches three click handlers. A tap on the row opens DemandDetailActivity. The
 * cancel and completed buttons report the record id and an action string through the IOnItem
 * callback. setList swaps in new data, and getItemCount treats a null list as empty.
 */
package mw.com.milkyway.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.supplydemand.DemandDetailActivity;
import mw.com.milkyway.bean.MyGongyingBean;
import mw.com.milkyway.inter.IOnItem;

public class XuqiuQuanbuAdapter extends RecyclerView.Adapter<XuqiuQuanbuAdapter.ViewHolder> {
    Context context;
    /**
     * May be null until setList is called, because getItemCount reports 0 for a null list.
     */
    List<MyGongyingBean.DataBean> list;
    View view;

    public XuqiuQuanbuAdapter(Context context, List<MyGongyingBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_xuqiu_quanbu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The status picks the badge text, its color and background, and whether the genggai panel
        // shows. A status that matches none of the four branches leaves these views as they were
        // set earlier.
        if (list.get(position).getStatus().equals("publish")) {
            holder.genggai.setVisibility(View.VISIBLE);
            holder.zhuangtai.setText("\u573a\u5730\u672a\u63d0\u4f9b");
            holder.zhuangtai.setTextColor(Color.parseColor("#FF27B256"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_weiyuding_bg);
        } else if (list.get(position).getStatus().equals("notfinished")) {
            holder.genggai.setVisibility(View.VISIBLE);
            holder.zhuangtai.setText("\u573a\u5730\u672a\u63d0\u4f9b");
            holder.zhuangtai.setTextColor(Color.parseColor("#FF27B256"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_weiyuding_bg);
        } else if (list.get(position).getStatus().equals("completed")) {
            // Once a demand is completed or pending, the genggai panel is hidden with GONE, which
            // also frees its layout space.
            holder.genggai.setVisibility(View.GONE);
            holder.zhuangtai.setText("\u573a\u5730\u5df2\u63d0\u4f9b");
            holder.zhuangtai.setTextColor(Color.parseColor("#FFF06060"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_yiyuding_bg);
        } else if (list.get(position).getStatus().equals("pending")) {
            holder.genggai.setVisibility(View.GONE);
            holder.zhuangtai.setText("\u9700\u6c42\u5f85\u5ba1\u6838");
            holder.zhuangtai.setTextColor(Color.parseColor("#FFB3B3B3"));
            holder.zhuangtai.setBackgroundResource(R.drawable.supply_demand_yiquxiao_bg);
        }

        holder.name.setText(list.get(position).getTitle());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // createtime is in seconds and SimpleDateFormat needs milliseconds, so the value is
        // multiplied by 1000L. For example, 86400 becomes 86400000 ms, which prints as "01-02" in
        // UTC.
        holder.time.setText(sdf.format(Long.valueOf(list.get(position).getCreatetime()*1000L)));
        holder.renshu.setText("\u4eba\u6570 "+list.get(position).getNumber()+"\u4eba");

        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm");
        // Start and end use the same seconds-to-milliseconds conversion, but include hours and
        // minutes, and are joined into a single range string.
        String start = timeFormat.format(Long.valueOf(list.get(position).getStarttime()*1000L));
        String end = timeFormat.format(Long.valueOf(list.get(position).getEndtime()*1000L));
        holder.shijian.setText(start + " \u81f3 " + end);

        holder.didian.setText(list.get(position).getAddress());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the id into a String, so DemandDetailActivity
                // receives the "id" extra as a string.
                context.startActivity(new Intent(context,DemandDetailActivity.class)
                        .putExtra("id",""+list.get(position).getId())
                );
            }
        });

        /**
         * 取消
         */
        holder.quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed position captured at bind time picks the record. setiOnItem must have
                // been called before this button is tapped.
                iOnItem.iOnItem(list.get(position).getId(),"cancel");
            }
        });
        /**
         * 已备预订
         */

        holder.yibeiyuding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // This button uses the same callback as cancel and differs only in the action
               // string "completed".
               iOnItem.iOnItem(list.get(position).getId(),"completed");
            }
        });
    }
    /**
     * Shared by the click handlers of every row. It is set from outside through setiOnItem.
     */
    IOnItem iOnItem;
    public void setiOnItem(IOnItem iOnItem) {
        this.iOnItem = iOnItem;
    }

    public void setList(List<MyGongyingBean.DataBean> list) {
        this.list = list;
        // Rebinds every visible row, so statuses and click handlers reflect the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView zhuangtai;
        TextView renshu;
        TextView shijian;
        TextView didian;
        TextView quxiao;
        TextView yibeiyuding;
        LinearLayout genggai;

        public ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            time = view.findViewById(R.id.tv_time);
            zhuangtai = view.findViewById(R.id.tv_zhuangtai);
            renshu = view.findViewById(R.id.tv_renshu);
            shijian = view.findViewById(R.id.tv_shijian);
            didian = view.findViewById(R.id.tv_didian);
            quxiao = view.findViewById(R.id.tv_quxiao);
            yibeiyuding = view.findViewById(R.id.tv_yibeiyuding);
            genggai = view.findViewById(R.id.layout_genggai);
        }
    }
}
