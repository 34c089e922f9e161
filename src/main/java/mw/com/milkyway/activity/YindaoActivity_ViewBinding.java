/*
 * Binds YindaoActivity's splashVp field to the ViewPager with id splash_vp, failing if that view
 * is absent or of another type, and clears the field in unbind, which may run only once; the
 * one-argument constructor looks the view up in the window's decor view.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mw.com.milkyway.R;

public class YindaoActivity_ViewBinding implements Unbinder {
  private YindaoActivity target;

  @UiThread
  public YindaoActivity_ViewBinding(YindaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YindaoActivity_ViewBinding(YindaoActivity target, View source) {
    this.target = target;

    target.splashVp = Utils.findRequiredViewAsType(source, R.id.splash_vp, "field 'splashVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YindaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashVp = null;
  }
}
