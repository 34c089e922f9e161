/*
 * Shows a list of users (SQHisBean.Data) as rows with avatar, nickname and a sex icon. A tap on a
 * row's user-info area opens SQPersonalMainActivity for that user. The adapter owns its list and
 * fills it through setDatasource, appendDatasource and cleatDatasource, each of which redraws
 * every row. On every bind the address text is blanked and the follow area is hidden.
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
import mw.com.milkyway.activity.shequ.SQPersonalMainActivity;
import mw.com.milkyway.bean.shequ.SQHisBean;

public class SheQuHisAdapter extends RecyclerView.Adapter<SheQuHisAdapter.ViewHolder> {

    /**
     * setDatasource and appendDatasource copy the given items into this list, so later changes to
     * the caller's list do not show here.
     */
    private List<SQHisBean.Data> mDatasource = new ArrayList<>();
    private Context mcontext;
    private View view;

    OnGuanZhuClickListener mOnGuanZhuClickListener;
    public SheQuHisAdapter(Context mContext,OnGuanZhuClickListener onGuanZhuClickListener) {
        mcontext = mContext;
        mOnGuanZhuClickListener=onGuanZhuClickListener;
    }

    /**
     * Clears first and then adds, so passing null throws at addAll after the old rows are already
     * removed.
     */
    public void setDatasource(List<SQHisBean.Data> datasource) {
        mDatasource.clear();
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }
    /**
     * Afterwards both getItemCount and getCount return 0.
     */
    public void cleatDatasource() {
        mDatasource.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Adds the new page after the existing users; duplicates are kept because no ids are compared.
     */
    public void appendDatasource(List<SQHisBean.Data> datasource) {
        mDatasource.addAll(datasource);
        super.notifyDataSetChanged();
    }
    public int getCount(){
        return mDatasource.size();
    }
    @Override
    public SheQuHisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shequ_his_item, parent, false);
        return new SheQuHisAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SheQuHisAdapter.ViewHolder holder, int position) {
        // Declared final so the click listener below can use this row's item.
        final SQHisBean.Data data=mDatasource.get(position);
        // The morentx image is shown while the avatar loads and also when loading fails.
        Glide.with(mcontext).load(data.getPhoto()).
                apply(new RequestOptions().placeholder(R.mipmap.morentx).error(R.mipmap.morentx))
                .into(holder.im_touxiang);
        holder.text_name.setText(data.getNickname());
        // Cleared on every bind, so a recycled row never shows text left from a previous user.
        holder.tv_address.setText("");
        // A sex value of "女" gives shequ_his_nv; any other value, including null, gives
        // shequ_his_nan.
        holder.iv_sex.setImageResource("女".equals(data.getSex())?R.mipmap.shequ_his_nv:R.mipmap.shequ_his_nan);
        // Hidden on every bind, so no row ever shows its follow area.
        holder.guanzhu_layout.setVisibility(View.GONE);
        holder.ll_userinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the user's id as text, so id 7 becomes "7".
                mcontext.startActivity(SQPersonalMainActivity.getIntent(mcontext,data.getId()+""));
            }
        });
    }
    @Override
    public int getItemCount() {
        return mDatasource.size();
    }


    public interface OnGuanZhuClickListener{
        void onGuanZhuClick(String uid,String type);
    }

    /**
     * guanzhu_image and guanzhu_text sit inside guanzhu_layout, which onBindViewHolder always
     * hides.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView text_name,tv_address,guanzhu_text;
        LinearLayout guanzhu_layout,ll_userinfo;
        ImageView im_touxiang,guanzhu_image,iv_sex;
        public ViewHolder(View itemView) {
            super(itemView);
            im_touxiang=(ImageView)itemView.findViewById(R.id.im_touxiang);
            text_name=(TextView)itemView.findViewById(R.id.text_name);
            tv_address=(TextView)itemView.findViewById(R.id.tv_address);
            guanzhu_layout=(LinearLayout)itemView.findViewById(R.id.guanzhu_layout);
            guanzhu_image=(ImageView)itemView.findViewById(R.id.guanzhu_image);
            guanzhu_text=(TextView)itemView.findViewById(R.id.guanzhu_text);
            iv_sex=(ImageView)itemView.findViewById(R.id.iv_sex);
            ll_userinfo=(LinearLayout)itemView.findViewById(R.id.ll_userinfo);
        }
    }
}
