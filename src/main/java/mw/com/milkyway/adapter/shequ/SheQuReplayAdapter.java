/*
 * Shows reply lines (SQReplylistData) as "username:content" text, using a smaller font when the
 * type is 1. setDatasource copies the given replies in and redraws. setItemCount can cap how many
 * rows are reported; -1 means show the whole list.
 */
package mw.com.milkyway.adapter.shequ;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.shequ.SQReplylistData;

/*
    回复列表
 */
public class SheQuReplayAdapter extends RecyclerView.Adapter<SheQuReplayAdapter.ViewHolder> {
    private View view;
    /**
     * -1 makes getItemCount use the list size. Any other value is reported exactly as given, so it
     * must not exceed the list size, because every reported position is looked up in mDatasource.
     */
    private int mItemCout = -1;
    private int mType;
    private List<SQReplylistData> mDatasource = new ArrayList<>();
    private Context mcontext;

    public SheQuReplayAdapter(Context mContext, int type) {
        mcontext = mContext;
        mType = type;
    }
    /**
     * Makes no notify call, so the new count takes effect at the next redraw, such as the one a
     * following setDatasource causes.
     */
    public void setItemCount(int count) {
        mItemCout = count;
    }

    public void setDatasource(List<SQReplylistData> datasource) {
        mDatasource.clear();
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }

    @Override
    public SheQuReplayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shequ_replay_item, parent, false);
        return new SheQuReplayAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SheQuReplayAdapter.ViewHolder holder, int position) {
        SQReplylistData mData = mDatasource.get(position);
        // For example, username "a" with content "hi" shows as "a:hi".
        holder.tv_replay.setText( mData.getUsername() + ":" + mData.getScontent());
        // Type 1 gives 12sp and any other type 14sp. The size is set on every bind, so recycled
        // rows stay consistent.
        if (mType == 1) {
            holder.tv_replay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        } else {
            holder.tv_replay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }

    }

    @Override
    public int getItemCount() {
        // With mItemCout 2 and five replies, two rows show; with -1, all five show.
        return mItemCout == -1 ? mDatasource.size() : mItemCout;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_replay;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_replay = (TextView) itemView.findViewById(R.id.tv_replay);

        }
    }
}
