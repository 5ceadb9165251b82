/*
 * A white, clickable overlay that shows a loading, empty or error panel over content, or hides
 * itself for content. bind creates it and inserts it into the view tree inside, beside or in place
 * of a given view. Every show method goes through switchTo, which makes at most one panel visible
 * and toggles the overlay itself. Inside a LinearLayout, switchTo also hides the content siblings
 * and later restores them. Taps on the empty or error panel go to the retry listener, and each
 * switch is reported to the state change listener.
 */
package com.zenderen.android.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenderen.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 盖在内容上的状态视图：加载中、空数据、错误（点击重试）；显示内容时隐藏自己。
 * 用 {@link #bind(View)} 加到页面上。
 */
public class StateView extends FrameLayout {

    /**
     * These four values are the only states switchTo handles. STATE_CONTENT has no panel and hides
     * the whole overlay instead.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_EMPTY = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_CONTENT = 3;

    @IntDef({STATE_LOADING, STATE_EMPTY, STATE_ERROR, STATE_CONTENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnStateChangedListener {
        void onStateChanged(@State int state);
    }

    private final View loadingView;
    private final LinearLayout emptyView;
    private final ImageView emptyImage;
    private final TextView emptyText;
    private final LinearLayout errorView;
    private final ImageView errorImage;
    private final TextView errorText;

    /**
     * Records exactly which siblings hideSiblings turned GONE so restoreSiblings can bring back
     * just those. A non-empty list means siblings are currently hidden.
     */
    private final List<View> hiddenSiblings = new ArrayList<>();

    private OnRetryClickListener onRetryClickListener;
    private OnStateChangedListener stateChangedListener;

    public StateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Being clickable lets the overlay consume touches, so taps during loading or on an error
        // panel do not reach the views beneath it.
        setClickable(true);

        ProgressBar progressBar = new ProgressBar(context);
        loadingView = progressBar;
        // All three panels share the frame. Only their visibility, set in switchTo, decides which
        // one shows.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        emptyView = createStateLayout(context);
        emptyImage = addImage(emptyView, R.drawable.qsy_no_data);
        emptyText = addText(emptyView, context.getString(R.string.no_data));

        errorView = createStateLayout(context);
        errorImage = addImage(errorView, R.drawable.qsy_no_net);
        errorText = addText(errorView, context.getString(R.string.network_error_try_again));

        // One listener serves both panels, so tapping the empty panel also counts as a retry. It
        // reads the field at click time, so the listener may be set after construction.
        OnClickListener retry = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryClickListener != null) {
                    onRetryClickListener.onRetryClick();
                }
            }
        };
        emptyView.setOnClickListener(retry);
        errorView.setOnClickListener(retry);

        setVisibility(GONE);
    }

    /**
     * 把一个 StateView 加到 view 上：view 是一般容器时加为它的子 View，是 ViewStub 时替换它，
     * 是列表等其他 View 时加到它的父容器里
     *
     * @return 新的 StateView，view 为 null 时为 null
     */
    public static StateView bind(View view) {
        if (view == null) {
            return null;
        }
        // A plain container gets the overlay as a full-size child. Lists, scroll views and pagers
        // get it in their parent instead. A non-stub view with no ViewGroup parent leaves the
        // overlay unattached but still returned.
        StateView stateView = new StateView(view.getContext());
        // A ViewStub is removed and the overlay takes its index and layout params, so the stub can
        // no longer be inflated afterwards.
        if (view instanceof ViewStub) {
            ViewGroup parent = (ViewGroup) view.getParent();
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeViewInLayout(view);
            if (params != null) {
                parent.addView(stateView, index, params);
            } else {
                parent.addView(stateView, index);
            }
        } else if (view instanceof ViewGroup && !isListContainer(view)) {
            ((ViewGroup) view).addView(stateView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).addView(stateView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return stateView;
    }

    /**
     * These types arrange or scroll their own children, so bind treats them as content and places
     * the overlay beside them.
     */
    private static boolean isListContainer(View view) {
        return view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof HorizontalScrollView || view instanceof NestedScrollView || view instanceof ViewPager;
    }

    private LinearLayout createStateLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setVisibility(GONE);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private ImageView addImage(LinearLayout parent, @DrawableRes int resId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(resId);
        parent.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return imageView;
    }

    private TextView addText(LinearLayout parent, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        parent.addView(textView, params);
        return textView;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest pixel: 5dp at density 2.75 is 13.75,
     * which becomes 14.
     */
    private int dp(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics()) + 0.5f);
    }

    public void showLoading() {
        switchTo(STATE_LOADING);
    }

    public void showEmpty() {
        switchTo(STATE_EMPTY);
    }

    public void showError() {
        switchTo(STATE_ERROR);
    }

    public void showContent() {
        switchTo(STATE_CONTENT);
    }

    /**
     * Panel visibility is settled first, then the overlay is shown or hidden, and the listener
     * fires last, once the views are final. bringToFront lifts the overlay above siblings added
     * after it.
     */
    private void switchTo(@State int newState) {
        loadingView.setVisibility(newState == STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(newState == STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(newState == STATE_ERROR ? VISIBLE : GONE);
        if (newState == STATE_CONTENT) {
            setVisibility(GONE);
            restoreSiblings();
        } else {
            setVisibility(VISIBLE);
            bringToFront();
            hideSiblings();
        }
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
    }

    /**
     * LinearLayout 中的状态视图排在内容之后，显示状态时先隐藏同级的内容（标题栏保留）
     */
    private void hideSiblings() {
        // Only a LinearLayout parent stacks the overlay after the content rather than over it. The
        // isEmpty guard keeps the first recorded list intact when switching between loading, empty
        // and error.
        if (!(getParent() instanceof LinearLayout) || !hiddenSiblings.isEmpty()) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Skips the overlay itself, any CommonToolbar, and views already GONE, so restore will
            // not reveal views that were hidden before.
            if (child != this && !(child instanceof CommonToolbar) && child.getVisibility() != GONE) {
                hiddenSiblings.add(child);
                child.setVisibility(GONE);
            }
        }
    }

    private void restoreSiblings() {
        for (View child : hiddenSiblings) {
            // Every recorded view becomes VISIBLE, whatever non-GONE visibility it had before.
            child.setVisibility(VISIBLE);
        }
        hiddenSiblings.clear();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setEmptyViewText(String text) {
        emptyText.setText(text);
    }

    public void setEmptyViewStyle(String text, @DrawableRes int imgId) {
        emptyText.setText(text);
        emptyImage.setImageResource(imgId);
    }

    public void setEmptyViewStyle(@StringRes int textId, @DrawableRes int imgId) {
        setEmptyViewStyle(getContext().getString(textId), imgId);
    }

    /**
     * @param msg 为空时保留原来的提示
     */
    public void setErrorViewStyle(String msg, @DrawableRes int imgId) {
        if (msg != null && msg.length() > 0) {
            errorText.setText(msg);
        }
        errorImage.setImageResource(imgId);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.onRetryClickListener = listener;
    }

    public void setStateChangeListener(OnStateChangedListener listener) {
        this.stateChangedListener = listener;
    }

    /**
     * 顶部留出标题栏的高度
     */
    public void setTopMargin() {
        setTopMargin(true);
    }

    /**
     * @param withToolbar true 时顶部留出标题栏（actionBarSize）的高度，false 时不留
     */
    public void setTopMargin(boolean withToolbar) {
        int margin = 0;
        if (withToolbar) {
            TypedValue value = new TypedValue();
            // A theme without actionBarSize leaves the margin at 0.
            if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                margin = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
            }
        }
        setTopMargin(margin);
    }

    public void setTopMargin(int topMargin) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // With margin params, the top margin moves the whole overlay down. Otherwise, for example
        // before it has layout params, top padding shifts only the panels while the white
        // background still covers the top.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).topMargin = topMargin;
            setLayoutParams(params);
        } else {
            setPadding(getPaddingLeft(), topMargin, getPaddingRight(), getPaddingBottom());
        }
    }
}
