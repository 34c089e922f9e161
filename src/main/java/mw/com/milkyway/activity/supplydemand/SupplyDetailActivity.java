/*
 * Shows the detail of one supply/demand posting, fetched by the id passed in the launching intent.
 * initUi stores that id, installs a scroll listener that swaps the top bar background, and calls
 * getData, which shows the loading indicator and posts the id with request code 1. onResponse
 * parses the JSON with Gson, appends the comma-separated photo URLs to pics (the list backing the
 * pager and its page counter) and fills the text fields and status badge; onRequestFinish hides
 * the indicator. Tapping a pager image opens a preview popup at that index, and the share button
 * loads the first photo as a bitmap before opening the share popup.
 */
package mw.com.milkyway.activity.supplydemand;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.supplydemand.SupplyDemandDetailBean;
import mw.com.milkyway.popupwindow.PopupWindow_Image_Show;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.ScrollViewListener;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.utils.TimeUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.ObservableScrollView;
import mw.com.milkyway.view.PopShowShare;

/**
 * 供需大厅详情
 */

public class SupplyDetailActivity extends BaseActivity {

    @BindView(R.id.tv_liulanliang)
    TextView tvLiulanliang;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_renshu)
    TextView tvRenshu;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.sv_view)
    ObservableScrollView svView;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.tv_page)
    TextView tvPage;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_yiyuding)
    LinearLayout llYiyuding;
    @BindView(R.id.tv_yiyuding)
    TextView tvYiyuding;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    PopupWindow_Image_Show mPopupWindow_Image_Scan;//图片预览
    PopShowShare mShare;//分享
    private String id;
    private MyAdapter mMyAdapter;
    SupplyDemandDetailBean mSupplyDemandDetailBean;
    /**
     * Backs both the pager adapter and the preview popup; it is filled only by onResponse, so it
     * is empty until the detail has loaded.
     */
    List<String> pics=new ArrayList<>();
    /**
     * Photo URLs for sharing, appended from the loaded detail on each share click; its first entry
     * is both the image Glide loads and the image URL handed to the share popup.
     */
    List<String> fenxiangList=new ArrayList<>();
    View view;
    ShareUtil shareUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supply_detail;
    }

    @Override
    protected void initUi() {

        view= getWindow().getDecorView(); // the share popup's anchor
        shareUtil=new ShareUtil(this);
        id=getIntent().getStringExtra("id");
        // The offset y is passed through dip2px and then px2dip, and the resulting dp picks the
        // top bar look: at 0 or less the top background image fades in, from 1 to 43 the gradient
        // fades in again on every scroll callback, and from 44 on the gradient is set without
        // animation. For example, a dp of 20 gives the animated gradient.
        svView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView observableScrollView, int x, int y, int oldx, int oldy) {
                int px=UnitUtils.getInstance().dip2px(SupplyDetailActivity.this,y);
                int dp = UnitUtils.getInstance().px2dip(SupplyDetailActivity.this,px);
                if (dp <= 0) {
                    rlTop.startAnimation(AnimationUtils.loadAnimation(SupplyDetailActivity.this, R.anim.fade_in));
                    rlTop.setBackground(getResources().getDrawable(R.mipmap.supply_top_bg));
                } else if (dp > 0 && dp < 44) {
                    rlTop.startAnimation(AnimationUtils.loadAnimation(SupplyDetailActivity.this, R.anim.fade_in));
                    rlTop.setBackground(getResources().getDrawable(R.drawable.jianbian_title));
                } else if (dp >= 44) {
                    rlTop.setBackground(getResources().getDrawable(R.drawable.jianbian_title));
                }

            }
        });
        // Runs last, so the scroll listener is already set when the request starts.
        getData();
    }

    @Override
    protected void initListener() {

    }

    /**
     * 图片预览
     *
     * @param position 图片位置
     */
    public void callBack(int position) {

        // Copies pics into a new list, so the popup gets its own list rather than the adapter's
        // list.
        ArrayList<String> imgUrl = new ArrayList<>();
        for (int i=0;i<pics.size();i++) {
            imgUrl.add(pics.get(i));
        }
        // Only opens when there is at least one photo and the URL at the tapped position is
        // non-empty.
        if (imgUrl != null && imgUrl.size() != 0 && !MyTextUtils.getInstance().isNullorEmpty(imgUrl.get(position))) {
            //构造弹出窗口
            mPopupWindow_Image_Scan = new PopupWindow_Image_Show(SupplyDetailActivity.this, imgUrl, position);
            mPopupWindow_Image_Scan.setFocusable(true);
            //显示窗口
            mPopupWindow_Image_Scan.showAtLocation((View) findViewById(R.id.main), Gravity.NO_GRAVITY, 0, UnitUtils.getInstance().getStatusBarHeight(SupplyDetailActivity.this));
        }
    }

    @Override
    protected void onTopBack() {
        finish();
    }

    private void getData() {

        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        // Request code 1 comes back as the id argument of onResponse, and this activity is passed
        // as the callback.
        OkHttpManager.post(1, "http://api.shop.example/api/v1/field/detail_get_json", params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        // Here id is the request code parameter, which hides the posting id field.
        super.onResponse(response, id);
        mSupplyDemandDetailBean = new Gson().fromJson(response, SupplyDemandDetailBean.class);
        // Only a result code of 1 with non-null data fills the screen; any other response shows
        // the server message as a toast.
        if (mSupplyDemandDetailBean.getCode() == 1 && mSupplyDemandDetailBean.getData() != null) {
                  if (mSupplyDemandDetailBean.getData().getPhotos() != null)
                      pics.addAll(MyTextUtils.getInstance().stringtoListString(mSupplyDemandDetailBean.getData().getPhotos(), ","));

                  if (pics.size() > 0 ) {
                      // The counter starts on the first page, so three photos show "1/3"; with no
                      // photos the counter row is hidden.
                      tvPage.setText("1/" + pics.size());
                      llPage.setVisibility(View.VISIBLE);
                  } else
                      llPage.setVisibility(View.GONE);
              mMyAdapter = new MyAdapter(pics);
              // Keeping all pages off screen means every photo is inflated and loaded once instead
              // of being rebuilt while swiping.
              viewpager.setOffscreenPageLimit(pics.size());
              viewpager.setAdapter(mMyAdapter);
              viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                  @Override
                  public void onPageScrolled(int i, float v, int i1) {

                  }

                  @Override
                  public void onPageSelected(int i) {
                      // Positions are zero-based, so selecting page index 1 of three photos shows
                      // "2/3".
                      tvPage.setText((i + 1) + "/" + pics.size());
                  }

                  @Override
                  public void onPageScrollStateChanged(int i) {

                  }
              });
              tvTitle.setText(mSupplyDemandDetailBean.getData().getTitle());
              // notfinished shows the not-booked badge and keeps the call button visible;
              // completed and cancel show their badges and hide the call button; any other status
              // hides the badge and leaves the call button as it was.
              switch (mSupplyDemandDetailBean.getData().getStatus()) {
                  case "notfinished":
                      llYiyuding.setVisibility(View.VISIBLE);
                      llYiyuding.setBackground(getResources().getDrawable(R.drawable.supply_weiyuding_bg));
                      tvYiyuding.setText("场地未预定");
                      llCall.setVisibility(View.VISIBLE);
                      break;
                  case "completed":
                      llYiyuding.setVisibility(View.VISIBLE);
                      llYiyuding.setBackground(getResources().getDrawable(R.drawable.supply_yiyuding_bg));
                      tvYiyuding.setText("场地已预定");
                      llCall.setVisibility(View.GONE);
                      break;
                  case "cancel":
                      llYiyuding.setVisibility(View.VISIBLE);
                      llYiyuding.setBackground(getResources().getDrawable(R.drawable.supply_yiquxiao_bg));
                      tvYiyuding.setText("场地已取消");
                      llCall.setVisibility(View.GONE);
                      break;
                  default:
                      llYiyuding.setVisibility(View.GONE);
                      break;
              }

              tvLiulanliang.setText("浏览量" + mSupplyDemandDetailBean.getData().getView());
              tvRenshu.setText(mSupplyDemandDetailBean.getData().getNumber() + "人");
              // The date range is written only when both start and end times are non-empty; both
              // are formatted as yyyy-MM-dd HH:mm and joined with "至".
              if (!MyTextUtils.getInstance().isNullorEmpty(mSupplyDemandDetailBean.getData().getStarttime())
                      && !MyTextUtils.getInstance().isNullorEmpty(mSupplyDemandDetailBean.getData().getEndtime())) {
                  tvDate.setText(TimeUtil.getInstance().stringToDate(mSupplyDemandDetailBean.getData().getStarttime(), "yyyy-MM-dd HH:mm") + "至" + TimeUtil.getInstance().stringToDate(mSupplyDemandDetailBean.getData().getEndtime(), "yyyy-MM-dd HH:mm"));
              }
              tvPhone.setText(mSupplyDemandDetailBean.getData().getTel());
              tvAddress.setText(mSupplyDemandDetailBean.getData().getAddress());
              tvDescription.setText(mSupplyDemandDetailBean.getData().getDescription());
        } else
            toast0(mSupplyDemandDetailBean.getMsg());
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        avi.hide();
    }

    @OnClick({R.id.ll_call,R.id.rl_fenxiang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                // Dials whatever number is currently shown in tvPhone, so before the detail loads
                // it uses the layout's initial text.
                UnitUtils.getInstance().callPhone(SupplyDetailActivity.this, tvPhone.getText().toString());
                break;
            case R.id.rl_fenxiang:
                // Photos are added only after a successful load (code 1 with data); otherwise the
                // list stays as it was.
                if(mSupplyDemandDetailBean!=null&&mSupplyDemandDetailBean.getCode()==1){
                    if (mSupplyDemandDetailBean.getData()!=null) {
                        if (mSupplyDemandDetailBean.getData().getPhotos() != null)
                            fenxiangList.addAll(MyTextUtils.getInstance().stringtoListString(mSupplyDemandDetailBean.getData().getPhotos(), ","));
                    }
                }
                if (fenxiangList.isEmpty()) break; // not loaded, or no photo to share
                // The share popup needs a bitmap, so the first photo is loaded asynchronously and
                // fenxiang runs only once Glide delivers it.
                Glide.with(this).asBitmap().load(fenxiangList.get(0)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        fenxiang(resource);
                    }
                });
                break;
        }


    }

    /**
     * 分享
     */
    private void fenxiang(Bitmap bitmap){
        // The thumbnail made from the full bitmap is what the popup receives as its image,
        // alongside the first photo's URL.
        Bitmap thumbBmp = shareUtil.createBitmapThumbnail(bitmap);
          mShare=new PopShowShare(SupplyDetailActivity.this,mSupplyDemandDetailBean.getData().getTitle(),mSupplyDemandDetailBean.getData().getDescription(),
                  "http://api.shop.example/share/field/id/"+mSupplyDemandDetailBean.getData().getId(),fenxiangList.get(0),thumbBmp);
        // Anchored to the window's decor view, so the popup appears at the bottom of the whole
        // screen.
        mShare.showAtLocation(view,Gravity.BOTTOM,0,0);
    }
    /**
     * Pages are plain inflated views whose images are loaded by Glide, one page per entry in the
     * list it was given.
     */
    class MyAdapter extends PagerAdapter {

        List<String> list;

        public MyAdapter(List<String> _data) {
            list = _data;
        }

        @Override
        public int getCount() {
            // Here the list is pics, so the page count equals the number of photos.
            return list == null ? 1 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = null;
            if (SupplyDetailActivity.this != null) {
                view = SupplyDetailActivity.this.getLayoutInflater().inflate(R.layout.adapter_viewpager, null);
                ImageView image = view.findViewById(R.id.image);
                // The gray line colour serves as both placeholder and error image, so a page shows
                // gray while loading or after a failed load.
                Glide.with(SupplyDetailActivity.this)
                        .load(list.get(position))
                        .apply(new RequestOptions().placeholder(R.color.gray_line).error(R.color.gray_line))
                        .into(image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The final position is captured so the preview opens at the photo that
                        // was tapped.
                        callBack(position);
                    }
                });
                // The page must be added to the container here; the pager only records the
                // returned object and does not add it itself.
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View mImageView = (View) object;
            // Removes the same view that instantiateItem added, since that view was returned as
            // the page object.
            container.removeView(mImageView);
        }
    }

}
