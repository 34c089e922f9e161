/*
 * Binds PayOkActivity's views and click handling. The constructor looks up each required view by
 * id under the given root and casts it into the activity's field. It also routes clicks on the
 * three clickable views to onViewClicked through debouncing listeners. unbind reverses this once,
 * clearing the fields and listeners; a second call throws IllegalStateException.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class PayOkActivity_ViewBinding implements Unbinder {
  private PayOkActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View layoutFanhuiView;
  private View tvXiangqingView;
  private View tvFanhuiView;

  @UiThread
  public PayOkActivity_ViewBinding(PayOkActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOkActivity_ViewBinding(final PayOkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing, so a layout
    // without one of these views fails here rather than later.
    view = Utils.findRequiredView(source, R.id.layout_fanhui, "field 'layoutFanhui' and method 'onViewClicked'");
    target.layoutFanhui = Utils.castView(view, R.id.layout_fanhui, "field 'layoutFanhui'", RelativeLayout.class);
    layoutFanhuiView = view;
    // The debouncing listener ignores clicks that arrive in quick succession and forwards the rest
    // to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvJiage is only looked up and type-checked; it gets no click listener.
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_xiangqing, "field 'tvXiangqing' and method 'onViewClicked'");
    target.tvXiangqing = Utils.castView(view, R.id.tv_xiangqing, "field 'tvXiangqing'", TextView.class);
    tvXiangqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fanhui, "field 'tvFanhui' and method 'onViewClicked'");
    target.tvFanhui = Utils.castView(view, R.id.tv_fanhui, "field 'tvFanhui'", TextView.class);
    tvFanhuiView = view;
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
    PayOkActivity target = this.target;
    // A null target means the bindings were already released, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFanhui = null;
    target.tvJiage = null;
    target.tvXiangqing = null;
    target.tvFanhui = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners.
    layoutFanhuiView.setOnClickListener(null);
    layoutFanhuiView = null;
    tvXiangqingView.setOnClickListener(null);
    tvXiangqingView = null;
    tvFanhuiView.setOnClickListener(null);
    tvFanhuiView = null;
  }
}
