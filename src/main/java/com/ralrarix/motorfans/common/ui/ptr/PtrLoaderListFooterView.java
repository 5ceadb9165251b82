/*
 * Shows the footer of a load-more list as one inflated container holding three alternative
 * sections: a loading row, an empty or error view, and a no-more-data view. updateFootViewState
 * records the chosen state and sets which section is visible. The LoadMoreContainer callbacks and
 * onRefreshError each first make the container visible, then choose a state and fill in its text
 * or image. The container starts invisible until one of those calls, and hideContainer removes it
 * from layout again.
 */
package com.ralrarix.motorfans.common.ui.ptr;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avatarqing.lib.loadmore.LoadMoreContainer;
import com.avatarqing.lib.loadmore.LoadMoreUIHandler;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.Debug;
import com.ralrarix.motorfans.common.utils.Utility;

public class PtrLoaderListFooterView extends LinearLayout implements LoadMoreUIHandler {

    private View footerContainer;


    private View loadingLayout;
    private TextView loadingText;
    private String loadingHint;
    private View loadingProgress;

    private String errorText;
    private String clickToLoadText;


    /**
     * Values for footViewState; any other value, such as the -1 used when more-loading is off,
     * falls into the loading branch of updateFootViewState.
     */
    public static final int SHOW_LOADING_VIEW = 1;
    public static final int SHOW_EMPTY_ERROR_VIEW = 2;
    public static final int SHOW_NO_MORE_VIEW = 3;


    private View emptyView;
    private ImageView noNetImage;
    private TextView emptyText;
    private TextView noMoreText;
    private Button refreshButton;


    private View noMoreView;
    /**
     * Last state passed to updateFootViewState, or -1 from the constructor when more-loading is
     * off; getFootViewShowWitch returns it.
     */
    private int footViewState = SHOW_LOADING_VIEW;
    private String noMoreMessage = null;
    private String emptyMessage = null;
    private String refreshButtonText;
    private int emptyImageRes;


    public static PtrLoaderListFooterView getDefault(Context context) {
        // No refresh button appears for this footer, since the delegated constructor passes empty
        // text and a null listener.
        return new PtrLoaderListFooterView(context, context.getResources()
                .getString(R.string.no_data), R.drawable.qsy_no_data, "没有更多数据了!", true);
    }


    private OnClickListener refreshClickListener;
    private boolean loadingEnabled = true;

    public PtrLoaderListFooterView(Context context) {
        super(context);
        initView();
    }

    public PtrLoaderListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrLoaderListFooterView(Context context, String noMoreMessage) {
        super(context);
        initView();
        this.noMoreMessage = noMoreMessage;
    }

    public PtrLoaderListFooterView(Context context, String emptyMessage, int emptyImageRes, String noMoreMessage) {
        super(context);
        initView();
        this.emptyMessage = emptyMessage;
        this.emptyImageRes = emptyImageRes;
        this.noMoreMessage = noMoreMessage;
    }

    public PtrLoaderListFooterView(Context context, String emptyMessage, int emptyImageRes, String noMoreMessage, boolean isRequireMore, String refreshText, OnClickListener clickListener) {
        super(context);
        // These two must be set before initView, which wires the refresh button only when both are
        // present; the fields after it are read only later. loadingEnabled is still true while
        // initView runs, so with isRequireMore false the loading row is hidden only at the next
        // updateFootViewState.
        this.refreshButtonText = refreshText;
        this.refreshClickListener = clickListener;
        initView();
        this.emptyMessage = emptyMessage;
        this.emptyImageRes = emptyImageRes;
        this.noMoreMessage = noMoreMessage;
        this.loadingEnabled = isRequireMore;
        if (!isRequireMore) footViewState = -1;
    }

    public PtrLoaderListFooterView(Context context, String emptyMessage, int emptyImageRes, String noMoreMessage, boolean isRequireMore) {
        this(context, emptyMessage, emptyImageRes, noMoreMessage, isRequireMore, "", null);
    }

    private void initView() {
        Resources res = getResources();
        errorText = res.getString(R.string.cube_views_load_more_error);
        clickToLoadText = res.getString(R.string.cube_views_load_more_click_to_load_more);
        loadingHint = res.getString(R.string.loading);
        // Inflated with no parent, so the root's own layout params are dropped and replaced by the
        // full-width, wrap-height params given to addView.
        footerContainer = LayoutInflater.from(getContext()).inflate(R.layout.ptr_loader_more_foot_view2, null);
        loadingLayout = footerContainer.findViewById(R.id.id_loadding_view);
        noMoreView = footerContainer.findViewById(R.id.id_no_more_view);
        noMoreText = (TextView) footerContainer.findViewById(R.id.id_no_more);
        emptyView = footerContainer.findViewById(R.id.empty_view);
        noNetImage = (ImageView) footerContainer.findViewById(R.id.id_no_net);
        emptyText = (TextView) footerContainer.findViewById(R.id.empty_text);
        if (refreshClickListener != null && !TextUtils.isEmpty(refreshButtonText)) {
            refreshButton = (Button) footerContainer.findViewById(R.id.btn_refresh);
            refreshButton.setVisibility(VISIBLE);
            refreshButton.setText(refreshButtonText);
            refreshButton.setOnClickListener(refreshClickListener);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(footerContainer, params);

        // These lookups search this view's children, so they work only after footerContainer has
        // been added.
        loadingProgress = findViewById(R.id.loading_progress);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // INVISIBLE hides the footer but keeps its height.
        footerContainer.setVisibility(INVISIBLE);

        if (!loadingEnabled) {
            loadingLayout.setVisibility(View.GONE);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        noMoreView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }


    public int getFootViewShowWitch() {
        return footViewState;
    }

    public void updateFootViewState(int whichView) {
        footViewState = whichView;
        if (footViewState == SHOW_EMPTY_ERROR_VIEW) {
            loadingLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            noMoreView.setVisibility(View.GONE);
        } else if (footViewState == SHOW_NO_MORE_VIEW) {
            loadingLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // An empty no-more message hides the no-more view too, so the footer then shows none
            // of its sections.
            if (TextUtils.isEmpty(noMoreMessage)) {
                noMoreView.setVisibility(View.GONE);
            } else {
                noMoreView.setVisibility(View.VISIBLE);
            }
        } else {
            // Covers SHOW_LOADING_VIEW and every unknown value; for example, -1 with
            // loadingEnabled false leaves all three sections GONE.
            if (!loadingEnabled) {
                loadingLayout.setVisibility(View.GONE);
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
            noMoreView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        loadingText.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.VISIBLE);
        loadingText.setText(loadingHint);
        // The shown hint is stored as this view's tag; onWaitToLoadMore does the same, onLoadError
        // does not.
        setTag(loadingText.getText().toString());
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        showContainer();
        // empty is checked first, so an empty result shows the empty view even when hasMore is
        // true. An emptyImageRes of 0, its default, hides the image.
        if (empty) {
            updateFootViewState(SHOW_EMPTY_ERROR_VIEW);
            if (emptyImageRes > 0) {
                noNetImage.setImageResource(emptyImageRes);
                noNetImage.setVisibility(VISIBLE);
            } else {
                noNetImage.setVisibility(GONE);
            }
            if (!TextUtils.isEmpty(emptyMessage)) {
                emptyText.setText(emptyMessage);
            } else {
                emptyText.setText("暂无数据");
            }
            Debug.i("AggLoaderMoreFooterView2", " ADAPTER is empty");
        } else if (!hasMore) {
            if (!TextUtils.isEmpty(noMoreMessage)) {
                // Without a message the no-more view is hidden by updateFootViewState anyway, so
                // the layout's text does not show.
                noMoreText.setText(noMoreMessage);

            }
            updateFootViewState(SHOW_NO_MORE_VIEW);
            Debug.i("AggLoaderMoreFooterView2", " no more data");
        } else {
            if (!loadingEnabled) {
                // With more-loading disabled, a result that still has more pages shows no section.
                updateFootViewState(-1);
            } else {
                updateFootViewState(SHOW_LOADING_VIEW);

            }
            Debug.i("AggLoaderMoreFooterView2", " load ... data");
        }

    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        loadingText.setVisibility(View.VISIBLE);
        // Same loading row as onLoading but without the spinner, prompting a tap instead.
        loadingProgress.setVisibility(View.GONE);
        loadingText.setText(clickToLoadText);
        setTag(loadingText.getText().toString());
    }

    @Override
    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage) {
        showContainer();
        updateFootViewState(SHOW_LOADING_VIEW);
        loadingText.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        // The error string is passed with the brand color and the keyword "点击" to
        // Utility.getHighLightKeyWord, and the result is shown in the loading row, not in the
        // empty view.
        loadingText.setText(Utility.getHighLightKeyWord(getResources().getColor(R.color.colorAppBrand), errorText, "点击"));
    }

    public void onRefreshError(int errorCode, String errorMessage) {
        showContainer();
        updateFootViewState(SHOW_EMPTY_ERROR_VIEW);
        // Error code 2 picks the no-data image and any other code the no-net image. Unlike
        // onLoadFinish, emptyImageRes and emptyMessage are not used, and an empty errorMessage
        // falls back to the no_net string.
        if (errorCode == 2)
            noNetImage.setImageResource(R.drawable.qsy_no_data);
        else noNetImage.setImageResource(R.drawable.qsy_no_net);
        noNetImage.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(errorMessage)) {
            emptyText.setText(errorMessage);
        } else {
            emptyText.setText(getResources().getString(R.string.no_net));
        }
    }

    public void setEmptyTxt(String emptyTxt) {
        // Null or empty text is ignored, so the message cannot be cleared here; new text appears
        // only at the next empty onLoadFinish.
        if (!TextUtils.isEmpty(emptyTxt))
            emptyMessage = emptyTxt;
    }


    private void showContainer() {
        footerContainer.setVisibility(View.VISIBLE);
    }

    public void hideContainer() {
        // GONE also frees the footer's space; the next callback shows it again.
        footerContainer.setVisibility(View.GONE);
    }

}
