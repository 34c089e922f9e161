/*
 * ButterKnife Unbinder for SQDetailActivity. The constructor looks up each required view under the
 * source root and stores it in the matching target field. It also routes clicks on ll_zan and
 * iv_right_icon to target.onViewClicked through debouncing listeners. unbind reverses this: it
 * nulls those fields, removes both click listeners, and refuses a second call. The constructor
 * must run before unbind, and unbind at most once.
 */
package mw.com.milkyway.activity.shequ;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

import mw.com.milkyway.R;

public class SQDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private SQDetailActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners. iv_right_icon has no
   * field on target, so this is its only reference.
   */
  private View viewLlZan;
  private View viewIvRightIcon;

  @UiThread
  public SQDetailActivity_ViewBinding(SQDetailActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SQDetailActivity_ViewBinding(final SQDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.rvPinglun = Utils.findRequiredViewAsType(source, R.id.rv_pinglun, "field 'rvPinglun'", RecyclerView.class);
    target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", TwinklingRefreshLayout.class);
    target.vTitle = Utils.findRequiredViewAsType(source, R.id.v_title, "field 'vTitle'", TextView.class);
    target.vBack = Utils.findRequiredViewAsType(source, R.id.v_back, "field 'vBack'", RelativeLayout.class);
    target.vCommit = Utils.findRequiredViewAsType(source, R.id.v_commit, "field 'vCommit'", TextView.class);
    target.etPinglun = Utils.findRequiredViewAsType(source, R.id.et_pinglun, "field 'etPinglun'", EditText.class);
    target.tvPinglunNum = Utils.findRequiredViewAsType(source, R.id.tv_pinglun_num, "field 'tvPinglunNum'", TextView.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tv_zan_num, "field 'tvZanNum'", TextView.class);
    target.llPinglun = Utils.findRequiredViewAsType(source, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.llSend = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'llSend'", LinearLayout.class);
    // Looked up once and then cast, because this one view feeds both a field and a click binding.
    view = Utils.findRequiredView(source, R.id.ll_zan, "field 'llZan' and method 'onViewClicked'");
    target.llZan = Utils.castView(view, R.id.ll_zan, "field 'llZan'", LinearLayout.class);
    viewLlZan = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the previous click has been
    // released, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
    // This view has only a click binding, so no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_right_icon, "method 'onViewClicked'");
    viewIvRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SQDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so any later unbind call hits the exception above.
    this.target = null;

    target.rvPinglun = null;
    target.layoutRefresh = null;
    target.vTitle = null;
    target.vBack = null;
    target.vCommit = null;
    target.etPinglun = null;
    target.tvPinglunNum = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.llPinglun = null;
    target.tvSend = null;
    target.llSend = null;
    target.llZan = null;
    target.avi = null;

    // Removing the listeners drops their captured target, so views that outlive this binding no
    // longer call into the activity.
    viewLlZan.setOnClickListener(null);
    viewLlZan = null;
    viewIvRightIcon.setOnClickListener(null);
    viewIvRightIcon = null;
  }
}
