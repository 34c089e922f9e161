/*
 * Shows one course per row from list in adapter_remen rows and opens KechengInfoActivity for the
 * tapped course. onBindViewHolder reads every label from the DataBean at the row's position and
 * picks texts by the bean's numeric codes. It loads the cover with Glide. setList swaps the shared
 * list reference and redraws every row, so new data takes effect on the next bind.
 */
package mw.com.milkyway.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import mw.com.milkyway.utils.VerticalImageSpan;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder>{
   /**
    * Last row inflated; binding uses it only for its Context, which comes from the parent
    * RecyclerView for every row.
    */
   View view;
    List<KechengListBean.DataBean> list;
    /**
     * The list is kept by reference, and null counts as zero rows.
     */
    public ItemAdapter(List<KechengListBean.DataBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remen,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // A featured course gets an icon before its name. Two spaces go in front and the span
        // covers only index 0, so the first space is drawn as the icon and the second keeps it
        // apart from the name.
        if(list.get(position).getIs_best()==1){
            SpannableString spannableString = new SpannableString("  " + list.get(position).getName());
            Drawable drawable = view.getContext().getResources().getDrawable(R.mipmap.jingxuan);
            // 设置边界，宽高缩小为原图的0.8倍
            int w = (int) (drawable.getMinimumWidth() * 0.8);
            // The int cast truncates, so a 50 by 30 minimum size becomes 40 by 24.
            int h = (int) (drawable.getMinimumHeight() * 0.8);
            drawable.setBounds(0,0,w,h);
            VerticalImageSpan span = new VerticalImageSpan(drawable);//转成imageSpan
            spannableString.setSpan(span,0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.jianjie.setText(spannableString);
        }else {
            holder.jianjie.setText(list.get(position).getName() );
        }
        // leixing 56 shows 录播, 57 shows 直播, and any other value, 0 included, shows 线下.
        if(list.get(position).getLeixing()==56){
            holder.xianxia.setText("录播");

        }else if(list.get(position).getLeixing()==57){
            holder.xianxia.setText("直播");
        }else {
            holder.xianxia.setText("线下");
        }

        // Each branch sets visibility both ways, because a recycled holder keeps whatever the
        // previous row set.
        if(list.get(position).getIs_trial()==1){
            holder.shixue.setVisibility(View.VISIBLE);
            holder.shixue.setText("试学"+list.get(position).getTrtial_num()+"次");
        }else {
            holder.shixue.setVisibility(View.GONE);
        }
        // getMoney returns an object, and null hides the label; any other value is printed as it
        // is between 直补 and 元.
        if(list.get(position).getMoney()==null){
            holder.zhibu.setVisibility(View.GONE);
        }else {
            holder.zhibu.setVisibility(View.VISIBLE);
            holder.zhibu.setText("直补"+list.get(position).getMoney()+"元");
        }
        // Placeholder and error use the same image, so a missing or failing cover_path looks the
        // same as one still loading; corners are rounded by 10 px.
        Glide.with(view.getContext()).load(list.get(position).getCover_path()).apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(holder.imageView);
        // shoufei_type 79 shows 咨询 with the consult count, and 80 shows 免费 with the sell count.
        // Any other value shows the price after a ¥ sign, also with the sell count.
        if(list.get(position).getShoufei_type()==79){
            holder.jiage.setText("咨询");
            holder.renshu.setText(list.get(position).getConsult_num()+"人已咨询");
        }else if(list.get(position).getShoufei_type()==80){
            holder.jiage.setText("免费");
            holder.renshu.setText(list.get(position).getSell_num() + "人已报名");
        }else{
            holder.jiage.setText("¥" + list.get(position).getPrice());
            holder.renshu.setText(list.get(position).getSell_num() + "人已购买");
        }
        // position is the one captured at bind time; the course id goes to KechengInfoActivity as
        // a String extra named id.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(), KechengInfoActivity.class);
                intent.putExtra("id",""+list.get(position).getId());
                view.getContext().startActivity(intent);
            }
        });
    }



    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView jianjie,jiage,renshu,xianxia,shixue,zhibu;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.im_item);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
            jiage = itemView.findViewById(R.id.tv_jiage);
            renshu = itemView.findViewById(R.id.tv_renshu);
            shixue = itemView.findViewById(R.id.tv_shixue);
            zhibu = itemView.findViewById(R.id.tv_zhibu);
            xianxia = itemView.findViewById(R.id.tv_xianxia);
        }
    }

    /**
     * Replaces the list by reference and redraws all rows; passing null empties the view.
     */
    public void setList(List<KechengListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


}
