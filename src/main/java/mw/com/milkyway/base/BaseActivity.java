/*
 * Base screen that runs a fixed start-up order in onCreate: it makes the status bar transparent,
 * sets the subclass's layout, binds ButterKnife, wires optional title-bar and refresh views found
 * by fixed ids, then calls initUi, initListener and requestDataa. Each optional view is
 * null-checked, so a layout may leave any of them out, though beginRefreshing and beginLoadingMore
 * need the refresh layout. Pull-to-refresh and load-more gestures are gated on network
 * connectivity before reaching the overridable onRefresh and onLoadMore hooks. It also reports
 * page start and end to the Umeng analytics agent and gives default handling for OkHttpManager
 * string callbacks.
 */
package mw.com.milkyway.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import mw.com.milkyway.R;

import okhttp3.Call;

public abstract class BaseActivity extends AppCompatActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, OkHttpManager.StringCallback {

    private TextView tvTitle;
    private RelativeLayout vStatuBarBg;
    private RelativeLayout rlBack;
    private TextView tvCommit;
    private RelativeLayout ivRightIcon;
    /**
     * Stays null when the layout has no bga_refresh_layout view.
     */
    public BGARefreshLayout mRefreshLayout;
    protected abstract void initUi();

    protected abstract void initListener();

    protected abstract int getLayoutId();

    protected abstract void onTopBack();

    public Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any subclass hook runs, so initUi and later code can use context.
        context = this;
        // Runs before the layout is set; setContentAfter later sizes the status-bar spacer to fill
        // the area this opens up under the bar.
        setContentViewBefore();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks up views in the content
        // that now exists.
        ButterKnife.bind(this);
        setContentAfter();
        initUi();
        initListener();
        // The base requestDataa is empty; subclasses override it to load data once views and
        // listeners are ready.
        requestDataa();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    public void requestDataa() {

    }

    /**
     * 设置状态条透明度
     */
    private void setContentViewBefore() {
        // From Lollipop on, the status bar becomes fully transparent with content drawn under it;
        // KitKat only gets the translucent flag, and older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            /**
             * 取消设置Window半透明的Flag
             */
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            /**
             * 内容延伸到状态栏下方
             */
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            /**
             * 添加Flag把状态栏设为可绘制模式
             */
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            /**
             * 设置状态栏颜色
             */
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置内容生成之后的UI显示
     */
    private void setContentAfter() {
        tvTitle = findViewById(R.id.v_title);
        vStatuBarBg = findViewById(R.id.v_statusbar_bg);
        rlBack = findViewById(R.id.v_back);
        tvCommit = findViewById(R.id.v_commit);
        ivRightIcon = findViewById(R.id.v_right);
        mRefreshLayout = findViewById(R.id.bga_refresh_layout);
        /**
         * 设置沉浸式状态条
         */
        if (vStatuBarBg != null) {
            // The spacer is resized to the system status bar height so the title bar below it is
            // not covered by the transparent bar.
            int statusBarHeight = BarUtils.getStatusBarHeight();

            ViewGroup.LayoutParams layoutParams = vStatuBarBg.getLayoutParams();
            layoutParams.height = statusBarHeight;
            vStatuBarBg.setLayoutParams(layoutParams);
        }

        if (rlBack != null) {
            rlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.onTopBack();
                }
            });
        }

        if (mRefreshLayout != null) {
            // The activity itself receives refresh and load-more events, handled by the two
            // delegate methods below.
            mRefreshLayout.setDelegate(this);
            // The second argument turns on load-more for this refresh view holder.
            BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
            mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        }
        if (tvCommit != null) {
            tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.onCommitClick();
                }
            });
        }
    }

    /**
     * Empty hook run when v_commit is tapped; subclasses override it.
     */
    public void onCommitClick() {
    }

    /**
     * Overloads Activity.setTitle(CharSequence): a String argument selects this version, which
     * only sets the v_title text and does nothing when the layout lacks that view.
     */
    public void setTitle(String title) {

        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void setRightIcon() {
        if (ivRightIcon != null) {
            ivRightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setCommit(String title) {
        if (tvCommit != null) {
            tvCommit.setText(title);
        }
    }

    public void toast0(String msg) {
        ToastUtils.showShort(msg);
    }

    public void toast1(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // When offline, the spinner is ended at once so the layout leaves the refreshing state,
        // and onRefresh is not called.
        if (NetworkUtils.isConnected()) {
            onRefresh();
        } else {
            toast0("网络不可用");
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the layout whether loading more began; it is false when offline,
        // and onLoadMore is skipped.
        if (NetworkUtils.isConnected()) {
            onLoadMore();
            return true;
        } else {
            toast0("网络不可用");
            return false;
        }
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    /**
     * Throws NullPointerException when the layout has no bga_refresh_layout, since mRefreshLayout
     * is then null.
     */
    public void beginRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }

    public String getViewText(TextView tv) {
        // Returns the view's current text as a String; tv must not be null.
        return TextUtils.isEmpty(tv.getText().toString()) ? "" : tv.getText().toString();
    }

    public TextView getTvCommit() {
        return tvCommit;
    }

    @Override
    public void onResponse(String response, int id) {

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // Every request error shows a generic retry toast unless a subclass overrides this.
        toast0("操作失败，请重试！");
    }

    @Override
    public void onRequestFinish() {
    }

    @Override
    public void onException(Throwable e) {
        // A null exception message is printed as "null" by the string concatenation.
        toast0("发生异常：" + e.getMessage());
    }
}
