/*
 * Shows organisations from a search as rows with name, slogan and a rounded Glide logo. Tapping a
 * row opens JigouInfoActivity with the org_id extra. The row count is capped at three unless
 * setZhankai(true) has been called, in which case every item is shown. setList swaps the list and
 * redraws, but setZhankai only stores the flag, so the new count takes effect only after the next
 * refresh, such as setList or notifyDataSetChanged.
 */
package mw.com.milkyway.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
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
import mw.com.milkyway.activity.JigouInfoActivity;
import mw.com.milkyway.bean.SearchBean;

public class SearchJigouAdapter extends RecyclerView.Adapter<SearchJigouAdapter.ViewHolder> {
    private Context context;
    private List<SearchBean.DataBean.OrgBean> list;
    private View view;
    /**
     * False by default, so a new adapter shows at most three rows.
     */
    private boolean zhankai = false;

    public SearchJigouAdapter(Context context, List<SearchBean.DataBean.OrgBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        view = LayoutInflater.from(context).inflate(R.layout.adapter_search_jigou, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.name.setText(list.get(i).getName());
        viewHolder.jianjie.setText(list.get(i).getSlogan());


        RequestOptions options = new RequestOptions();
        // 四个角全部圆角
        options.transform(new RoundedCorners(10));
        Glide.with(context).load(list.get(i).getLogo()).apply(options.error(R.mipmap.zhanfang).placeholder(R.mipmap.zhanfang)).into(viewHolder.item);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JigouInfoActivity.class);

                // The org id is turned into a string by concatenating it with "".
                intent.putExtra("org_id", list.get(i).getOrg_id() + "");
                context.startActivity(intent);
            }
        });
    }

    public void setZhankai(boolean zhankai) {
        this.zhankai = zhankai;
    }

    @Override
    public int getItemCount() {
        // Worked cases: five items give 3 with zhankai false and 5 with it true; two items give 2
        // either way; a null or empty list gives 0.
        int count = 0;
        if (list != null && !list.isEmpty()) {
            if (list.size() > 3) {
                if (zhankai) {
                    return list.size();
                }
                count = 3;
            } else {
                count = list.size();
            }

        }
        return count;
    }

    /**
     * Replaces the list reference and redraws; the zhankai flag is kept across the swap.
     */
    public void setList(List<SearchBean.DataBean.OrgBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView item;
        TextView name, jianjie;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.im_item);

            name = itemView.findViewById(R.id.tv_name);
            jianjie = itemView.findViewById(R.id.tv_jianjie);
        }
    }
}
