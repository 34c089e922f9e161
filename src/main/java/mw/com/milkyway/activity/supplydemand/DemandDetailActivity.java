/*
 * Loads one supply-and-demand record by the "id" intent extra and shows it. getData posts the id
 * with request code 1 and shows the loading indicator, onResponse parses the reply with Gson and
 * fills the bound views, and onRequestFinish hides the indicator again. The record's status string
 * picks the badge background, the label and whether the call row is shown. Tapping the top-right
 * view loads the logo bitmap through Glide, then fenxiang turns it into a thumbnail and opens a
 * share popup built from the parsed record, so sharing needs a finished load first.
 */
package mw.com.milkyway.activity.supplydemand;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.supplydemand.SupplyDemandDetailBean;
import mw.com.milkyway.utils.MyTextUtils;
import mw.com.milkyway.utils.ShareUtil;
import mw.com.milkyway.utils.TimeUtil;
import mw.com.milkyway.utils.UnitUtils;
import mw.com.milkyway.view.PopShowShare;

/**
 * 需求详情
 */
public class DemandDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_yiyuding)
    LinearLayout llYiyuding;
    @BindView(R.id.tv_yiyuding)
    TextView tvYiyuding;
    @BindView(R.id.tv_liulanliang)
    TextView tvLiulanliang;
    @BindView(R.id.tv_renshu)
    TextView tvRenshu;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    /**
     * Record id taken from the launching intent and sent as the "id" request parameter.
     */
    private String id;
    /**
     * Last parsed response; null until the first reply arrives, which is why the share click
     * checks it before use.
     */
    SupplyDemandDetailBean mSupplyDemandDetailBean;
    ShareUtil shareUtil;
    PopShowShare mShare;
    View view;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_demand_detail;
    }

    @Override
    protected void initUi() {
        RelativeLayout vRight = (RelativeLayout) findViewById(R.id.v_right);
        vRight.setVisibility(View.VISIBLE);
        // The window's decor view is used only as the anchor view passed to
        // mShare.showAtLocation in fenxiang.
        view = getWindow().getDecorView(); // the share popup's anchor
        shareUtil = new ShareUtil(this);
        id = getIntent().getStringExtra("id");
        setTitle("需求详情");
        getData();
    }

    /**
     * Asynchronous: the reply comes back through onResponse and the end of the request through
     * onRequestFinish, both provided by BaseActivity.
     */
    private void getData() {
        avi.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpManager.post(1, "http://api.shop.example/api/v1/field/detail_get_json", params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Replaces any earlier parsed record, so a later share uses this reply's title,
        // description and id.
        mSupplyDemandDetailBean = new Gson().fromJson(response, SupplyDemandDetailBean.class);
        // Success needs both code 1 and non-null data; any other reply only shows the server's msg
        // as a toast and leaves the views as they were.
        if (mSupplyDemandDetailBean.getCode() == 1 && mSupplyDemandDetailBean.getData() != null) {
            tvTitle.setText(mSupplyDemandDetailBean.getData().getTitle());
            // Only three status values are known. Each one shows the badge with its own background
            // and label, and "notfinished" is the only one that shows the call row. Any other
            // value hides the badge and leaves the call row's visibility unchanged.
            switch (mSupplyDemandDetailBean.getData().getStatus()) {
                case "notfinished":
                    llYiyuding.setVisibility(View.VISIBLE);
                    llYiyuding.setBackground(getResources().getDrawable(R.drawable.supply_weiyuding_bg));
                    tvYiyuding.setText("未找到场地");
                    llCall.setVisibility(View.VISIBLE);
                    break;
                case "completed":
                    llYiyuding.setVisibility(View.VISIBLE);
                    llYiyuding.setBackground(getResources().getDrawable(R.drawable.supply_yiyuding_bg));
                    tvYiyuding.setText("已找到场地");
                    llCall.setVisibility(View.GONE);
                    break;
                case "cancel":
                    llYiyuding.setVisibility(View.VISIBLE);
                    llYiyuding.setBackground(getResources().getDrawable(R.drawable.supply_yiquxiao_bg));
                    tvYiyuding.setText("需求已取消");
                    llCall.setVisibility(View.GONE);
                    break;
                default:
                    llYiyuding.setVisibility(View.GONE);
                    break;
            }

            tvLiulanliang.setText("浏览量" + mSupplyDemandDetailBean.getData().getView());
            // The participant count is shown with a unit character appended, for example 12
            // becomes "12人".
            tvRenshu.setText(mSupplyDemandDetailBean.getData().getNumber() + "人");
            // The date range is written only when both start and end are non-empty; otherwise
            // tvDate keeps whatever text it had.
            if (!MyTextUtils.getInstance().isNullorEmpty(mSupplyDemandDetailBean.getData().getStarttime()) && !MyTextUtils.getInstance().isNullorEmpty(mSupplyDemandDetailBean.getData().getEndtime())) {
                // Both ends go through TimeUtil with the "yyyy-MM-dd HH:mm" pattern and are joined
                // by a separator character into one "start 至 end" string.
                tvDate.setText(TimeUtil.getInstance().stringToDate(mSupplyDemandDetailBean.getData().getStarttime(), "yyyy-MM-dd HH:mm") + "至" + TimeUtil.getInstance().stringToDate(mSupplyDemandDetailBean.getData().getEndtime(), "yyyy-MM-dd HH:mm"));
            }
            tvPhone.setText(mSupplyDemandDetailBean.getData().getTel());
            tvAddress.setText(mSupplyDemandDetailBean.getData().getAddress());
            tvDescription.setText(mSupplyDemandDetailBean.getData().getDescription());
        } else {
            toast0(mSupplyDemandDetailBean.getMsg());
        }
    }

    @Override
    public void onRequestFinish() {
        super.onRequestFinish();
        // Hides the indicator that getData showed.
        avi.hide();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ll_call, R.id.v_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_call:
                // Dials whatever number onResponse last wrote into tvPhone; before a successful
                // load that is the layout's default text.
                UnitUtils.getInstance().callPhone(this, tvPhone.getText().toString());
                break;
            case R.id.v_right:
                if (mSupplyDemandDetailBean == null || mSupplyDemandDetailBean.getData() == null) break; // not loaded
                // The logo resource is decoded asynchronously, so fenxiang runs only after Glide
                // delivers the bitmap, not within this click.
                Glide.with(this).asBitmap()
                        .load(R.mipmap.logo)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                fenxiang(resource);
                            }
                        });
                break;
        }
    }

    /**
     * Shrinks the logo with ShareUtil, then builds the popup from the record's title and
     * description, a share link ending in the record id, a fixed image URL and the thumbnail. It
     * relies on the loaded-record check made in onViewClicked.
     */
    private void fenxiang(Bitmap bitmap) {
        Bitmap thumbnail = ShareUtil.createBitmapThumbnail(bitmap);
        mShare = new PopShowShare(this, mSupplyDemandDetailBean.getData().getTitle(), mSupplyDemandDetailBean.getData().getDescription(), "http://api.shop.example/share/field/id/" + mSupplyDemandDetailBean.getData().getId(), "http://img.shop.example/logo.png", thumbnail);
        // Anchored to the decor view stored in initUi and pinned to the bottom edge with no
        // offset.
        mShare.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
