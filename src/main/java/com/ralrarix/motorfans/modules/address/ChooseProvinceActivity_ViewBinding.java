/*
 * Attaches ChooseProvinceActivity to its layout through ButterKnife helpers. It fills the list and
 * title fields from the view tree and sends back-image taps to onBackImageClick, which is
 * package-private so that this class can call it. unbind clears these links and works only once.
 */
package com.ralrarix.motorfans.modules.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class ChooseProvinceActivity_ViewBinding implements Unbinder {
  private ChooseProvinceActivity target;

  private View backView;

  @UiThread
  public ChooseProvinceActivity_ViewBinding(ChooseProvinceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseProvinceActivity_ViewBinding(final ChooseProvinceActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.ralrarix.wanmt.R.id.iv_back, "method 'onBackImageClick'");
    // Stored only so that unbind can remove the listener later.
    backView = view;
    // The debouncing listener drops a tap that comes right after another one, so a double tap does
    // not go back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackImageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseProvinceActivity target = this.target;
    // The first call clears target, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTextTitle = null;

    backView.setOnClickListener(null);
    backView = null;

  }
}
