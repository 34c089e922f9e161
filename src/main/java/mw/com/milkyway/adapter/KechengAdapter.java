/*
 * Binds a list of course items into the rows of a course list, one row per list element. Each bind
 * builds the title, with a small badge image in front when the item is marked best, then a
 * delivery label, optional trial and subsidy badges, the cover image through Glide, and a price
 * and head-count pair chosen by the fee type. Tapping a row opens the course detail screen with
 * the item's id. setList swaps the backing list and redraws every row.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * 课程列表
 */
public class KechengAdapter extends RecyclerView.Adapter<KechengAdapter.ViewHolder> {

    /**
     * Used to inflate rows, load images and start the detail activity from a row tap.
     */
    Context context;
    /**
     * Holds the most recently inflated row; onBindViewHolder reads resources through it, which
     * works because RecyclerView always creates a holder before binding one.
     */
    View view;
    List<KechengListBean.DataBean> list;

    public KechengAdapter(Context context, List<KechengListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_kecheng, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (list.get(position).getIs_best() == 1) {
            // The two leading spaces give the span a character to replace: index 0 becomes the
            // badge image and index 1 stays a space between the badge and the name.
            SpannableString spannableString = new SpannableString("  " + list.get(position).getName());
            Drawable drawable = view.getContext().getResources().getDrawable(R.mipmap.jingxuan);
            // The badge is drawn at 80% of its intrinsic size, truncated to int, so a 50x20
            // drawable becomes 40x16.
            int width = (int) (drawable.getMinimumWidth() * 0.8);
            int height = (int) (drawable.getMinimumHeight() * 0.8);
            // The span sizes and draws the drawable by these bounds, so they must be set before
            // the span is attached.
            drawable.setBounds(0, 0, width, height);
            spannableString.setSpan(new VerticalImageSpan(drawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.jianjie.setText(spannableString);
        } else {
            holder.jianjie.setText(list.get(position).getName());
        }

        // Type code 56 shows 录播 and 57 shows 直播; every other value falls back to 线下.
        if (list.get(position).getLeixing() == 56) {
            holder.xianxia.setText("录播");
        } else if (list.get(position).getLeixing() == 57) {
            holder.xianxia.setText("直播");
        } else {
            holder.xianxia.setText("线下");
        }

        // Visibility is set in both branches because holders are recycled and could still show a
        // badge from an earlier row; a trial count of 3 reads 试学3次.
        if (list.get(position).getIs_trial() == 1) {
            holder.shixue.setVisibility(View.VISIBLE);
            holder.shixue.setText("试学" + list.get(position).getTrtial_num() + "次");
        } else {
            holder.shixue.setVisibility(View.GONE);
        }
        // A null amount hides the subsidy badge; an amount of 200 reads 直补200元.
        if (list.get(position).getMoney() == null) {
            holder.zhibu.setVisibility(View.GONE);
        } else {
            holder.zhibu.setVisibility(View.VISIBLE);
            holder.zhibu.setText("直补" + list.get(position).getMoney() + "元");
        }

        // The placeholder is shown while loading and again if loading fails; corners are rounded
        // by 10 pixels.
        Glide.with(context).load(list.get(position).getCover_path())
                .apply(new RequestOptions().transform(new RoundedCorners(10)).error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(holder.imageView);

        // Fee type 79 shows 咨询 with the consultation count, 80 shows 免费 with the sign-up count,
        // and any other value shows the ¥ price with the purchase count.
        if (list.get(position).getShoufei_type() == 79) {
            holder.renshu.setText(list.get(position).getConsult_num() + "人已咨询");
            holder.jiage.setText("咨询");
        } else if (list.get(position).getShoufei_type() == 80) {
            holder.jiage.setText("免费");
            holder.renshu.setText(list.get(position).getSell_num() + "人已报名");
        } else {
            holder.jiage.setText("¥" + list.get(position).getPrice());
            holder.renshu.setText(list.get(position).getSell_num() + "人已购买");
        }


        // The listener is replaced on every bind, so a recycled row opens the item at the position
        // it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, KechengInfoActivity.class);
                // The id travels as a String under the key "id", made by concatenating it with an
                // empty string.
                intent.putExtra("id", "" + list.get(position).getId());
                context.startActivity(intent);
            }
        });

    }

    /**
     * Keeps the given list reference rather than a copy and redraws every row.
     */
    public void setList(List<KechengListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the bind code never runs against a null list.
        return (list == null || list.isEmpty()) ? 0 : list.size();
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView jianjie;
        TextView jiage;//价格
        TextView renshu;//人数
        TextView shixue;//试学几次
        TextView zhibu;//直补多少元
        TextView xianxia;

        public ViewHolder(View itemView) {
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
}
