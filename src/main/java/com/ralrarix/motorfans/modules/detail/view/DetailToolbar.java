/*
 * Toolbar for detail pages that inflates its layout into itself and keeps references to the back
 * button, the title, two right-hand images, the catalog label, the progress bar and the divider
 * line. Clicks on the three images are sent to one CommonToolbar.OnToolBarClicked listener that is
 * read at click time, so it can be set or replaced after construction; while it is null, clicks do
 * nothing. The show, hide and set methods null-check their view first. The nested OnToolBarClicked
 * interface is a separate type from the listener type that the setter and
 * SimpleToolbarClickListener use.
 */
package com.ralrarix.motorfans.modules.detail.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenderen.android.ui.CommonToolbar;
import com.ralrarix.motorfans.R;

public class DetailToolbar extends LinearLayout {

    View rootView;
    private View line;

    private ImageView backImage;
    private ImageView rightImage;
    private ImageView rightImage2;
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView catalogView;

    public DetailToolbar(Context context) {
        // Delegates with null attributes, so layout defaults apply.
        this(context, null);
    }

    public DetailToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot true, inflate returns the root, so rootView is this toolbar itself.
        // Making it clickable consumes touches so they do not pass through to the content
        // underneath.
        rootView = LayoutInflater.from(context).inflate(R.layout.app_toolbar_detailset, this, true);
        rootView.setClickable(true);

        line = rootView.findViewById(R.id.line);

        backImage = (ImageView) rootView.findViewById(R.id.img_back);
        titleView = (TextView) rootView.findViewById(R.id.txt_title);
        rightImage = (ImageView) rootView.findViewById(R.id.img_right);
        rightImage2 = (ImageView) rootView.findViewById(R.id.img_right2);
        catalogView = (TextView) rootView.findViewById(R.id.txt_catalog);

        // Forces the title visible regardless of how the layout declares it.
        titleView.setVisibility(VISIBLE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        // The listener field is read at click time rather than captured here, so a listener set
        // later still receives clicks.
        rightImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolbarListener) {
                    toolbarListener.onRightViewClicked();
                }
            }
        });

        backImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolbarListener) {
                    toolbarListener.onBackViewClicked();
                }
            }
        });

        rightImage2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != toolbarListener) {
                    toolbarListener.onRightView2Clicked();
                }
            }
        });
    }

    public void setTitle(@NonNull Spannable title) {
        if (null != titleView)
            titleView.setText(title);
    }

    public void setTitle(@NonNull String title) {
        if (null != titleView)
            titleView.setText(title);
    }

    public void setTitle(@StringRes int title) {
        if (null != titleView)
            titleView.setText(title);
    }

    /**
     * Setting the catalog text also makes the label visible, even if the layout starts it hidden.
     */
    public void setCatalogText(@NonNull String text) {
        if (catalogView != null) {
            catalogView.setText(text);
            catalogView.setVisibility(VISIBLE);
        }
    }

    public void setCatalogText(@StringRes int text) {
        if (catalogView != null) {
            catalogView.setText(text);
            catalogView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBack() {
        if (null != backImage)
            backImage.setVisibility(GONE);
    }

    public void showBack() {
        if (null != backImage)
            backImage.setVisibility(VISIBLE);
    }

    public void hideRightImage() {
        if (null != rightImage)
            rightImage.setVisibility(GONE);
    }
    public void hideRightImage2() {
        if (null != rightImage2)
            rightImage2.setVisibility(GONE);
    }

    /**
     * -1 for both arguments means the image becomes visible but keeps its current drawable and
     * background.
     */
    public void showRightImage() {
        showRightImage(-1, -1);
    }

    /**
     * -1 means leave unchanged; for example, showRightImage(icon, -1) swaps only the image and
     * keeps the existing background.
     */
    public void showRightImage(@DrawableRes int resId, @DrawableRes int bgId) {
        if (null != rightImage) {
            rightImage.setVisibility(VISIBLE);
            if (resId != -1)
                rightImage.setImageResource(resId);
            if (bgId != -1)
                rightImage.setBackgroundResource(bgId);
        }
    }

    public void showRightImage2() {
        showRightImage2(-1, -1);
    }

    /**
     * Same -1 rule as showRightImage, applied to the second right-hand image.
     */
    public void showRightImage2(@DrawableRes int resId, @DrawableRes int bgId) {
        if (null != rightImage2) {
            rightImage2.setVisibility(VISIBLE);
            if (resId != -1)
                rightImage2.setImageResource(resId);
            if (bgId != -1)
                rightImage2.setBackgroundResource(bgId);
        }
    }

    public void hideLine() {
        if (null != line)
            line.setVisibility(GONE);
    }

    /**
     * These getters expose the inner views for changes the toolbar has no method for, such as text
     * styling or progress updates.
     */
    public TextView getTitleTextView() {
        return titleView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public TextView getCatalogTextView() {
        return catalogView;
    }

    /**
     * Null until setOnToolbarClickListener is called; each click handler checks it before calling.
     */
    private CommonToolbar.OnToolBarClicked toolbarListener;

    public void setOnToolbarClickListener(CommonToolbar.OnToolBarClicked listener) {
        toolbarListener = listener;
    }

    /**
     * Not used by setOnToolbarClickListener, which expects the CommonToolbar interface.
     */
    public interface OnToolBarClicked {
        void onRightViewClicked();
        void onBackViewClicked();
        void onRightView2Clicked();
    }

    /**
     * Empty defaults so subclasses override only the callbacks they need. It implements the
     * CommonToolbar interface, so it can be passed to setOnToolbarClickListener.
     */
    public static abstract class SimpleToolbarClickListener implements CommonToolbar.OnToolBarClicked {
        @Override
        public void onRightViewClicked() {
        }

        @Override
        public void onBackViewClicked() {
        }

        @Override
        public void onRightView2Clicked() {
        }
    }

    /**
     * Unlike the show and hide methods, these return the view without any null guard.
     */
    public ImageView getImgRight() {
        return rightImage;
    }

    public ImageView getImgBack() {
        return backImage;
    }

    public ImageView getImgRight2() {
        return rightImage2;
    }
}
