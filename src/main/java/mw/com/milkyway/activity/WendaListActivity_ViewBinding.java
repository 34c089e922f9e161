/*
 * Binds a WendaListActivity's back-button layout and its RecyclerView out of a view tree, sends
 * clicks on the back layout to the activity's onViewClicked, and undoes all of it in unbind. The
 * one-argument constructor uses the window's decor view as that tree.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class WendaListActivity_ViewBinding implements Unbinder {
  private WendaListActivity target;

  /**
   * Kept only so that unbind can detach the click listener set on the back layout.
   */
  private View view7f080107;

  @UiThread
  public WendaListActivity_ViewBinding(WendaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WendaListActivity_ViewBinding(WendaListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_fanhui, "field 'layoutFanhui' and method 'onViewClicked'");
    target.layoutFanhui = Utils.castView(view, R.id.layout_fanhui, "field 'layoutFanhui'", RelativeLayout.class);
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvWenda = Utils.findRequiredViewAsType(source, R.id.rv_wenda, "field 'rvWenda'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WendaListActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFanhui = null;
    target.rvWenda = null;

    view7f080107.setOnClickListener(null);
    view7f080107 = null;
  }
}
