/*
 * Connects a HuodongFragment to its views: the constructor looks up the signup text view and the
 * list, stores them in the fragment's fields and routes the text view's clicks to onViewClicked,
 * and unbind undoes all of it. Calling unbind a second time throws, since the first call clears
 * the target.
 */
package mw.com.milkyway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class HuodongFragment_ViewBinding implements Unbinder {
  private HuodongFragment target;

  /**
   * Keeps the clickable view so unbind can remove its listener after the fragment's fields are
   * cleared.
   */
  private View view2131231331;

  @UiThread
  public HuodongFragment_ViewBinding(final HuodongFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_baoming, "field 'tvBaoming' and method 'onViewClicked'");
    target.tvBaoming = Utils.castView(view, R.id.tv_baoming, "field 'tvBaoming'", TextView.class);
    view2131231331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvHuodong = Utils.findRequiredViewAsType(source, R.id.rv_huodong, "field 'rvHuodong'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuodongFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaoming = null;
    target.rvHuodong = null;

    // Removing the listener stops the view from holding on to the fragment through the click
    // callback.
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
  }
}
