/*
 * Shows a list of coupons in a RecyclerView and styles each one by its status code "1", "2" or
 * "3". For each row, onBindViewHolder first applies that status's background, text colors, button
 * label and button behavior. It then fills the amount, goods name, organisation name and validity
 * period. Only status "1" leaves the button active, opening KechengInfoActivity for the coupon's
 * goods. setList replaces the data and refreshes every row, and a null list counts as empty.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.KechengInfoActivity;
import mw.com.milkyway.bean.YouhuiBean;

public class YouhuiAdapter extends RecyclerView.Adapter<YouhuiAdapter.ViewHolder> {
    Context context;
    List<YouhuiBean.DataBean> list;
    private View view;

    public YouhuiAdapter(Context context, List<YouhuiBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.youhui, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Status arrives as a string code and is compared with equals, so "1" and the number 1 are
        // not interchangeable.
        if (list.get(position).getStatus().equals("1")) {
            holder.item.setBackgroundResource(R.mipmap.myyouhui_bg);
            holder.jiage.setTextColor(Color.parseColor("#FF3333"));
            holder.name.setTextColor(Color.parseColor("#FF3333"));
            holder.jigou.setTextColor(Color.parseColor("#FF3333"));
            holder.time.setTextColor(Color.parseColor("#FF3333"));
            holder.submit.setText("\u53bb\u4f7f\u7528");
            holder.submit.setBackgroundResource(R.drawable.ff6666_14dp);
            // A tap opens KechengInfoActivity with the goods id, converted to a string, as the
            // "id" extra. The position is captured when the row is bound.
            holder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, KechengInfoActivity.class);
                    intent.putExtra("id",""+list.get(position).getGoods_id());
                    context.startActivity(intent);

                }
            });

        }else if (list.get(position).getStatus().equals("2")){
            holder.item.setBackgroundResource(R.mipmap.youhuiquan_yiguoqi_bg);
            holder.jiage.setTextColor(Color.parseColor("#CCCCCC"));
            holder.name.setTextColor(Color.parseColor("#CCCCCC"));
            holder.jigou.setTextColor(Color.parseColor("#CCCCCC"));
            holder.time.setTextColor(Color.parseColor("#CCCCCC"));
            holder.submit.setText("\u5df2\u8fc7\u671f");
            holder.submit.setBackgroundResource(R.drawable.ebebeb_14dp);
            // Row holders are recycled, so the listener set for status "1" must be cleared.
            // Otherwise an expired coupon could still open the goods page.
            holder.submit.setOnClickListener(null);
        }else if (list.get(position).getStatus().equals("3")){
            holder.item.setBackgroundResource(R.mipmap.youhuiquan_yishengyong_bg);
            holder.jiage.setTextColor(Color.parseColor("#FFB2B2"));
            holder.name.setTextColor(Color.parseColor("#FFB2B2"));
            holder.jigou.setTextColor(Color.parseColor("#FFB2B2"));
            holder.time.setTextColor(Color.parseColor("#FFB2B2"));
            holder.submit.setText("\u5df2\u4f7f\u7528");
            holder.submit.setBackgroundResource(R.drawable.ffb2b2_14dp);
            // Clearing the listener here has the same purpose as for status "2".
            holder.submit.setOnClickListener(null);
        }



        // The amount is shown with a currency sign prefix. getMoney's value is inserted exactly as
        // returned, with no formatting.
        holder.jiage.setText("\u00a5 " + list.get(position).getMoney());
        holder.name.setText(list.get(position).getGoods_name());
        holder.jigou.setText(list.get(position).getOrg_name());
        // Receive and expiry values are joined with a hyphen exactly as they come from the bean,
        // with no date conversion.
        holder.time.setText(list.get(position).getReceive()+"-"+list.get(position).getExpired());
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so the adapter can be built before data arrives.
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    public void setList(List<YouhuiBean.DataBean > list) {
        // The adapter keeps the new list reference and does not copy it. notifyDataSetChanged then
        // rebinds all rows.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Holds the child views of one youhui row, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView submit;
        TextView time;
        TextView name;
        TextView jigou;
        TextView jiage;


        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.layout_item);
            submit = view.findViewById(R.id.tv_shiyong);
            time = view.findViewById(R.id.tv_time);
            name = view.findViewById(R.id.tv_name);
            jigou = view.findViewById(R.id.tv_jigou);
            jiage = view.findViewById(R.id.tv_jiage);
        }
    }

}
