/*
 * Binds UpdatePskActivity's annotated view fields to views found by id and routes the update
 * button's clicks to onBtnUpdatePskClicked; unbind reverses all of it. Each lookup throws an
 * exception naming the field if the id is not found or the view has the wrong type.
 */
package com.valsavia.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;

public class UpdatePskActivity_ViewBinding implements Unbinder {
  private UpdatePskActivity target;

  private View view2131230808;

  @UiThread
  public UpdatePskActivity_ViewBinding(UpdatePskActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePskActivity_ViewBinding(final UpdatePskActivity target, View source) {
    this.target = target;

    View view;
    target.ivOldPsk = Utils.findRequiredViewAsType(source, R.id.ivOldPsk, "field 'ivOldPsk'", ImageView.class);
    target.etOldPsk = Utils.findRequiredViewAsType(source, R.id.etOldPsk, "field 'etOldPsk'", EditText.class);
    target.vg1 = Utils.findRequiredViewAsType(source, R.id.vg_1, "field 'vg1'", RelativeLayout.class);
    target.ivPsk = Utils.findRequiredViewAsType(source, R.id.iv_psk, "field 'ivPsk'", ImageView.class);
    target.tvPsk = Utils.findRequiredViewAsType(source, R.id.tv_psk, "field 'tvPsk'", EditText.class);
    target.ivPsk2 = Utils.findRequiredViewAsType(source, R.id.iv_psk2, "field 'ivPsk2'", ImageView.class);
    target.tvPsk2 = Utils.findRequiredViewAsType(source, R.id.tv_psk2, "field 'tvPsk2'", EditText.class);
    // The button view is kept in a field so that unbind can later remove the click listener set on
    // it.
    view = Utils.findRequiredView(source, R.id.btnUpdatePsk, "field 'btnUpdatePsk' and method 'onBtnUpdatePskClicked'");
    target.btnUpdatePsk = Utils.castView(view, R.id.btnUpdatePsk, "field 'btnUpdatePsk'", Button.class);
    view2131230808 = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly, so a fast double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUpdatePskClicked();
      }
    });
    target.skv = Utils.findRequiredViewAsType(source, R.id.skv, "field 'skv'", SpinKitView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePskActivity target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivOldPsk = null;
    target.etOldPsk = null;
    target.vg1 = null;
    target.ivPsk = null;
    target.tvPsk = null;
    target.ivPsk2 = null;
    target.tvPsk2 = null;
    target.btnUpdatePsk = null;
    target.skv = null;
    target.progress = null;

    // Removing the listener drops the listener's reference to the activity.
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
