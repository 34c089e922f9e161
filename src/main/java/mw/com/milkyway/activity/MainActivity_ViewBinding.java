/*
 * Connects MainActivity's view fields and its click handler to the views of a layout, then
 * disconnects them again in unbind. The constructor finds each view by resource id under a root
 * view, casts it to the field's type and stores it on the target. Five of those views also get a
 * click listener that forwards to target.onViewClicked, and they are kept in fields of their own
 * so unbind can detach the listeners. unbind may be called only once per instance.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private MainActivity target;

  /**
   * Keeps the layout_shouye view only so unbind can remove its click listener; the other four view
   * fields do the same for their own layouts.
   */
  private View view2131231024;

  private View view2131230996;

  private View view2131230991;

  private View view2131231038;

  private View view2131230982;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so each required id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the description string goes
    // into that error message.
    view = Utils.findRequiredView(source, R.id.layout_shouye, "field 'layoutShouye' and method 'onViewClicked'");
    target.layoutShouye = Utils.castView(view, R.id.layout_shouye, "field 'layoutShouye'", LinearLayout.class);
    view2131231024 = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // finished, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_kecheng, "field 'layoutKecheng' and method 'onViewClicked'");
    target.layoutKecheng = Utils.castView(view, R.id.layout_kecheng, "field 'layoutKecheng'", LinearLayout.class);
    view2131230996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_huodong, "field 'layoutHuodong' and method 'onViewClicked'");
    target.layoutHuodong = Utils.castView(view, R.id.layout_huodong, "field 'layoutHuodong'", LinearLayout.class);
    view2131230991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_wode, "field 'layoutWode' and method 'onViewClicked'");
    target.layoutWode = Utils.castView(view, R.id.layout_wode, "field 'layoutWode'", LinearLayout.class);
    view2131231038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_fabu, "field 'layoutFabu' and method 'onViewClicked'");
    // Unlike the four LinearLayout tabs, layout_fabu is cast to RelativeLayout; if the layout's
    // real type differs, castView throws.
    target.layoutFabu = Utils.castView(view, R.id.layout_fabu, "field 'layoutFabu'", RelativeLayout.class);
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining ten views are bound without listeners, so unbind only has to null their
    // fields.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", RelativeLayout.class);
    target.imShouye = Utils.findRequiredViewAsType(source, R.id.im_shouye, "field 'imShouye'", ImageView.class);
    target.tvShouye = Utils.findRequiredViewAsType(source, R.id.tv_shouye, "field 'tvShouye'", TextView.class);
    target.imKecheng = Utils.findRequiredViewAsType(source, R.id.im_kecheng, "field 'imKecheng'", ImageView.class);
    target.tvKecheng = Utils.findRequiredViewAsType(source, R.id.tv_kecheng, "field 'tvKecheng'", TextView.class);
    target.imHuodong = Utils.findRequiredViewAsType(source, R.id.im_huodong, "field 'imHuodong'", ImageView.class);
    target.tvHuodong = Utils.findRequiredViewAsType(source, R.id.tv_huodong, "field 'tvHuodong'", TextView.class);
    target.imWode = Utils.findRequiredViewAsType(source, R.id.im_wode, "field 'imWode'", ImageView.class);
    target.tvWode = Utils.findRequiredViewAsType(source, R.id.tv_wode, "field 'tvWode'", TextView.class);
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding no longer holds the activity.
    this.target = null;

    target.layoutShouye = null;
    target.layoutKecheng = null;
    target.layoutHuodong = null;
    target.layoutWode = null;
    target.layoutFabu = null;
    target.layoutBottom = null;
    target.imShouye = null;
    target.tvShouye = null;
    target.imKecheng = null;
    target.tvKecheng = null;
    target.imHuodong = null;
    target.tvHuodong = null;
    target.imWode = null;
    target.tvWode = null;
    target.tvFabu = null;

    // Removing each listener drops the anonymous listener object, which holds the activity through
    // its captured target.
    view2131231024.setOnClickListener(null);
    view2131231024 = null;
    view2131230996.setOnClickListener(null);
    view2131230996 = null;
    view2131230991.setOnClickListener(null);
    view2131230991 = null;
    view2131231038.setOnClickListener(null);
    view2131231038 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
  }
}
