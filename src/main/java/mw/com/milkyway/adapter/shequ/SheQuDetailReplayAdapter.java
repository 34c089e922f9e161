/*
 * Lists the comments of a post (SQCommentBean.Data) with avatar, nickname, date, like count and
 * like state, and text. Callers manage the adapter's own list through setDatasource,
 * appendDatasource for further pages, cleatDatasource and removeDatasource, and each of these
 * redraws the whole list. A tap on the like area goes to OnZanClickListener. A long press on a
 * comment whose uid equals the stored "uid" preference goes to OnDelClickListener. Both listeners
 * receive the item and its position. A tap on the avatar opens SQPersonalMainActivity for that
 * commenter. removeDatasource casts the Context to SQDetailActivity, so the Context must be that
 * activity.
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
import mw.com.milkyway.activity.shequ.SQDetailActivity;
import mw.com.milkyway.activity.shequ.SQPersonalMainActivity;
import mw.com.milkyway.bean.shequ.SQCommentBean;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.TimeUtil;

/*
    评论列表
 */
public class SheQuDetailReplayAdapter extends RecyclerView.Adapter<SheQuDetailReplayAdapter.ViewHolder> {
    /**
     * The setters copy items into this list rather than keep the caller's list. getData hands out
     * this same list, though, so changes made through it reach the RecyclerView only after a
     * notify call.
     */
    private List<SQCommentBean.Data> mDatasource = new ArrayList<>();
    private Context mcontext;
    private View view;
    /**
     * Any value other than 1 hides the reply-icon and all-replies sections in every row.
     */
    private int mType;



    OnZanClickListener mOnZanClickListener;
    OnDelClickListener mOnDelClickListener;

    public SheQuDetailReplayAdapter(Context mContext, int type,OnZanClickListener mOnZanClickListener,OnDelClickListener mOnDelClickListener) {
        mcontext = mContext;
        mType = type;
        this.mOnZanClickListener=mOnZanClickListener;
        this.mOnDelClickListener=mOnDelClickListener;
    }

    /**
     * Clears first and then adds, so passing null throws at addAll after the old comments are
     * already gone.
     */
    public void setDatasource(List<SQCommentBean.Data> datasource) {
        mDatasource.clear();
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }
    public void cleatDatasource() {
        mDatasource.clear();
        super.notifyDataSetChanged();
    }
    public List<SQCommentBean.Data> getData() {
        return mDatasource;
    }
    /**
     * Keeps the existing comments and adds the next page after them; no id check is made, so
     * repeated items stay.
     */
    public void appendDatasource(List<SQCommentBean.Data> datasource) {
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }

    /**
     * index must lie in 0..size-1. When this removal empties the list, the host activity's comment
     * RecyclerView switches to its mEmptyHeaderViewAdapter and load-more on layoutRefresh is
     * turned off.
     */
    public void removeDatasource(int index){
        mDatasource.remove(index);
        super.notifyDataSetChanged();
        if (mDatasource.size()==0){
            ((SQDetailActivity)mcontext).rvPinglun.setAdapter(((SQDetailActivity)mcontext).mEmptyHeaderViewAdapter);
            ((SQDetailActivity)mcontext).layoutRefresh.setEnableLoadmore(false);
        }


    }
    public int getCount(){
        return mDatasource.size();
    }

    @Override
    public SheQuDetailReplayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shequ_detail_replay_item, parent, false);
        return new SheQuDetailReplayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SheQuDetailReplayAdapter.ViewHolder holder, final int position) {
        // The listeners below capture the position from this bind. Every data method here calls
        // notifyDataSetChanged, which rebinds the rows and so refreshes the captured positions.
        final SQCommentBean.Data mData=mDatasource.get(position);
        if (mData == null || mData.getId()==0) {
        }
        Glide.with(mcontext).load(mData.getPhoto()).
                apply(new RequestOptions().placeholder(R.mipmap.morentx).error(R.mipmap.morentx))
                .into(holder.im_touxiang);
        holder.im_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the commenter's uid as text, not the comment id.
                mcontext.startActivity(SQPersonalMainActivity.
                        getIntent(mcontext,mData.getUid()+""));
            }
        });
        holder.text_name.setText(mData.getNickname());
        // TimeUtil formats createtime with the pattern yyyy-MM-dd.
        holder.text_time.setText(TimeUtil.getInstance().stringToDate(mData.getCreatetime(), "yyyy-MM-dd"));
        holder.tv_zan.setText(mData.getZan() + "");
        if (mType != 1) {
            holder.ll_reping_icon.setVisibility(View.GONE);
            holder.ll_all_replay.setVisibility(View.GONE);
        }



        // Liked comments get the filled icon and orange count text; others get the empty icon and
        // grey text. Both branches set both views, so a recycled row never keeps the like state of
        // another comment.
        if (mData.isZan()) {
            holder.iv_zan.setImageResource(R.mipmap.shequ_zan_yes);
            holder.tv_zan.setTextColor(0xFFf07a26);
        } else {
            holder.iv_zan.setImageResource(R.mipmap.shequ_zan_no);
            holder.tv_zan.setTextColor(0xFF999999);
        }


        holder.tv_reping.setText(mData.getContent());
        // The adapter changes neither the like state nor the count here; it only hands the item
        // and its bind-time position to the listener.
        holder.ll_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnZanClickListener != null) {
                    mOnZanClickListener.onZanClick(mData,position);
                }
            }
        });
        // Compares the stored uid with the comment's uid as strings, so a stored "42" matches uid
        // 42. Only the viewer's own comments get a long-press handler.
        if (SharedPreferenceUtil.getStringData("uid").equals(mData.getUid()+"")){
            holder.ll_main.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnDelClickListener!=null){
                        mOnDelClickListener.onDelClick(mData,position);
                    }
                    // Returning false tells Android the long press was not consumed.
                    return false;
                }
            });
        } else {
            // recycled rows must not keep the delete listener of another comment
            holder.ll_main.setOnLongClickListener(null);
        }


    }

    @Override
    public int getItemCount() {
        return mDatasource.size();
    }


    public interface OnZanClickListener {
        /**
         * The item arrives typed as Object, but it is the SQCommentBean.Data of the row.
         */
        void onZanClick(Object mData,int posit);

    }
    public interface OnDelClickListener {
        void onDelClick(Object mData,int posit);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_name,text_time,tv_zan,tv_reping,tv_see_all;
        ImageView im_touxiang,iv_zan;
        LinearLayout ll_zan,ll_all_replay,ll_reping_icon,ll_main;
        RecyclerView rv_reping;
        public ViewHolder(View itemView) {
            super(itemView);
            im_touxiang = (ImageView) itemView.findViewById(R.id.im_touxiang);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_time = (TextView) itemView.findViewById(R.id.text_time);
            tv_zan = (TextView) itemView.findViewById(R.id.tv_zan);
            tv_reping = (TextView) itemView.findViewById(R.id.tv_reping);
            tv_see_all = (TextView) itemView.findViewById(R.id.tv_see_all);
            iv_zan = (ImageView) itemView.findViewById(R.id.iv_zan);
            ll_all_replay = (LinearLayout) itemView.findViewById(R.id.ll_all_replay);
            rv_reping = (RecyclerView) itemView.findViewById(R.id.rv_reping);
            ll_zan = (LinearLayout) itemView.findViewById(R.id.ll_zan);
            ll_reping_icon=(LinearLayout)itemView.findViewById(R.id.ll_reping_icon);
            // ll_main is looked up under the id main, not ll_main.
            ll_main=(LinearLayout)itemView.findViewById(R.id.main);


        }
    }
}
