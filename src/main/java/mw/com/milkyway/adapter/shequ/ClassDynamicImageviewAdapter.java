/*
 * Supplies the image cells for a post's picture grid, sizing each cell by how many URLs the list
 * holds. A single picture is sized to its own aspect ratio once a first bitmap-only Glide load
 * reports its dimensions. Two pictures get 162dp squares and three or more get 105dp squares, and
 * SheQuAdapter sets the grid to 1, 2 or 3 columns to match. Every getView inflates a new cell
 * without reusing convertView, and the context must be an Activity because its inflater is reached
 * by a cast.
 */
package mw.com.milkyway.adapter.shequ;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;

import mw.com.milkyway.R;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.RoundAngleImageView;

public class ClassDynamicImageviewAdapter extends BaseAdapter{
	
	protected Context mcontext;			
	ArrayList<String> imgUrl = new ArrayList<String>();
	
	public ClassDynamicImageviewAdapter(ArrayList<String> imgUrl , Context context){
		// The caller's list is kept as given, so the count and the items follow any later changes
		// to it.
		this.imgUrl = imgUrl ;
		mcontext = context;
	}
	@Override
	public int getCount() {
		return imgUrl.size();
	}

	@Override
	public Object getItem(int position) {
		return imgUrl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {  
        // The cast throws ClassCastException if the adapter was built with a context that is not
        // an Activity.
        LayoutInflater mInflater = ((Activity)mcontext).getLayoutInflater(); 
        LinearLayout linear = (LinearLayout) mInflater.inflate(R.layout.shequ_main_iv_item , null);
     
        final RoundAngleImageView image = (RoundAngleImageView) linear.findViewById(R.id.image);
    	ViewGroup.LayoutParams params = image.getLayoutParams();
        
        switch (imgUrl.size()) {
		case 1:
			
			// In the single-image case this request only decodes a bitmap to measure it. The
			// callback runs later, so position is final and params is this call's own cell
			// instance.
			Glide.with(mcontext)
	        .asBitmap()
	        .load(imgUrl.get(position))
	        .into(new SimpleTarget<Bitmap>() {

	            @Override
	            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
	                int width=bitmap.getWidth();
	                int height=bitmap.getHeight();
	                // The width target in dp is 220 for landscape or square pictures and 150 for
	                // pictures taller than wide, and the height keeps the ratio. For example,
	                // 1000x500 gives 220dp wide, bilis 1000/220≈4.55 and 500/4.55=110dp tall,
	                // while 600x900 gives 150dp wide, bilis 4 and 225dp tall.
	                int bili = 220;
	                if(width < height){
	                	bili = 150;
	                }
	                
	                
	        		params.width = UnitUtils.getInstance().dip2px(mcontext, bili);  
	        		float bilis = (float)width/(float)bili;
	        		float gao = (float) height / bilis ;
	        		params.height = UnitUtils.getInstance().dip2px(mcontext, gao);  	 
	                image.setLayoutParams(params); 

	                
	                // With the cell now sized, a second ordinary load draws the picture with its
	                // placeholder and error drawable.
	                Glide.with(mcontext).load(imgUrl.get(position)).apply(new RequestOptions().placeholder(R.mipmap.zhanfang).error(R.mipmap.zhanfang)).into(image);
	                // setLayoutParams above lays the cell out at its new size; notifying the grid
	                // here would run getView again, which loads again, without end.
	    
	            }
	        });
			break;
		case 2:
			
			// Two pictures sit side by side as equal squares in the two-column grid.
			params.width = UnitUtils.getInstance().dip2px(mcontext, 162);
			params.height = UnitUtils.getInstance().dip2px(mcontext, 162);
			image.setLayoutParams(params);   
			
			Glide.with(mcontext).load(imgUrl.get(position)).apply(new RequestOptions().placeholder(R.mipmap.zhanfang).error(R.mipmap.zhanfang)).into(image);
			
			break;
		default:
			
			// Three or more pictures fill a three-column grid with smaller squares.
			params.width = UnitUtils.getInstance().dip2px(mcontext, 105);
			params.height = UnitUtils.getInstance().dip2px(mcontext, 105);
			image.setLayoutParams(params);   
			
			Glide.with(mcontext).load(imgUrl.get(position)).apply(new RequestOptions().placeholder(R.mipmap.zhanfang).error(R.mipmap.zhanfang)).into(image);
			 
			break;
		}
        
        return linear;  
	}
}
