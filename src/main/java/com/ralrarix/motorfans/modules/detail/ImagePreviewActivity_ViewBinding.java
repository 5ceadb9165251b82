/*
 * Connects ImagePreviewActivity's @BindView fields to views in its layout and clears them again.
 * The constructor looks up each required view by id and casts it to the field's type; a missing or
 * mistyped view causes Utils to fail with a message naming the field. The one-argument constructor
 * searches the activity window's decor view. unbind nulls every bound field, and it throws if
 * called a second time.
 */
package com.ralrarix.motorfans.modules.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenderen.android.ui.ViewPagerFixed;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.view.medialist.InteractiveFloatView;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
	private ImagePreviewActivity target;

	@UiThread
	public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
		this.target = target;

		target.layoutGuide = Utils.findRequiredViewAsType(source, R.id.layout_guide, "field 'layoutGuide'", RelativeLayout.class);
		target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
		target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
		target.imgMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
		target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", RelativeLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPagerFixed.class);
		target.floatView = Utils.findRequiredViewAsType(source, R.id.floatView, "field 'floatView'", InteractiveFloatView.class);
		target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_display_img_left, "field 'imgLeft'", ImageView.class);
		target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_display_img_right, "field 'imgRight'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ImagePreviewActivity target = this.target;
		// The target is cleared first, so a second unbind reaches this check and throws instead of
		// silently running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutGuide = null;
		target.imgBack = null;
		target.tvIndex = null;
		target.imgMore = null;
		target.layoutToolbar = null;
		target.viewPager = null;
		target.floatView = null;
		target.imgLeft = null;
		target.imgRight = null;
	}
}
