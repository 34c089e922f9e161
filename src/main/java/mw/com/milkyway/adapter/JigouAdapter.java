/*
 * Lists institutions in adapter_jigou rows with logo, name, slogan, address and a distance between
 * the position string zuobiao and the row's point. onBindViewHolder parses both comma-separated
 * strings to numbers and passes them to BaiDuMap.GetShortDistance. It prints the result in km, or
 * 未知 when a string is empty, has no digit or cannot be parsed. Tapping the call area opens the
 * dialer with the row's phone number, and tapping the row opens JigouInfoActivity. setList
 * replaces list and zuobiao together, so rebinding recomputes every distance.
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
import mw.com.milkyway.utils.MyUtils;

public class JigouAdapter extends RecyclerView.Adapter<JigouAdapter.ViewHolder> {
    View view;
    Context context;
    List<JigouListBean.DataBean> list;
    /**
     * Comma-separated position string that each row's point is measured against; it must be
     * non-null, since bind calls equals on it.
     */
    String  zuobiao;
    public JigouAdapter(Context context, List<JigouListBean.DataBean> list, String  zuobiao) {
        this.context = context;
        this.list = list;
        this.zuobiao=zuobiao;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jigou,parent,false);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Binding fills the row only while list is non-empty.
        if(list.size()!=0){
            Glide.with(context).load(list.get(position).getLogo()).apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang)).into(holder.imageView);
            holder.name.setText(list.get(position).getName());
            holder.jianjie.setText(list.get(position).getSlogan());
            String point = list.get(position).getPoint();
            holder.dizhi.setText(list.get(position).getAddress());
            // Logs both position strings at error level on every bind.
            Log.e("shi>>>", "????"+zuobiao+"||||||"+point);
            // 未知 shows when either string is empty or MyUtils.HasDigit(point) is false; point must
            // also be non-null here.
            if(point.equals("")||zuobiao.equals("")||(!MyUtils.HasDigit(point))){
                holder.juli.setText("未知");
            }else {
                try {
                    // Past this point both strings need a comma with a number on each side, or
                    // substring or parseDouble throws and 未知 shows. In zuobiao, the text before the
                    // first comma is myX and the text after the last comma is myD.
                    double myX = Double.parseDouble(zuobiao.substring(0,zuobiao.indexOf(",")).trim());//当前位置
                    double myD = Double.parseDouble(zuobiao.substring(zuobiao.lastIndexOf(",")+1).trim());//当前位置

                    // point is read the other way round from zuobiao: the text after its last
                    // comma becomes jiX and the text before its first comma becomes jiD. For
                    // zuobiao 1.5,2.5 and point 3.5,4.5 the call gets 1.5, 2.5, 4.5, 3.5.
                    double jiX = Double.parseDouble(point.substring(point.lastIndexOf(",")+1).trim());//机构位置
                    double jiD = Double.parseDouble(point.substring(0,point.indexOf(",")).trim());//机构位置
                    DecimalFormat df=new DecimalFormat("#.00");
                    // The distance is divided by 1000 and labelled km, so 1234.0 becomes 1.234 and
                    // prints as 1.23km.
                    double distanceKm = BaiDuMap.GetShortDistance(myX, myD, jiX, jiD) / 1000.0;
                    // #.00 prints no digit before the point for values under 1, so 0.53 would show
                    // as .53. When the number's text starts with 0, a 0 is put in front, giving
                    // 0.53km.
                    if((""+distanceKm).substring(0,1).equals("0")){
                        holder.juli.setText("0"+df.format(distanceKm)+"km");
                    }else {
                        holder.juli.setText(df.format(distanceKm)+"km");
                    }
                } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                    holder.juli.setText("未知");
                }
            }
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).getTel())));
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // org_id is sent as a String extra for the row at the captured position.
                    Intent intent = new Intent(context, JigouInfoActivity.class);
                    intent.putExtra("org_id",""+list.get(position).getOrg_id());
                    context.startActivity(intent);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return list==null||list.isEmpty()?0:list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView name,jianjie,juli,dizhi;
        LinearLayout call;
        public ViewHolder(@NonNull View itemView) {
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
     * zuobiao is set before notifyDataSetChanged so the redrawn rows use the new position.
     */
    public void setList(List<JigouListBean.DataBean> list, String zuobiao) {
        this.zuobiao=zuobiao;
        this.list = list;
        notifyDataSetChanged();
    }

}
