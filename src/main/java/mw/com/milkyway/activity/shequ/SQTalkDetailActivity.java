/*
 * Shows one topic's page: a header with the topic name, view count and post count, and a single
 * tab whose TalkDetailFragment lists the topic's posts. The header is fetched again on every
 * onResume with request id 0. The publish button opens SQPublishActivity with the topic passed
 * through, so the composer starts already tagged with it.
 */
package mw.com.milkyway.activity.shequ;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mw.com.milkyway.R;
import mw.com.milkyway.adapter.BaseFragmentAdapter;
import mw.com.milkyway.base.BaseActivity;
import mw.com.milkyway.base.OkHttpManager;
import mw.com.milkyway.bean.shequ.HuatiInfoBean;
import mw.com.milkyway.bean.shequ.SQCateBean;
import mw.com.milkyway.bean.shequ.SQListBean;
import mw.com.milkyway.bean.shequ.SQTalkDetailBean;
import mw.com.milkyway.fragment.shequ.TalkDetailFragment;
import mw.com.milkyway.utils.OutLogin;

public class SQTalkDetailActivity extends BaseActivity {

    @BindView(R.id.im_fabu)
    ImageView imFabu;
    @BindView(R.id.tv_talkname)
    TextView tvTalkname;
    @BindView(R.id.tv_browseNum)
    TextView tvBrowseNum;
    @BindView(R.id.tv_tiezi)
    TextView tvTiezi;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * One tab per title; the loop in initUi creates one fragment for each title.
     */
    String[] mTitles = new String[]{"最新"};
    List<Fragment> mFragments = new ArrayList<Fragment>();
    private String category;
    SQListBean bean;
    SQTalkDetailBean mSQTalkDetailBean;
    HuatiInfoBean infoBean;
    BaseFragmentAdapter adapter;
    TalkDetailFragment newfragment = null;
    SQCateBean.Data mData;

    /**
     * Puts only "category"; an activity started this way has no "chooseToptic" extra, so mData
     * stays null and the composer opens without a topic.
     */
    public static Intent getIntent(Context mContext, String category) {
        Intent mIntent = new Intent(mContext, SQTalkDetailActivity.class);
        mIntent.putExtra("category", category);
        return mIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shequ_talk;
    }

    @Override
    protected void initUi() {
        // mData is used only to forward the topic to the composer, while category keys both the
        // fragments and the header request.
        mData = (SQCateBean.Data) getIntent().getExtras().getSerializable("chooseToptic");
        category = getIntent().getStringExtra("category");
        for (int i = 0; i < mTitles.length; i++) {
            Bundle data = new Bundle();
            // Each fragment receives type "2" and this topic's category as arguments.
            data.putString("type", "2");
            data.putString("category", category);
            newfragment = new TalkDetailFragment();
            newfragment.setArguments(data);
            mFragments.add(newfragment);
        }

        adapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments, mTitles);
        viewpager.setAdapter(adapter);
        tab.setupWithViewPager(viewpager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onTopBack() {
        finish();
    }


    @OnClick({R.id.im_fabu, R.id.iv_add, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_fabu://发布数据
                Intent intent = new Intent(this, SQPublishActivity.class);
                Bundle bundle = new Bundle();
                // Forwarded under "chooseToptic", the key SQPublishActivity reads in initUi to
                // insert the topic into its editor.
                bundle.putSerializable("chooseToptic", mData);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_search:
                break;
        }
    }


    /**
     * Requests the topic summary for this category, page 1 with num 1; the result arrives in
     * onResponse.
     */
    private void requsetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("num", "1");
        params.put("category", category);
        OkHttpManager.get(0, "https://api.community.example/api/v1/article/info_get_huati", params, this);
    }

    @Override
    public void onResponse(String response, int id) {
        super.onResponse(response, id);
        // Every response is parsed as topic info, since this is the only request the activity
        // makes; code 400 logs out and closes the screen, code 1 fills the header, and any other
        // code shows the message.
        infoBean = new Gson().fromJson(response, HuatiInfoBean.class);
        if (infoBean.getCode() == 400) {
            OutLogin.outLogin(SQTalkDetailActivity.this);
            finish();
        }
        if (infoBean.getCode() == 1) {
            tvTalkname.setText("#" + infoBean.getData().getName() + "#");
            tvBrowseNum.setText(infoBean.getData().getView() + "次浏览");
            tvTiezi.setText(infoBean.getData().getNum() + "篇帖子");
        } else {
            toast0(infoBean.getMsg());
        }
    }


    /**
     * onResume执行在onCreate之后
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here also refreshes the counts after returning from the composer.
        requsetData();
    }
}
