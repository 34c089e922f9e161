/*
 * Binds each institution to an adapter_jigou row with logo, name, slogan and address. It also
 * shows a distance in km, which BaiDuMap.GetShortDistance computes from the comma-separated
 * zuobiao and the row's point. Unlike JigouAdapter there is no digit check on point and no
 * empty-list guard in bind; a point that cannot be parsed still ends at 未知 through the catch. The
 * call area opens the dialer and the row opens JigouInfoActivity. setList swaps list and zuobiao
 * together and redraws every row.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.JigouInfoActivity;
import mw.com.milkyway.bean.JigouListBean;
import mw.com.milkyway.utils.BaiDuMap;

public class JigouListAdapter extends RecyclerView.Adapter<JigouListAdapter.ViewHolder> {
    View view;
    List<JigouListBean.DataBean> list;
    Context context;
    /**
     * Must be non-null for every bind, since equals is called on it.
     */
    String zuobiao;
    public JigouListAdapter(Context context,List<JigouListBean.DataBean> data,String zuobiao) {
        list = data;
        this.context=context;
        this.zuobiao=zuobiao;
    }

    @Override
    public JigouListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_jigou,parent,false);
        return new JigouListAdapter.ViewHolder(view);

    }


    @Override
    public void  onBindViewHolder(@NonNull final JigouListAdapter.ViewHolder holder, final int position) {

        Glide.with(context).load(list.get(position).getLogo()).apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang)).into(holder.imageView);
        holder.name.setText(list.get(position).getName());
        holder.jianjie.setText(list.get(position).getSlogan());
        String point = list.get(position).getPoint();
        holder.dizhi.setText(list.get(position).getAddress());
        // Logs both strings at error level on every bind.
        Log.e("shi>>>", "????"+zuobiao+"||||||"+point);
        // Both strings must be non-null. A point or position without a comma and a number on
        // each side shows 未知 too.
        if(!point.equals("") && !zuobiao.equals("")){
            try {
                double myX = Double.parseDouble(zuobiao.substring(0,zuobiao.indexOf(",")).trim());//当前位置
                double myD = Double.parseDouble(zuobiao.substring(zuobiao.lastIndexOf(",")+1).trim());//当前位置

                // As in zuobiao, the first and last comma split the text, but here the later
                // number is jiX and the earlier one is jiD: point 3.5,4.5 gives jiX 4.5 and jiD
                // 3.5.
                double jiX = Double.parseDouble(point.substring(point.lastIndexOf(",")+1).trim());//机构位置
                double jiD = Double.parseDouble(point.substring(0,point.indexOf(",")).trim());//机构位置
                DecimalFormat df=new DecimalFormat("#.00");
                // Divided by 1000 and labelled km, so 250.0 becomes 0.25.
                double distanceKm = BaiDuMap.GetShortDistance(myX, myD, jiX, jiD) / 1000.0;
                // #.00 drops the 0 before the point, so 0.25 formats as .25. When the number's
                // text starts with 0, the 0 is added back, giving 0.25km, while 3.5 prints as
                // 3.50km.
                if((""+distanceKm).substring(0,1).equals("0")){
                    holder.juli.setText("0"+df.format(distanceKm)+"km");
                }else {
                    holder.juli.setText(df.format(distanceKm)+"km");
                }
            } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                holder.juli.setText("未知");
            }
        }else {
            holder.juli.setText("未知");
        }
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the dialer with tel: and the row's number; the user
                // places the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getTel())));
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JigouInfoActivity.class);
                // The row's org_id goes to JigouInfoActivity as a String extra.
                intent.putExtra("org_id",""+list.get(position).getOrg_id());
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list==null||list.isEmpty()?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView name,jianjie,juli,dizhi;
        LinearLayout call;
        public ViewHolder(View itemView) {
            super(itemView);
            call = itemView.findViewById(R.id.layout_call);
            imageView = itemView.findViewById(R.id.im_item);
            name = itemView.findViewById(R.id.tv_name);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
            juli = itemView.findViewById(R.id.tv_juli);
            dizhi = itemView.findViewById(R.id.tv_dizhi);
        }
    }

    /**
     * Setting zuobiao first means the full redraw computes every distance from the new position.
     */
    public void setList(List<JigouListBean.DataBean> list, String zuobiao) {
        this.zuobiao=zuobiao;
        this.list = list;
        notifyDataSetChanged();
    }

}
