/*
 * Binds a list of community posts into RecyclerView rows and routes every tap on a row.
 * onBindViewHolder fills the author block, date, school, counts, the post text with its topic
 * prefix, and a picture grid fed by ClassDynamicImageviewAdapter. It also stores the row position
 * as a tag on each clickable view. onClick, onItemClick and onTouchInvalidPosition read that tag
 * back, look the post up in mDatasource, and then either open a detail, profile or image-viewer
 * screen or pass the post to OnWBClickListener with a numeric flag. The list changes through
 * setDatasource, appendDatasource, cleatDatasource and removeDatasource, and each of these calls
 * notifyDataSetChanged.
 */
package mw.com.milkyway.adapter.shequ;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.popupwindow.PopupWindow_Image_Show;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.utils.TimeUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.SQBootmLinearLayoutBar;
import mw.com.milkyway.view.SQMyGridView;
import mw.com.milkyway.widget.shequ.CustomLinkMovementMethod;
import mw.com.milkyway.widget.shequ.KeyCLickUtil;

public class SheQuAdapter extends RecyclerView.Adapter<SheQuAdapter.ViewHolder>  implements AdapterView.OnItemClickListener , View.OnClickListener ,SQMyGridView.OnTouchInvalidPositionListener {
	
	private View view;
	private Context mcontext;
	/**
	 * Holds the post for the latest onClick; it is overwritten on each tap before the listener
	 * receives it.
	 */
	SQListBean.Data mData;
	/**
	 * setDatasource and appendDatasource copy elements into this list, so the caller's own list
	 * object is not kept.
	 */
	private List<SQListBean.Data> mDatasource = new ArrayList<SQListBean.Data>();
	/**
	 * Both lists are replaced with new ones on each bind and each picture tap. A grid adapter
	 * keeps the instance it was given, so a later replacement leaves the grids of rows already
	 * bound untouched.
	 */
	private ArrayList<String> imgUrl;
	private ArrayList<String> fileIds;

	/**
	 * Any nonzero value takes the personal-page branches in onBindViewHolder and onClick.
	 */
	int mPageType = 0 ; //0 首页 1 个人主页
	
	
	public PopupWindow_Image_Show mPopupWindow_Image_Scan;
	
	/**
	 * Read only when mPageType is 0; when true, every row shows a fixed "已关注" badge.
	 */
	boolean mShowFollowed = false;
	
	OnWBClickListener mOnWBClickListener;
	public interface OnWBClickListener{
		 //1-关注 2-分享 3-评论 4-点赞  5-删除
		 void onWBClick(int flag , Object wb ,int position);
	}
	
	public SheQuAdapter(Context mContext , OnWBClickListener mOnWBClickListener) {
		mcontext = mContext;
		this.mOnWBClickListener = mOnWBClickListener;
		mPageType = 0 ;
	}
	
	public SheQuAdapter(Context mContext , OnWBClickListener mOnWBClickListener ,int pagetype) {
		mcontext = mContext;
		this.mOnWBClickListener = mOnWBClickListener;
		mPageType = pagetype ;
	}
	
	/**
	 * Showing the followed state implies home-page mode, so mPageType is forced to 0 here.
	 */
	public SheQuAdapter(Context mContext , OnWBClickListener mOnWBClickListener ,boolean showfollowed) {
		mcontext = mContext;
		this.mOnWBClickListener = mOnWBClickListener;
		mPageType = 0 ;
		mShowFollowed = showfollowed;
	}
	
	/**
	 * Clears first and then copies, so the adapter shows exactly the given posts; a null argument
	 * throws from addAll.
	 */
	public void setDatasource(List<SQListBean.Data> datasource){
		mDatasource.clear();
		mDatasource.addAll(datasource) ;
		super.notifyDataSetChanged(); 
	}
	
	/**
	 * When the last post is removed, the host screen hides its list and shows its no-data view.
	 * The cast requires the context to be SQPersonalMainActivity, otherwise it throws
	 * ClassCastException once the list becomes empty.
	 */
	public void removeDatasource(int index){
		mDatasource.remove(index);
		super.notifyDataSetChanged(); 
		if(mDatasource.size() == 0){
			((SQPersonalMainActivity)mcontext).rvGuanzhu.setVisibility(View.GONE);
			((SQPersonalMainActivity)mcontext).llNoData.setVisibility(View.VISIBLE);
		}
	}
	
	public void cleatDatasource(){
		mDatasource.clear();
		super.notifyDataSetChanged(); 
	}
	
	public void appendDatasource(List<SQListBean.Data> datasource){
		mDatasource.addAll(datasource) ;
		super.notifyDataSetChanged(); 
	}
	
	public int getCount() { 
		return mDatasource == null ? 0 : mDatasource.size();
	}
	
	/**
	 * Returns the live internal list, so changes made through it bypass notifyDataSetChanged.
	 */
	public List<SQListBean.Data> getData(){
		return mDatasource ;
	}

	@Override
	public int getItemCount() {
		return mDatasource.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shequ_item, parent,false);
		return new ViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		SQListBean.Data mData = mDatasource.get(position);
		
		
		Glide.with(mcontext)
				 .load(mData.getPhoto())
				 .apply(new RequestOptions().placeholder(R.mipmap.morentx).error(R.mipmap.morentx))
				 .into(holder.user_image);
		
		holder.text_name.setText(mData.getNickname());
 		holder.text_time.setText(TimeUtil.getInstance().stringToDate(mData.getCreatetime(),"yyyy-MM-dd"));
 		holder.tvSchool.setText(mData.getSchool_name());
 		
 		
		// Home mode shows a follow control; any other page type hides that control and may show
		// delete instead.
		if(mPageType == 0){
			if(mShowFollowed){
				//用于 个人主页--关注 
				holder.guanzhu_layout.setVisibility(View.VISIBLE);

				holder.guanzhu_layout.setBackgroundResource(R.drawable.sq_guanzhu_bg); 
				holder.guanzhu_text.setText("已关注");		 		
				holder.guanzhu_image.setVisibility(View.GONE);
				holder.guanzhu_text.setTextColor(0xffb3b3b3);
				
			}else{

				holder.guanzhu_layout.setVisibility(View.GONE);

				if(!MyTextUtils.getInstance().isNullorEmpty("") && "1".equals("")){
					holder.guanzhu_layout.setBackgroundResource(R.drawable.sq_guanzhu_bg); 
					holder.guanzhu_text.setText("已关注");		 		
					holder.guanzhu_image.setVisibility(View.GONE);
					holder.guanzhu_text.setTextColor(0xffb3b3b3);
				}else{
					holder.guanzhu_layout.setBackgroundResource(R.drawable.sq_guanzhu_nor_bg); 
					holder.guanzhu_text.setText("关注"); 
					holder.guanzhu_image.setVisibility(View.VISIBLE);
					holder.guanzhu_text.setTextColor(Color.parseColor("#048bfd"));
				}
				
			}
			
		}else{
			holder.guanzhu_layout.setVisibility(View.GONE);
			// Delete appears for the viewer's own posts. The stored "uid" string is compared with
			// the post's uid turned into text, so for example a stored "42" matches getUid() 42.
			if(SharedPreferenceUtil.getStringData("uid").equals(mData.getUid()+"")){
				holder.ll_del.setVisibility(View.VISIBLE);
				holder.ll_del.setTag(position);
				holder.ll_del.setOnClickListener(this);
			}
				
		}	
		
		//数量
		holder._WBBootmLinearLayoutBar.setCommentTextView(mData.getComment());
		
		//点赞按钮
		holder._WBBootmLinearLayoutBar.setZanTextView(mData.getZan());
		
		
 		
 		
 		// New params are built on each bind so that a margin set for an earlier post does not
 		// remain on a recycled row.
 		LinearLayout.LayoutParams  params = new 
				LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);	
 			
 			
 		/*
 		 * 修改话题
 		 */
 		if(!MyTextUtils.getInstance().isNullorEmpty(mData.getName()) && mData.getPid() != 0  ){
 	 		// Topic posts, meaning a non-empty name and a nonzero pid, get "#name# " prepended
 	 		// unless that marker is already present; for example, name "Art" and content "hi"
 	 		// become "#Art# hi". The bean itself is changed, so a later bind finds the marker and
 	 		// does not add it twice.
 	 		if(mData.getContent() == null || mData.getContent().indexOf("#" + mData.getName() + "#") == -1){ 
 	 			mData.setContent("#" + mData.getName() + "# " + (mData.getContent() == null ? "" : mData.getContent()));
 	 		}  
 		}  

 		// A 3dp bottom margin separates the text from the pictures, applied when the post has
 		// both.
 		if(!MyTextUtils.getInstance().isNullorEmpty(mData.getPhotos()) && !MyTextUtils.getInstance().isNullorEmpty(mData.getContent())){ 
 			params.setMargins(0, 0, 0, UnitUtils.getInstance().dip2px(mcontext, 3));  
 			holder.text_content.setLayoutParams(params);  
 		}
 		else{  
 			holder.text_content.setLayoutParams(params);  
 		}
 		 
 		if(!MyTextUtils.getInstance().isNullorEmpty(mData.getContent())){
 			holder.text_content.setVisibility(View.VISIBLE);  
 			
 			/**
 	 		 * 显示帖子内容，可以区分 点击内容 和 点击话题
 			 */ 
	 		if (mData != null) { 
	 			// This tag carries the row position for the text-click listener below, which looks
	 			// the post up at click time.
	 			holder.text_content.setTag(position);
	 			
	 			KeyCLickUtil.getInstance()
	 			.getWeiBoContent(mcontext, mData, holder.text_content, mPageType, 140);

	 			CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod
						.getInstance();
	 			// The listener takes the position from the clicked widget's tag instead of from
	 			// this bind, so the same code serves whichever row was tapped.
	 			link.setOnTextClickListener(new CustomLinkMovementMethod.TextClickedListener(){
					@Override
					public void onTextClicked(TextView widget) {  
		                int posi = (Integer) widget.getTag(); 
		                SQListBean.Data mData = mDatasource.get(posi);
						Intent content_intent = SQDetailActivity.getIntent(
								mcontext, mData.getId() + "");
						mcontext.startActivity(content_intent);
					}
	        	});
	 			holder.text_content.setMovementMethod(link);
	 		} 
 		}else{
 			holder.text_content.setVisibility(View.GONE); 
 		}
 		
 		// The photos field is a comma-separated string that is split into this row's URL list.
 		imgUrl = new ArrayList<String>();
		fileIds = new ArrayList<String>();
 		
 		
 		if(MyTextUtils.getInstance().isNullorEmpty(mData.getPhotos())){
 			
 	 		holder.myGridView.setVisibility(View.GONE);
 	 		
 		}else{
 	 		holder.myGridView.setVisibility(View.VISIBLE);
 	 		holder.myGridView.setClickable(false);
 	 		holder.myGridView.setPressed(false);
 	 		fileIds.addAll(MyTextUtils.getInstance().stringtoListString(mData.getPhotos() ,","));
 	 		for (int i = 0; i < fileIds.size(); i++) {
 	 			imgUrl.add(fileIds.get(i));
 	 		}
 	 		// The column count matches the cell sizing in ClassDynamicImageviewAdapter: one column
 	 		// for one picture, two for two, and three for three or more.
 	 		if(imgUrl.size() == 1){
 	 			holder.myGridView.setNumColumns(1);
 	 		}
 	 		if(imgUrl.size() == 2){
 	 			holder.myGridView.setNumColumns(2);
 	 		}
 	 		if(imgUrl.size() >= 3){  
 	 			holder.myGridView.setNumColumns(3);
 	 		}
 	 		holder.myGridView.setAdapter(new ClassDynamicImageviewAdapter(imgUrl, mcontext));
 	 		// Passes this row's position so that a touch on empty grid space can open the post
 	 		// detail through onTouchInvalidPosition.
 	 		holder.myGridView.setOnTouchInvalidPositionListener(this , position);
 	 		// onItemClick reads this tag to find the row, because the position it receives is the
 	 		// picture index within the row.
 	 		holder.myGridView.setTag(position);
 	 		holder.myGridView.setOnItemClickListener(this);
 		}
		
		
		// Every clickable view stores its row position as a tag so that the shared onClick can
		// find the post.
		holder.guanzhu_layout.setTag(position);
		holder.guanzhu_layout.setOnClickListener(this);
		holder.share_layout.setTag(position);
		holder.share_layout.setOnClickListener(this);
		holder.comment_layout.setTag(position); 
		holder.comment_layout.setOnClickListener(this);
		holder.zan_layout.setTag(position);
		holder.zan_layout.setOnClickListener(this);
		// The avatar keeps its position under the im_touxiang key instead of the plain tag, and
		// onClick reads that key for this view id.
		holder.user_image.setTag(R.id.im_touxiang , position); 
		holder.user_image.setOnClickListener(this);
		
    	holder.kong_1.setTag(position);
		holder.kong_1.setOnClickListener(this);
		
		holder.kong_2.setTag(position);
		holder.kong_2.setOnClickListener(this);
		
		holder.item_main.setTag(position);
		holder.item_main.setOnClickListener(this); 

	}

	/**
	 * Position of the latest click, set again on every onClick.
	 */
	int posit;
	@Override
	public void onClick(View clickedView) {   
		if(clickedView.getId() == R.id.im_touxiang){
			posit = (Integer) clickedView.getTag(R.id.im_touxiang);
		}else{
			posit = (Integer) clickedView.getTag();
		}
		
		mData = mDatasource.get(posit);
		
		// A follow tap reaches the listener only in home mode. Share, comment, like and delete
		// taps reach it in either mode whenever a listener is set.
		switch (clickedView.getId()) {
		case R.id.im_touxiang: 
		case R.id.text_name:
			if(mPageType == 0){
				// The profile is opened by uid, or by bid when uid is 0.
				mcontext.startActivity(SQPersonalMainActivity.getIntent(mcontext , mData.getUid()==0 ? ""+mData.getBid() :""+mData.getUid() ));
				
			} 
			break; 
		case R.id.share_layout:  
			if(mOnWBClickListener != null){
				mOnWBClickListener.onWBClick(2, mData, posit); 
			} 
			break; 
		case R.id.guanzhu_layout:  
			if(mPageType == 0 && mOnWBClickListener != null){
				mOnWBClickListener.onWBClick(1, mData, posit); 
			}  
			break; 
		case R.id.comment_layout:    
			if(mOnWBClickListener != null){
				mOnWBClickListener.onWBClick(3, mData, posit); 
			} 
			break; 
		case R.id.zan_layout:  
			if(mOnWBClickListener != null){
				mOnWBClickListener.onWBClick(4, mData, posit); 
			} 
			break; 
		case R.id.ll_del:  
			if(mOnWBClickListener != null){
				mOnWBClickListener.onWBClick(5, mData, posit); 
			} 
			break; 
		// The item body and both blank areas open the post detail by the post's id.
		case R.id.item_main:
		case R.id.kong_1:
		case R.id.kong_2:
			Intent content_intent = SQDetailActivity.getIntent(
					mcontext, mData.getId() + "");
			mcontext.startActivity(content_intent);
		default: 
			break;
		}
	}

	@Override  
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) { 
		
		// The grid's tag holds the row, while position here indexes the picture within that row.
		int posit = (Integer) parent.getTag();
		SQListBean.Data mData = mDatasource.get(posit);
		
		imgUrl = new ArrayList<String>();
		fileIds = new ArrayList<String>();
		// Rebuilds the URL list from the post's comma-separated photos, then opens the viewer at
		// the tapped picture if its URL is non-empty.
		fileIds.addAll(MyTextUtils.getInstance().stringtoListString(mData.getPhotos() ,","));
		for (int i = 0; i < fileIds.size(); i++) {
			imgUrl.add(fileIds.get(i));
		}
		if (imgUrl == null || imgUrl.size() == 0) {
			return;
		}
		if (!MyTextUtils.getInstance().isNullorEmpty(imgUrl.get(position))) {
			mPopupWindow_Image_Scan = new PopupWindow_Image_Show(mcontext,imgUrl, position);
			mPopupWindow_Image_Scan.setFocusable(true);
			// The popup is anchored to the activity's R.id.main view and shifted down by the
			// status bar height, so the context must be an Activity that contains that id.
			mPopupWindow_Image_Scan.showAtLocation(
					(View) ((Activity) mcontext).findViewById(R.id.main), Gravity.NO_GRAVITY, 0,
					UnitUtils.getInstance().getStatusBarHeight(mcontext));
		}
		
	}

	@Override
	public boolean onTouchInvalidPosition(int motionEvent , int position) {

		// A row position of 0 or more opens that post's detail; a negative position does nothing.
		if(position >= 0){
			SQListBean.Data _data = mDatasource.get(position);
			Intent content_intent = SQDetailActivity.getIntent(
					mcontext, _data.getId() + "");
			mcontext.startActivity(content_intent);
		}
		
		return false;
	}

	/**
	 * Finds every row view once by id, so binding does no view lookups.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder{
    	
        ImageView user_image ;			//用户头像
        TextView text_name ;			//用户昵称
        TextView text_content ;			//微博内容
        TextView text_time ;			//发表时间
        
        LinearLayout guanzhu_layout;
         
        ImageView guanzhu_image ;
        TextView guanzhu_text ;
        
        SQMyGridView myGridView ;		//多张图片
        
        LinearLayout share_layout ;			//分享按钮  
        LinearLayout comment_layout ;		//评论按钮 
         
        LinearLayout zan_layout ;	

        SQBootmLinearLayoutBar _WBBootmLinearLayoutBar ;

         
        LinearLayout item_main ;			//点击跳转到详情按钮 
        
        TextView kong_1;
        TextView kong_2;
        
        TextView tvSchool;
        
        RecyclerView mRecyclerView;
        
        LinearLayout ll_replay;
        TextView tv_zan;
        LinearLayout ll_userinfo;
        LinearLayout ll_del ;
        
        public ViewHolder(View itemView) {
            super(itemView);
            user_image = (ImageView) itemView.findViewById(R.id.im_touxiang);
            text_name = (TextView) itemView.findViewById(R.id.text_name);
            text_content = (TextView) itemView.findViewById(R.id.text_content);
            text_time = (TextView) itemView.findViewById(R.id.text_time); 
            guanzhu_layout = (LinearLayout) itemView.findViewById(R.id.guanzhu_layout); 
            
            guanzhu_image = (ImageView) itemView.findViewById(R.id.guanzhu_image);
            guanzhu_text = (TextView) itemView.findViewById(R.id.guanzhu_text);
            
            myGridView = (SQMyGridView) itemView.findViewById(R.id.myGridView);
            share_layout = (LinearLayout) itemView.findViewById(R.id.share_layout);
            comment_layout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            zan_layout = (LinearLayout) itemView.findViewById(R.id.zan_layout);
            // bottom_count_layout is the bar whose comment and like counts are set on each bind.
            _WBBootmLinearLayoutBar = (SQBootmLinearLayoutBar)itemView.findViewById(R.id.bottom_count_layout); 
            item_main = (LinearLayout) itemView.findViewById(R.id.item_main);
            
            kong_1= (TextView) itemView.findViewById(R.id.kong_1);
            kong_2 = (TextView) itemView.findViewById(R.id.kong_2);
            tvSchool= (TextView) itemView.findViewById(R.id.tv_school);
            mRecyclerView= (RecyclerView) itemView.findViewById(R.id.lv_replay);
            ll_replay= (LinearLayout) itemView.findViewById(R.id.ll_replay);
            tv_zan= (TextView) itemView.findViewById(R.id.tv_zan);
            ll_userinfo= (LinearLayout) itemView.findViewById(R.id.ll_userinfo);
            
            ll_del= (LinearLayout) itemView.findViewById(R.id.ll_del);
            
        }
    }

}
