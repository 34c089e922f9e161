/*
 * Shows topic items (SQCateBean.Data) as rows, each with its name between hash marks, view and
 * post counts, a cover image and a marker icon. A tap on a row hands that row's item to the
 * OnTalkClickListener given at construction. setDatasource swaps in the caller's list and redraws.
 * onBindViewHolder fills each row and stores its position as the row's tag, and the one
 * adapter-wide onClick reads that tag back to find the item.
 */
package mw.com.milkyway.adapter.shequ;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.view.RoundAngleImageView;

public class SheQuChooseTalkAdapter extends RecyclerView.Adapter<SheQuChooseTalkAdapter.ViewHolder>
        implements View.OnClickListener {
    /**
     * After setDatasource this field refers to the caller's own list, not a copy. The argument
     * must not be null, because getItemCount and getCount call size on it.
     */
    private List<SQCateBean.Data> mDatasource = new ArrayList<>();
    private Context mcontext;
    /**
     * Holds only the most recently inflated row; each row's own views are kept in its ViewHolder.
     */
    private View view;
    /**
     * A value of 1 gives every row the blue marker; any other value gives the orange one.
     */
    private int mType;

    public SheQuChooseTalkAdapter(Context mContext, int type,OnTalkClickListener mOnTalkClickListener) {
        mcontext = mContext;
        mType=type;
        this.mOnTalkClickListener=mOnTalkClickListener;
    }

    @Override
    public SheQuChooseTalkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shequ_choosetalk, parent, false);
        return new SheQuChooseTalkAdapter.ViewHolder(view);
    }

    public void setDatasource(List<SQCateBean.Data> datasource) {
        mDatasource = datasource;
        notifyDataSetChanged();
    }
    public int getCount(){
        return mDatasource.size();
    }
    @Override
    public void onBindViewHolder(final SheQuChooseTalkAdapter.ViewHolder holder, int position) {
        SQCateBean.Data mData=mDatasource.get(position);
        // For example, the name "abc" is shown as "#abc#", and a view count of 12 becomes "12次浏览".
        holder.tv_name.setText("#"+mData.getName()+"#");
        holder.tv_liulan.setText(mData.getView()+"次浏览");
        holder.tv_tiezi.setText(mData.getNum()+"篇帖子");
        // The gray_line colour is shown while the cover loads and also when loading fails.
        Glide.with(mcontext).load(mData.getCover_path()).apply(new RequestOptions().placeholder(R.color.gray_line)
                .error(R.color.gray_line)).into(holder.image);
        // The tag is set again on every bind, so a recycled row reports its current position to
        // onClick.
        holder.ll_main.setTag(position);
        // Every row shares this adapter as its single click listener.
        holder.ll_main.setOnClickListener(this);
        holder.iv_jing.setImageResource(mType==1?R.mipmap.shequ_choosetalk_blue:R.mipmap.shequ_choosetalk_orange);

    }

    @Override
    public int getItemCount() {
        return mDatasource.size();
    }

    /**
     * mData and posit hold the last tapped item and its position; each click overwrites them.
     */
    SQCateBean.Data mData;
    int posit;
    /**
     * Set from the constructor and may be null, in which case taps do nothing.
     */
    OnTalkClickListener mOnTalkClickListener;

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag stored in onBindViewHolder, so only views tagged there can reach
        // this method.
        posit = (int) v.getTag();
        mData = mDatasource.get(posit);
        if (mOnTalkClickListener != null) {
            mOnTalkClickListener.onTalkClick(mData);
        }
    }

    public interface OnTalkClickListener {
        void onTalkClick(SQCateBean.Data data);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_liulan, tv_tiezi;
        RoundAngleImageView image;
        LinearLayout ll_main;
        ImageView iv_jing;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_liulan = (TextView) itemView.findViewById(R.id.tv_liulan);
            tv_tiezi = (TextView) itemView.findViewById(R.id.tv_tiezi);
            image = (RoundAngleImageView) itemView.findViewById(R.id.image);
            iv_jing=(ImageView)itemView.findViewById(R.id.iv_jing);
        }
    }
}
