/*
 * A list footer that shows one of three panels (loading, no more data, error) selected by an int
 * state. Each panel comes from a ViewStub that is inflated the first time its state is entered and
 * is then kept in a field. switchState is the only entry point: it records the new state, hides
 * the other panels and sets the chosen panel's visibility from the show flag. A click on the error
 * panel's text switches to loading and then calls the listener set through
 * setOnRetryClickListener.
 */
package com.zenderen.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zenderen.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 上拉加载更多布局
 */
public class LoadMoreLayout extends FrameLayout {
    /**
     * The state values are only compared with each other for equality in this class, so each just
     * has to differ from the rest.
     */
    public static final int STATE_RESET = 0x15;
    public static final int STATE_NO_MORE = 0x283;
    public static final int STATE_ERROR = 0x25f;
    public static final int STATE_HIDE = 0x9e;
    public static final int STATE_LOADING = 0x37e;

    /**
     * This only marks int parameters as state values; with SOURCE retention it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }

    /**
     * The field starts as reset before init runs, so the first switchState(STATE_RESET) returns at
     * the equality check without touching any view.
     */
    private int state = STATE_RESET;

    public LoadMoreLayout(Context context) {
        super(context);
        init();
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * These views stay null until their state is first entered; the methods below check them for
     * null before hiding them.
     */
    private View loadingView;
    private View noMoreView;
    private View errorView;

    /**
     * 初始化view
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_layout_load_more, this, true);
        // This call is a no-op because state already holds STATE_RESET; all panels are still
        // uninflated stubs at this point.
        switchState(STATE_RESET);
    }

    /**
     * 切换状态 --显示
     *
     * @param state 状态
     */
    public void switchState(@State int state) {
        switchState(state, true);
    }

    /**
     * 切换状态 --显示
     *
     * @param state 状态
     * @param show  { true 显示; false 隐藏 }
     */
    public void switchState(@State int state, boolean show) {
        // Repeating the current state changes nothing, except in loading, where only the spinner's
        // visibility follows show; endLoadMore(show) depends on this to hide or reveal the
        // spinner.
        if (this.state == state) {
            if (state == STATE_LOADING) {
                if (loadingView != null) {
                    loadingView.setVisibility(show ? VISIBLE : GONE);
                }
            }
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_LOADING: {
                setOnClickListener(null);
                if (noMoreView != null) noMoreView.setVisibility(GONE);
                if (errorView != null) errorView.setVisibility(GONE);
                if (loadingView == null) {
                    // ViewStub.inflate removes the stub from the hierarchy, so
                    // findViewById(R.id.stub_loading) would return null a second time; the result
                    // is cached here and the stub is inflated only once.
                    loadingView = ((ViewStub) findViewById(R.id.stub_loading)).inflate();
                }
                loadingView.setVisibility(show ? VISIBLE : GONE);
                break;
            }
            case STATE_ERROR: {
                if (loadingView != null) loadingView.setVisibility(GONE);
                if (noMoreView != null) noMoreView.setVisibility(GONE);
                if (errorView == null) {
                    errorView = ((ViewStub) findViewById(R.id.stub_error)).inflate();
                    // In the error layout the text view has the id txt_no_more; its text and click
                    // handler are set only when the panel is first inflated.
                    TextView tv = (TextView) errorView.findViewById(R.id.txt_no_more);
                    tv.setText("点击重试");
                    // Switching to loading first hides this error panel, then the retry listener
                    // (if any) runs; the listener is read at click time, so it can be set later.
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switchState(STATE_LOADING);
                            if (retryListener != null) {
                                retryListener.onRetryClick();
                            }
                        }
                    });
                }
                errorView.setVisibility(show ? VISIBLE : GONE);
                break;
            }
            case STATE_NO_MORE: {
                setOnClickListener(null);
                if (loadingView != null) loadingView.setVisibility(GONE);
                if (errorView != null) errorView.setVisibility(GONE);
                if (noMoreView == null) {
                    noMoreView = ((ViewStub) findViewById(R.id.stub_no_more)).inflate();
                }
                noMoreView.setVisibility(show ? VISIBLE : GONE);
                break;
            }
            // Reset, hide and any unknown value all hide every panel already inflated and leave
            // uninflated stubs alone.
            case STATE_RESET:
            case STATE_HIDE:
            default: {
                setOnClickListener(null);
                if (loadingView != null) loadingView.setVisibility(GONE);
                if (noMoreView != null) noMoreView.setVisibility(GONE);
                if (errorView != null) errorView.setVisibility(GONE);
                break;
            }
        }
    }

    private OnRetryClickListener retryListener;

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        retryListener = listener;
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }
}
