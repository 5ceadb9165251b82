/*
 * Binds a PublishVideoVH to the views inside a source view using ButterKnife. The constructor
 * fills four view fields on the target: the image, the description, the tool bar and the expand
 * icon. It also attaches a debouncing click listener to eight views, and every listener forwards
 * the clicked view to target.onViewClicked. Each clickable view is kept in a field of this class
 * so that unbind can remove its listener. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.ralrarix.motorfans.edit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class PublishVideoVH_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  private PublishVideoVH target;

  /**
   * Kept only so that unbind can detach the listener from this view.
   */
  private View viewExpand;

  private View viewDown;

  private View viewUp;

  private View viewDelete;

  private View viewAddText;

  private View viewAddParagraph;

  private View viewAddPicture;

  private View viewAddTrace;

  @UiThread
  public PublishVideoVH_ViewBinding(final PublishVideoVH target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception when the id is absent from source or the view has
    // the wrong type. Layout changes therefore fail at bind time.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mTextDes = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextDes'", TextView.class);
    target.mViewTool = Utils.findRequiredViewAsType(source, R.id.view_tool, "field 'mViewTool'", LinearLayout.class);
    // The expand icon is both a field and a click target. It is looked up once without a type and
    // then cast, and the description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.iv_expand, "field 'mImageExpand' and method 'onViewClicked'");
    target.mImageExpand = Utils.castView(view, R.id.iv_expand, "field 'mImageExpand'", ImageView.class);
    viewExpand = view;
    // DebouncingOnClickListener ignores a click that arrives right after another one. This stops
    // fast double taps from calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This and the remaining buttons only get click handling. No field on the target is set for
    // them, so onViewClicked must tell them apart by the view's id.
    view = Utils.findRequiredView(source, R.id.ib_down, "method 'onViewClicked'");
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_up, "method 'onViewClicked'");
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_delete, "method 'onViewClicked'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_text, "method 'onViewClicked'");
    viewAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_paragraph, "method 'onViewClicked'");
    viewAddParagraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_picture, "method 'onViewClicked'");
    viewAddPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_trace, "method 'onViewClicked'");
    viewAddTrace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoVH target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextDes = null;
    target.mViewTool = null;
    target.mImageExpand = null;

    // Removing each listener drops the anonymous class that holds the target. The views then no
    // longer keep the holder reachable.
    viewExpand.setOnClickListener(null);
    viewExpand = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewAddText.setOnClickListener(null);
    viewAddText = null;
    viewAddParagraph.setOnClickListener(null);
    viewAddParagraph = null;
    viewAddPicture.setOnClickListener(null);
    viewAddPicture = null;
    viewAddTrace.setOnClickListener(null);
    viewAddTrace = null;
  }
}
