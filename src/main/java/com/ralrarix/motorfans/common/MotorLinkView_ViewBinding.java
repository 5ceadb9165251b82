/*
 * Wires a MotorLinkView to its inflated child views. The constructor finds each required view by
 * id, stores it in the matching field and attaches a click handler to the card container; unbind
 * clears all of this once.
 */
package com.ralrarix.motorfans.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralrarix.motorfans.R;

public class MotorLinkView_ViewBinding implements Unbinder {
    private MotorLinkView target;

    private View linkRootView;

    @UiThread
    public MotorLinkView_ViewBinding(MotorLinkView target) {
        // With one argument the view itself is the search root, which works because its layout is
        // inflated into it.
        this(target, target);
    }

    @UiThread
    public MotorLinkView_ViewBinding(final MotorLinkView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that message.
        target.vLinkIV = Utils.findRequiredViewAsType(source, R.id.iv_link, "field 'vLinkIV'", ImageView.class);
        target.vLinkTypeTV = Utils.findRequiredViewAsType(source, R.id.tv_link_type, "field 'vLinkTypeTV'", TextView.class);
        target.vLinkContentTV = Utils.findRequiredViewAsType(source, R.id.tv_link_content, "field 'vLinkContentTV'", TextView.class);
        View linkView = Utils.findRequiredView(source, R.id.rl_link_view, "field 'vLinkRL' and method 'doIntent'");
        target.vLinkRL = linkView;
        // The container is kept here as well, because unbind must still remove its listener after
        // the target field has been cleared.
        this.linkRootView = linkView;
        // The debouncing listener ignores rapid repeat taps, so a quick double tap calls doIntent
        // once.
        linkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doIntent();
            }
        });
        target.vScore = Utils.findRequiredViewAsType(source, R.id.rl_link_view_score, "field 'vScore'", FrameLayout.class);
        target.vTvScore = Utils.findRequiredViewAsType(source, R.id.rl_link_text_score, "field 'vTvScore'", TextView.class);
        target.vOriginalTV = Utils.findRequiredViewAsType(source, R.id.home_feed_bottom_original, "field 'vOriginalTV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MotorLinkView target = this.target;
        // A second unbind fails here rather than working on a null target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.vLinkIV = null;
        target.vLinkTypeTV = null;
        target.vLinkContentTV = null;
        target.vLinkRL = null;
        target.vScore = null;
        target.vTvScore = null;
        target.vOriginalTV = null;

        linkRootView.setOnClickListener(null);
        linkRootView = null;
    }
}
