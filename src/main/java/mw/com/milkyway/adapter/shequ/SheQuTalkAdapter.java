/*
 * Shows topics (SQCateBean.Data) as rows with the name between hash marks, a description, view and
 * post counts and a cover image. A tap on a topic opens SQTalkDetailActivity for it. The adapter
 * owns its list and fills it through setDatasource, appendDatasource and cleatDatasource, each of
 * which redraws all rows. onBindViewHolder stores each row's position as a tag and registers the
 * adapter as the row's click listener. onClick reads the tag back, builds the detail intent from
 * the topic id and attaches the whole topic as an extra.
 */
package mw.com.milkyway.adapter.shequ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.shequ.SQTalkDetailActivity;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.view.RoundAngleImageView;

/*
话题列表
 */
public class SheQuTalkAdapter extends RecyclerView.Adapter<SheQuTalkAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * getData returns this same list, so changes made through it reach the RecyclerView only after
     * a notify call.
     */
    private List<SQCateBean.Data> mDatasource = new ArrayList<>();
    private Context mcontext;
    private View view;

    public SheQuTalkAdapter(Context mContext) {
        mcontext = mContext;
    }

    @Override
    public SheQuTalkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shequ_talk, parent, false);
        return new SheQuTalkAdapter.ViewHolder(view);
    }

    /**
     * Copies the items in, so passing null throws at addAll after the old topics are already
     * cleared.
     */
    public void setDatasource(List<SQCateBean.Data> datasource) {
        mDatasource.clear();
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }

    public void cleatDatasource() {
        mDatasource.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the current topics and adds the next page after them; repeated items are not filtered
     * out.
     */
    public void appendDatasource(List<SQCateBean.Data> datasource) {
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return mDatasource.size();
    }

    public List<SQCateBean.Data> getData(){
        return mDatasource;
    }
    @Override
    public void onBindViewHolder(final SheQuTalkAdapter.ViewHolder holder, int position) {
        SQCateBean.Data mData = mDatasource.get(position);
        // For example, a topic named "abc" with 30 posts shows "#abc#" and "30篇帖子".
        holder.tv_name.setText("#" + mData.getName() + "#");
        holder.tv_content.setText(mData.getDes());
        holder.tv_liulan.setText(mData.getView() + "次浏览");
        holder.tv_tiezi.setText(mData.getNum() + "篇帖子");
        // The gray_line colour stands in while the cover loads and also when loading fails.
        Glide.with(mcontext).load(mData.getCover_path())
                .apply(new RequestOptions().placeholder(R.color.gray_line)
                        .error(R.color.gray_line)).into(holder.image);
        // The tag is reset on every bind, so a recycled row reports its current position to
        // onClick.
        holder.ll_main.setTag(position);
        holder.ll_main.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return mDatasource.size();
    }

    SQCateBean.Data mData;
    int posit;

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag stored in onBindViewHolder; only rows tagged there use this
        // listener.
        posit = (int) v.getTag();
        mData = mDatasource.get(posit);
        // Copies the intent from SQTalkDetailActivity.getIntent, which receives the topic id as
        // text, and then adds the extras to that copy.
        Intent intent = new Intent(SQTalkDetailActivity.getIntent(mcontext, mData.getId() + ""));
        Bundle bundle = new Bundle();
        // The whole topic travels under the key "chooseToptic" next to its id; putSerializable
        // accepts it because SQCateBean.Data is Serializable.
        bundle.putSerializable("chooseToptic", mData);
        intent.putExtras(bundle);
        mcontext.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView tv_name, tv_content, tv_liulan, tv_tiezi;
        RoundAngleImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_main = (LinearLayout) itemView.findViewById(R.id.ll_main);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_liulan = (TextView) itemView.findViewById(R.id.tv_liulan);
            tv_tiezi = (TextView) itemView.findViewById(R.id.tv_tiezi);
            image = (RoundAngleImageView) itemView.findViewById(R.id.image);
        }
    }
}
