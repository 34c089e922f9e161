package mw.com.milkyway.adapter.shequ;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.bean.shequ.LocalImage;
import mw.com.milkyway.view.RoundTopImageView;

public class SheQuChoosePicGridViewAdapter extends BaseAdapter  implements View.OnClickListener {

	private Context mcontext;			 

	List<LocalImage> mData = new ArrayList<LocalImage>();
	ArrayList<Bitmap> mBitdata = new ArrayList<Bitmap>();
	public SheQuChoosePicGridViewAdapter(Context context){
		mcontext = context;  
	} 
	
	public List<LocalImage> getData(){
		return mData ;
	}
	
	public void setData(List<LocalImage> list){
		// Keeps the caller's list itself, so later addData calls and the caller's own edits act on
		// the same list.
		this.mData = list ;
		
		mBitdata = new ArrayList<Bitmap>();
		mBitdata.clear();
	}
	
	public ArrayList<Bitmap> getBitmap(){
		
		return mBitdata ;
		
	}
	
	
	public void addData(List<LocalImage> list){
		this.mData.addAll(list) ;
		
		mBitdata = new ArrayList<Bitmap>();
		mBitdata.clear();
	}
 
   
	@Override
	public int getCount() { 
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData == null ? null :mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * One point is shared by all cells, so it holds whatever size any cell's measure callback
	 * reported last.
	 */
	private Point  mPoint = new Point(0, 0);  
	
	@Override
	public View getView(int posi, View convertView, ViewGroup parent) {
 
        LayoutInflater mInflater =   LayoutInflater.from(mcontext);
        // A new view is inflated on every call, and convertView is not reused.
        View view = mInflater.inflate(R.layout.addtalk_pic_grid_item,null); 
		
        final RoundTopImageView mImageView = (RoundTopImageView) view.findViewById(R.id.iv_user_img);
        mImageView.setOnMeasureListener(new RoundTopImageView.OnMeasureListener() {   
			 
			@Override
			public void onMeasureSize(int width, int height) { 
				mPoint.set(width, height); 
			}
		});
        
        // A position past the end of the list or a null path leaves the cell blank instead of
        // failing.
        if(mData.size() > posi){
        	String file_pic = mData.get(posi).getImageUrl();
        	if(file_pic != null){
        		
        		if(file_pic.equals("add_pic")){
            		mImageView.setImageResource(R.mipmap.addtalk_image_add);
            	}else{  
            		
            		Glide.with(mcontext)
            		.load("file://"+file_pic)
            		.apply(new RequestOptions().placeholder(R.color.gray_line).error(R.color.gray_line))
            		.into(mImageView);    
            		
            		 
            	}
        		
        	}
        }

		return view; 
	}

	@Override
	public void onClick(View clickedView) {
	}

}
