/*
 * Finds the activity's required views, assigns them to its bound fields and attaches click
 * handlers that forward to onBackIconClick, onExplainClick and onSignSupplementClick. The
 * one-argument constructor uses the window's decor view as the search root. unbind clears the
 * fields and listeners and may run only once.
 */
package com.ralrarix.motorfans.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.wanmt.R;

public class EnergySignActivity_ViewBinding implements Unbinder {
  private EnergySignActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners later.
   */
  private View backView;

  private View explainView;

  private View signClickView;

  @UiThread
  public EnergySignActivity_ViewBinding(EnergySignActivity target) {
    // Using the decor view lets every id in the activity's window be resolved.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnergySignActivity_ViewBinding(final EnergySignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message built from the given description if the id is missing,
    // so every bound view must exist in activity_energy_sign.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mImageBack' and method 'onBackIconClick'");
    target.mImageBack = Utils.castView(view, R.id.iv_back, "field 'mImageBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one call of the target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackIconClick();
      }
    });
    target.mTextTitle = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_title, "field 'mTextTitle'", TextView.class);
    target.mTextSuppleCardCount = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.tv_supple_count, "field 'mTextSuppleCardCount'", TextView.class);
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.iv_explain, "field 'mImageExplain' and method 'onExplainClick'");
    target.mImageExplain = Utils.castView(view, com.ralrarix.motorfans.R.id.iv_explain, "field 'mImageExplain'", ImageView.class);
    explainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExplainClick();
      }
    });
    target.mImageSupply = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.iv_sign_supplement, "field 'mImageSupply'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, com.ralrarix.motorfans.R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBackground = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.view_background, "field 'mToolBackground'");
    // view_sign_click has a handler but no field, so it is held only in signClickView for
    // unbinding.
    view = Utils.findRequiredView(source, com.ralrarix.motorfans.R.id.view_sign_click, "method 'onSignSupplementClick'");
    signClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSignSupplementClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergySignActivity target = this.target;
    // target is set to null below, so a second unbind fails here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBack = null;
    target.mTextTitle = null;
    target.mTextSuppleCardCount = null;
    target.mImageExplain = null;
    target.mImageSupply = null;
    target.mRecyclerView = null;
    target.mToolBackground = null;

    // Removing the listeners means the views no longer hold the activity through the anonymous
    // handlers.
    backView.setOnClickListener(null);
    backView = null;
    explainView.setOnClickListener(null);
    explainView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
  }
}
