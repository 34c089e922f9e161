/*
 * Fills SupplyDemandActivity's seven tab and pager fields by looking up each view id under a root
 * view, and sets them back to null in unbind. The one-argument constructor uses the activity's
 * decor view as that root. Each lookup is required, so a missing id or a view of the wrong type
 * makes binding fail.
 */
package mw.com.milkyway.activity.supplydemand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mw.com.milkyway.R;
import mw.com.milkyway.view.CanNotScrollViewpager;

public class SupplyDemandActivity_ViewBinding implements Unbinder {
  private SupplyDemandActivity target;

  @UiThread
  public SupplyDemandActivity_ViewBinding(SupplyDemandActivity target) {
    // Searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplyDemandActivity_ViewBinding(SupplyDemandActivity target, View source) {
    this.target = target;

    target.llItemOne = Utils.findRequiredViewAsType(source, R.id.ll_item_one, "field 'llItemOne'", LinearLayout.class);
    target.llItemThree = Utils.findRequiredViewAsType(source, R.id.ll_item_three, "field 'llItemThree'", LinearLayout.class);
    target.tvItemOne = Utils.findRequiredViewAsType(source, R.id.tv_item_one, "field 'tvItemOne'", TextView.class);
    target.tvItemThree = Utils.findRequiredViewAsType(source, R.id.tv_item_three, "field 'tvItemThree'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CanNotScrollViewpager.class);
    // The two underline views are kept as plain View, so no type check is made for them.
    target.vItemOne = Utils.findRequiredView(source, R.id.v_item_one, "field 'vItemOne'");
    target.vItemThree = Utils.findRequiredView(source, R.id.v_item_three, "field 'vItemThree'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplyDemandActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing the activity reference before the fields are nulled lets this binding stop holding
    // the activity.
    this.target = null;

    target.llItemOne = null;
    target.llItemThree = null;
    target.tvItemOne = null;
    target.tvItemThree = null;
    target.mPager = null;
    target.vItemOne = null;
    target.vItemThree = null;
  }
}
