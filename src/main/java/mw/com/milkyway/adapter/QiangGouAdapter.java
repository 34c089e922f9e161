/*
 * Binds course list beans into cards built from R.layout.adapter_qianggou. Each card has a title
 * that may carry an inline badge image, a type label, optional trial and subsidy tags, and a
 * rounded cover loaded by Glide. It also has a price line whose wording depends on the fee type.
 * The list is held by reference and replaced through setList, which redraws every row, and
 * getItemCount turns a null or empty list into zero rows. Tapping a card opens KechengInfoActivity
 * with the bean's id as the string extra "id".
 */
package mw.com.milkyway.adapter;

import android.content.Context;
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

public class QiangGouAdapter extends RecyclerView.Adapter<QiangGouAdapter.ViewHolder> {
    Context context;
    List<KechengListBean.DataBean> list;
    /**
     * Holds the item view from the latest onCreateViewHolder call; onBindViewHolder reads the
     * badge drawable's resources through this view's context.
     */
    View view;

    public QiangGouAdapter(Context context, List<KechengListBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so RecyclerView attaches the row itself, while passing the parent
        // still lets the row XML's layout params apply.
        view = LayoutInflater.from(context).inflate(R.layout.adapter_qianggou, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if (list.size() != 0) {
            // Only is_best equal to 1 gets the badge; any other value shows the plain name.
            if (list.get(i).getIs_best() == 1) {
                SpannableString spannableString = new SpannableString("  " + list.get(i).getName());
                Drawable vipDraw = view.getContext().getResources().getDrawable(R.mipmap.jingxuan);
                // The badge is scaled to three quarters of the drawable's minimum size, and the
                // int casts truncate: a 41×21 drawable gives 30.75×15.75, so its bounds become
                // 30×15.
                int width = (int) (vipDraw.getMinimumWidth() * 0.75);
                int height = (int) (vipDraw.getMinimumHeight() * 0.75);
                // The span draws the drawable at these bounds, so they are set before the span is
                // built.
                vipDraw.setBounds(0, 0, width, height);
                // The first of the two leading spaces is replaced by the "selected" badge
                VerticalImageSpan imageSpan = new VerticalImageSpan(vipDraw);
                // The range 0 to 1 covers a single character, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
                // the span from growing over text inserted at its edges.
                spannableString.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.jianjie.setText(spannableString);
            } else {
                viewHolder.jianjie.setText(list.get(i).getName());
            }

            // Leixing 56 and 57 have their own labels; every other value, unknown ones included,
            // is shown as 线下.
            if (list.get(i).getLeixing() == 56) {
                viewHolder.xianxia.setText("录播");
            } else if (list.get(i).getLeixing() == 57) {
                viewHolder.xianxia.setText("直播");
            } else {
                viewHolder.xianxia.setText("线下");
            }
            // Visibility is set in both branches because a recycled holder keeps what an earlier
            // row set, so a trial tag would otherwise linger on a non-trial row.
            if (list.get(i).getIs_trial() == 1) {
                viewHolder.shixue.setVisibility(View.VISIBLE);
                viewHolder.shixue.setText("试学" + list.get(i).getTrtial_num() + "次");
            } else {
                viewHolder.shixue.setVisibility(View.GONE);
            }


            // Only null hides the subsidy tag; any non-null money value is shown between 直补 and 元.
            if (list.get(i).getMoney() == null) {
                viewHolder.zhibu.setVisibility(View.GONE);
            } else {
                viewHolder.zhibu.setVisibility(View.VISIBLE);
                viewHolder.zhibu.setText("直补" + list.get(i).getMoney() + "元");
            }
            RequestOptions options = new RequestOptions();
            // 四个角全部圆角
            options.transform(new RoundedCorners(10));
            Glide.with(context).load(list.get(i).getCover_path()).apply(options.error(R.mipmap.zhanchang).placeholder(R.mipmap.zhanchang)).into(viewHolder.imageView);
            list.get(i).getPrice();
            // Shoufei_type 79 shows 咨询 with the consult count, and 80 shows 免费 with the sell count
            // as sign-ups. Any other value shows ¥ plus the price, with the sell count as
            // purchases.
            if (list.get(i).getShoufei_type() == 79) {
                viewHolder.jiage.setText("咨询");
                viewHolder.renshu.setText(list.get(i).getConsult_num() + "人已咨询");
            } else if (list.get(i).getShoufei_type() == 80) {
                viewHolder.jiage.setText("免费");
                viewHolder.renshu.setText(list.get(i).getSell_num() + "人已报名");
            } else {
                viewHolder.jiage.setText("¥" + list.get(i).getPrice());
                viewHolder.renshu.setText(list.get(i).getSell_num() + "人已购买");
            }
            // The id is read when the row is tapped, from the current list at the position this
            // row was bound with.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, KechengInfoActivity.class);
                    intent.putExtra("id", list.get(i).getId() + "");
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    /**
     * Stores the given reference rather than a copy and redraws all rows; passing null leaves zero
     * rows because getItemCount checks for null.
     */
    public void setList(List<KechengListBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the cached references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView jianjie;
        TextView jiage;
        TextView renshu;
        TextView shixue;
        TextView zhibu, xianxia;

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
}
