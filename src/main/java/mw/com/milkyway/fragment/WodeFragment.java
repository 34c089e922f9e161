/*
 * Shows the user's nickname and photo at the top of the screen, and opens a separate activity for
 * each tapped row. requestInfo fetches the profile from the user-center endpoint. It runs from
 * onResume until one load succeeds, and afterwards whenever a RefreshInfoEvent arrives on the main
 * thread. A response that carries data fills the header, caches the raw JSON under "user_info"
 * through SPUtils, and then posts RefreshInfoSuccessEvent. A 400 code logs out and finishes the
 * host activity. EventBus registration and the ButterKnife binding both last from view creation to
 * onDestroyView.
 */
package mw.com.milkyway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.HashMap;

import mw.com.milkyway.R;
import mw.com.milkyway.activity.HistoryRecordActivity;
import mw.com.milkyway.activity.MyDingdanActivity;
import mw.com.milkyway.activity.MyDoingsActivity;
import mw.com.milkyway.activity.MyGongyingActivity;
import mw.com.milkyway.activity.MyKechengActivity;
import mw.com.milkyway.activity.MyPingjiaActivity;
import mw.com.milkyway.activity.MyShoucangActivity;
import mw.com.milkyway.activity.MyXuqiuActivity;
import mw.com.milkyway.activity.MyYouhuiActivity;
import mw.com.milkyway.activity.PersonalInfoActivity;
import mw.com.milkyway.activity.RuzhuActivity;
import mw.com.milkyway.activity.SettingActivity;
import mw.com.milkyway.activity.WendaActivity;
import mw.com.milkyway.activity.shequ.SQPersonalMainActivity;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.UserinfoBean;
import mw.com.milkyway.event.RefreshInfoEvent;
import mw.com.milkyway.event.RefreshInfoSuccessEvent;
import mw.com.milkyway.utils.OutLogin;
import mw.com.milkyway.utils.SharedPreferenceUtil;
import mw.com.milkyway.view.CircleImageView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WodeFragment extends Fragment {
    @BindView(R.id.im_xiaoxi)
    ImageView imXiaoxi;
    @BindView(R.id.im_touxiang)
    CircleImageView imTouxiang;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_xinxi)
    TextView tvXinxi;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.layout_dingdan)
    LinearLayout layoutDingdan;
    @BindView(R.id.layout_huodong)
    LinearLayout layoutHuodong;
    @BindView(R.id.layout_kecheng)
    LinearLayout layoutKecheng;
    @BindView(R.id.layout_lishi)
    LinearLayout layoutLishi;
    @BindView(R.id.layout_shoucang)
    LinearLayout layoutShoucang;
    @BindView(R.id.layout_xinxi)
    LinearLayout layoutXinxi;
    @BindView(R.id.layout_yijian)
    LinearLayout layoutYijian;
    @BindView(R.id.layout_shezhi)
    LinearLayout layoutShezhi;
    @BindView(R.id.layout_pingjia)
    LinearLayout layoutPingjia;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView. Callbacks that
     * touch the bound views are only safe between those two points.
     */
    Unbinder unbinder;

    /**
     * Root of the inflated fragment_wode layout, kept from onCreateView. The onViewCreated and
     * onViewClicked parameters shadow it.
     */
    View view;
    /**
     * Cleared only inside the response handler, once a body with data arrives. Until then every
     * resume requests again; after that only a RefreshInfoEvent reloads the header.
     */
    private boolean isFirstRequest = true;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_wode,container,false);
        // Binding happens before the view is returned, so the annotated fields are set by the time
        // onViewCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so refresh events are delivered only while
        // the view and its bound fields exist.
        EventBus.getDefault().register(this);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: the first resume sends a request, and a response with data sets the flag to
        // false. Later resumes skip the call, but a failed or empty response leaves it true and
        // the next resume retries.
        if (isFirstRequest) {
            requestInfo();
        }
    }

    private void requestInfo() {
        // Request id 0 with an empty parameter map. The whole result is handled in the callback's
        // onResponse.
        OkHttpManager.post(0, "http://api.app.example/api/v1/user/userCenter_get_json", new HashMap<>(), new OkHttpManager.StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // Gson maps the entire body onto UserinfoBean, and its code and data are checked
                // separately below.
                UserinfoBean userinfoBean = new Gson().fromJson(response, UserinfoBean.class);
                // Code 400 logs out and finishes the activity. The data check that follows still
                // runs on the same bean.
                if (userinfoBean != null && userinfoBean.getCode() == 400) {
                    OutLogin.outLogin(getActivity());
                    getActivity().finish();
                }
                if (userinfoBean != null && userinfoBean.getData() != null) {
                    // The only place the flag flips, so onResume stops re-requesting just after a
                    // load that had data.
                    isFirstRequest = false;

                    tvName.setText(userinfoBean.getData().getNickname());
                    // Glide shows morentx while the photo loads and also when loading fails.
                    Glide.with(getActivity()).load(userinfoBean.getData().getPhoto())
                            .apply(new RequestOptions().placeholder(R.mipmap.morentx)
                                    .error(R.mipmap.morentx))
                            .into(imTouxiang);



                    // The raw JSON is cached before the event is posted, so the stored "user_info"
                    // already holds this response when RefreshInfoSuccessEvent goes out.
                    SPUtils.getInstance().put("user_info", response);
                    EventBus.getDefault().post(new RefreshInfoSuccessEvent());
                }

            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onException(Throwable e) {

            }
        });
    }


    private void initView() {
    }

    private void initListener() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here pairs with the bind in onCreateView. Unregistering pairs with the
        // register in onViewCreated.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshInfoEvent(RefreshInfoEvent event) {
        requestInfo();
    }

    @OnClick({R.id.layout_user,R.id.layout_dingdan, R.id.layout_xinxi, R.id.layout_huodong, R.id.layout_kecheng,
            R.id.layout_rizhu, R.id.layout_shoucang, R.id.layout_wodexuqiu, R.id.layout_wodechangdi,
            R.id.layout_wendan, R.id.layout_lishi, R.id.layout_shezhi, R.id.layout_yijian, R.id.layout_pingjia,
            R.id.layout_youhui})
    public void onViewClicked(View view) {
        // Each listed id starts its own activity with a plain intent. The exception is
        // layout_user, which also carries the current uid.
        switch (view.getId()) {
            case R.id.layout_dingdan: //我的订单
                startActivity(new Intent(view.getContext(), MyDingdanActivity.class));
                break;
            case R.id.layout_xinxi:   //个人信息
                startActivity(new Intent(view.getContext(), PersonalInfoActivity.class));
                break;
            case R.id.layout_huodong: //我的活动
                startActivity(new Intent(view.getContext(), MyDoingsActivity.class));
                break;
            case R.id.layout_kecheng: //我的课程
                startActivity(new Intent(view.getContext(), MyKechengActivity.class));
                break;
            case R.id.layout_rizhu:    //我的入住
                startActivity(new Intent(view.getContext(), RuzhuActivity.class));
                break;
            case R.id.layout_shoucang: //我的收藏
                startActivity(new Intent(view.getContext(), MyShoucangActivity.class));
                break;
            case R.id.layout_wodexuqiu://我的需求
                startActivity(new Intent(view.getContext(), MyXuqiuActivity.class));
                break;
            case R.id.layout_wodechangdi://我的场地
                startActivity(new Intent(view.getContext(), MyGongyingActivity.class));
                break;

            case R.id.layout_lishi:     //历史浏览
                startActivity(new Intent(view.getContext(), HistoryRecordActivity.class));
                break;
            case R.id.layout_shezhi:     //我的设置
                startActivity(new Intent(view.getContext(), SettingActivity.class));
                break;

            case R.id.layout_yijian:      //问答
                startActivity(new Intent(view.getContext(), WendaActivity.class));
                break;
            case R.id.layout_pingjia: //我的评价
                startActivity(new Intent(view.getContext(), MyPingjiaActivity.class));
                break;
            case R.id.layout_user: //个人中心
                Intent intent=new Intent(view.getContext(), SQPersonalMainActivity.class);
                // The uid is read from SharedPreferenceUtil under "uid" and passed on under the
                // same key.
                intent.putExtra("uid", SharedPreferenceUtil.getStringData("uid"));
                startActivity(intent);
                break;
            case R.id.layout_youhui: //我的优惠
                startActivity(new Intent(view.getContext(), MyYouhuiActivity.class));
                break;


        }
    }
}
