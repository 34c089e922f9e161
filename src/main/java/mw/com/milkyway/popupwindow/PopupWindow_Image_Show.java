/*
 * Full-screen popup that pages through a list of images, showing a position counter and offering a
 * save on long press. Each constructor fills imgUrl, adds one false flag per image to isOri and
 * sets the start page. It then calls setInitview, which inflates the layout, has init bind the
 * pager and title, and has showImg build one photo view per image and attach the adapter. Tapping
 * a photo or touching the root view dismisses the popup. A long press opens a Pop_hujiao_phone in
 * save mode, whose callback writes the current page's bitmap to the media store.
 */
package mw.com.milkyway.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.utils.FileUtil;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.MyViewPager;
import mw.com.milkyway.widget.shequ.photoview.EasePhotoView;
import mw.com.milkyway.widget.shequ.photoview.PhotoViewAttacher;

/*******************
 *查看大图显示
 *************/

@SuppressLint("ViewConstructor")
public class PopupWindow_Image_Show extends PopupWindow implements ViewPager.OnPageChangeListener, View.OnLongClickListener,
        Pop_hujiao_phone.OnPop_hujiao_phoneClickListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {

    private View mMenuView;
    private MyViewPager vPager = null;                //ViewPager实例
    private ArrayList<View> views;
    /**
     * Raw list so it can hold both Integer resource ids and String URLs; Glide's load takes either
     * as an Object.
     */
    private ArrayList imgUrl = new ArrayList();
    /**
     * One flag per image, at the same index as imgUrl and views; it becomes true once the original
     * image has been loaded for that page.
     */
    private ArrayList<Boolean> isOri = new ArrayList<>();
    String imgOri = "";
    Object imgThu = "";
    ViewPageAdpter mAdapter;
    int pageIndex;
    TextView title_text;
    ImageView image_more, image_showYuanTu;
    Pop_hujiao_phone mPop_hujiao;
    Context context;

    public PopupWindow_Image_Show(Context context, ArrayList<Integer> img) {
        super(context);
        imgUrl.clear();
        imgUrl.addAll(img);
        for (int i = 0; i < img.size(); i++) {
            isOri.add(false);
        }
        pageIndex = 0;
        this.context = context;
        setInitview();
    }

    @SuppressLint("ResourceAsColor")
    public PopupWindow_Image_Show(Context context, ArrayList<String> img, int pos) {
        super(context);
        imgUrl.clear();
        imgUrl.addAll(img);
        for (int i = 0; i < img.size(); i++) {
            isOri.add(false);
        }
        // pageIndex is set before setInitview because init writes the counter from it; for pos 2
        // with five images the title reads 3/5.
        pageIndex = pos;
        this.context = context;
        setInitview();
    }

    void setInitview() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_image_show, null);
        init(mMenuView);
        showImg();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(UnitUtils.getInstance().getScreenWidth(context));
        // 设置弹出窗体的高
        this.setHeight(UnitUtils.getInstance().getScreenHeight(context) - UnitUtils.getInstance().getStatusBarHeight(context));
        // 设置弹出窗体可点击
        this.setTouchable(true);
        // 设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x14000000);
        this.setBackgroundDrawable(dw);
        // 触摸任意位置即关闭弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                backData();
                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
    }

    public void init(View view) {
        views = new ArrayList<View>();
        vPager = (MyViewPager) view.findViewById(R.id.vPager);
        vPager.setFocusable(true);//允许组件获得焦点
        vPager.setFocusableInTouchMode(true);
        vPager.requestFocus();
        title_text = (TextView) view.findViewById(R.id.title_text);
        // Counter is one-based: index 0 of 4 images shows 1/4.
        title_text.setText((pageIndex + 1) + "/" + imgUrl.size());
    }


    public interface OnpopCompositionScanListener {
        public void onReultList(ArrayList<String> index);
    }


    public void backData() {
        dismiss();
    }


    public void showImg() {
        for (int i = 0; i < imgUrl.size(); i++) {
            // 显示图片的配置
            EasePhotoView iv = new EasePhotoView(context);
            iv.setLayoutParams(new Gallery.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            imgThu = imgUrl.get(i);
            // The empty-string prefix turns an Integer id or String URL into text for the
            // emptiness test; an image failing it gets a blank view and no load.
            if (!MyTextUtils.getInstance().isNullorEmpty("" + imgThu)) {
                Glide.with(context).load(imgThu).apply(new RequestOptions().placeholder(R.color.gray_line).error(R.color.gray_line)).into(iv);
            }
            // Each view reports taps (dismiss) and long presses (save dialog) back to this popup.
            iv.setOnPhotoTapListener(this);
            iv.setOnLongClickListener(this);
            views.add(iv);
        }
        mAdapter = new ViewPageAdpter(views);
        vPager.setAdapter(mAdapter);    //这个是复写PagerAdapter实现ViewPager的适配器
        // Current item is set after the adapter is attached so the pager opens on pageIndex.
        vPager.setCurrentItem(pageIndex);
        vPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        backData();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

        vPager.getCurrentItem();

        pageIndex = arg0;
        title_text.setText((pageIndex + 1) + "/" + imgUrl.size());
        // The original-image button stays hidden on pages whose isOri flag is true, and this step
        // is skipped entirely while the field is null.
        if (image_showYuanTu != null) {
            if (isOri.get(pageIndex)) {
                image_showYuanTu.setVisibility(View.GONE);
            } else {
                image_showYuanTu.setVisibility(View.VISIBLE);
            }
        }
    }


    //给viewpager设置适配器
    static class ViewPageAdpter extends PagerAdapter {
        List<View> list;

        public ViewPageAdpter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages.
            if (list == null || list.size() <= 0)
                return 0;
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so an identity comparison matches page
            // objects to views.
            return arg0 == arg1;
        }

        //滑动过程中会销毁view和创建前面和后面的view
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views stay in list after removal, so the same instance is added back when its page
            // returns.
            container.removeView((View) object);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }
    }


    /*******************
     * 弹出保存图片窗口
     *************/
    void showSave() {
        // The dialog is created once and reused; context must be an Activity because it is cast
        // for the dialog constructor.
        if (mPop_hujiao == null) {
            mPop_hujiao = new Pop_hujiao_phone(null, (Activity) context, 1);
            mPop_hujiao.setClick(PopupWindow_Image_Show.this);
        }
        mPop_hujiao.show();
    }

    void saveFile() {
        try {
            // Saves the page currently shown, chosen by pageIndex, using its drawing cache as the
            // bitmap.
            ImageView imageView = (ImageView) views.get(pageIndex);
            imageView.buildDrawingCache();
            Bitmap bm = imageView.getDrawingCache();
            // insertImage returns the new image's content URI as text, or null on failure, in
            // which case the gallery step is skipped.
            String picPath = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "myPhoto", "");
            if (!MyTextUtils.getInstance().isNullorEmpty(picPath)) {
                FileUtil.getInstance().saveImageToGallery(context, bm, picPath);
            }
        } catch (Exception e) {
            // Any failure is only printed, and the user gets no message.
            e.printStackTrace();
        }
    }

    @Override
    public void OnPop_hujiao_phoneClick(int ntype) {
        // Only type 0, which the save-mode dialog sends, triggers a save.
        switch (ntype) {
            case 0:
                saveFile();
                break;
        }
    }


    @Override
    public boolean onLongClick(View v) {
        showSave();
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    //显示原图的
    public void showYuanTu() {
        // Loads imgOri into the current page's view, then flags that page so onPageSelected keeps
        // the button hidden when the user returns to it.
        Glide.with(context).load(imgOri).apply(new RequestOptions().placeholder(R.color.gray_line).error(R.color.gray_line)).into((ImageView) views.get(pageIndex));
        isOri.set(pageIndex, true);
        if (image_showYuanTu != null) {
            image_showYuanTu.setVisibility(View.GONE);
        }
    }
}
