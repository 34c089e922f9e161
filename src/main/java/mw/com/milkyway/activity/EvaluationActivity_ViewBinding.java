/*
 * Finds the four views of the evaluation screen and stores them in EvaluationActivity's fields,
 * without routing any clicks; unbind clears them and refuses a second call.
 */
package mw.com.milkyway.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.wang.avi.AVLoadingIndicatorView;

import mw.com.milkyway.R;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluationActivity_ViewBinding(EvaluationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_eva, "field 'ratingBar'", RatingBar.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_eva_content, "field 'edtContent'", EditText.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_eva_commit, "field 'btnCommit'", Button.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ratingBar = null;
    target.edtContent = null;
    target.btnCommit = null;
    target.avi = null;
  }
}
