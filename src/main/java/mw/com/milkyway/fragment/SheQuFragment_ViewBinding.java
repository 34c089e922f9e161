/*
 * Connects SheQuFragment's fourteen @BindView fields to views found by id in the inflated layout
 * and clears them again on unbind. SheQuFragment gets an instance from ButterKnife.bind, keeps it
 * as its Unbinder and calls unbind from onDestroyView. The constructor fills every field before
 * init runs, and unbind may be called only once per binding.
 */
package mw.com.milkyway.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class SheQuFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks a binding already released.
   */
  private SheQuFragment target;

  @UiThread
  public SheQuFragment_ViewBinding(SheQuFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view has another type, so a missing view fails at bind time rather than later.
    target.llItemOne = Utils.findRequiredViewAsType(source, R.id.ll_item_one, "field 'llItemOne'", LinearLayout.class);
    target.llItemTwo = Utils.findRequiredViewAsType(source, R.id.ll_item_two, "field 'llItemTwo'", LinearLayout.class);
    target.llItemThree = Utils.findRequiredViewAsType(source, R.id.ll_item_three, "field 'llItemThree'", LinearLayout.class);
    target.tvItemOne = Utils.findRequiredViewAsType(source, R.id.tv_item_one, "field 'tvItemOne'", TextView.class);
    target.tvItemTwo = Utils.findRequiredViewAsType(source, R.id.tv_item_two, "field 'tvItemTwo'", TextView.class);
    target.tvItemThree = Utils.findRequiredViewAsType(source, R.id.tv_item_three, "field 'tvItemThree'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    // The indicator fields are plain View, so no type check is requested for them.
    target.vItemOne = Utils.findRequiredView(source, R.id.v_item_one, "field 'vItemOne'");
    target.vItemTwo = Utils.findRequiredView(source, R.id.v_item_two, "field 'vItemTwo'");
    target.vItemThree = Utils.findRequiredView(source, R.id.v_item_three, "field 'vItemThree'");
    target.imLogo = Utils.findRequiredViewAsType(source, R.id.im_logo, "field 'imLogo'", ImageView.class);
    target.tvSchoolname = Utils.findRequiredViewAsType(source, R.id.tv_schoolname, "field 'tvSchoolname'", TextView.class);
    target.tvRuzhu = Utils.findRequiredViewAsType(source, R.id.tv_ruzhu, "field 'tvRuzhu'", TextView.class);
    target.tvFatie = Utils.findRequiredViewAsType(source, R.id.tv_fatie, "field 'tvFatie'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SheQuFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind on this object is refused.
    this.target = null;

    // Nulls each bound field so the fragment no longer references views of the destroyed layout.
    target.llItemOne = null;
    target.llItemTwo = null;
    target.llItemThree = null;
    target.tvItemOne = null;
    target.tvItemTwo = null;
    target.tvItemThree = null;
    target.mPager = null;
    target.vItemOne = null;
    target.vItemTwo = null;
    target.vItemThree = null;
    target.imLogo = null;
    target.tvSchoolname = null;
    target.tvRuzhu = null;
    target.tvFatie = null;
  }
}
