/*
 * Holds the search state and views that subclasses search with. The key comes from the arguments,
 * and the first time the fragment becomes visible a non-empty key starts doRefreshSearch. That
 * call resets page and load-more, shows the progress dialog and calls the subclass's doSearch;
 * each load-more calls doSearch again. Tip answers come back through ControlSearchCarTipHelper's
 * listener into showTipView, and a tapped correction searches its word from page 1 through
 * fetchNetTask.
 */
package com.ralrarix.motorfans.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter;
import com.ralrarix.motorfans.common.ui.dialog.MotorProgressDialog;
import com.ralrarix.motorfans.search.entity.TipEntity;
import com.ralrarix.motorfans.search.helper.ControlSearchCarTipHelper;
import com.ralrarix.motorfans.search.widget.EmptyTipToast;

/**
 * A search result list of the vehicle search (motors or brands): the word comes in the arguments
 * ("search_key", and "search_index" for where the search started) or through doRefreshSearch; the
 * first page may first ask for a word tip; pages load 20 at a time.
 */
public abstract class BaseSearchFragment extends CommonFragment {

    protected String searchKey;
    protected String searchFrom;
    /**
     * The page the next doSearch asks for.
     */
    protected int page = 1;

    protected RecyclerView vRecyclerView;
    protected TextView vRelatedTV;
    protected LinearLayout vCarTipLL;
    protected TextView vCarTipTV;

    protected LoadMoreSupport loadMoreSupport;
    protected RvAdapter rvAdapter;

    /**
     * The helper is created in initListener, so doCarRelateTip and the car tip's click need
     * initListener to have run.
     */
    private ControlSearchCarTipHelper tipHelper;
    private MotorProgressDialog progressDialog;

    /**
     * Searches searchKey at page.
     */
    protected abstract void doSearch();

    /**
     * Builds the list's data set and adapter and the load-more support.
     */
    protected abstract void initDataSet();

    protected abstract void fetchNetTask(String searchKey, int page);

    public abstract void showTipView(boolean show, String searchKey, TipEntity tip);

    @Override
    protected int setContentViewId() {
        return R.layout.app_fragment_search_car;
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKey = bundle.getString("search_key");
            searchFrom = bundle.getString("search_index");
        }
    }

    @Override
    protected void initView() {
        vRecyclerView = rootView.findViewById(R.id.recyclerView);
        vRelatedTV = rootView.findViewById(R.id.popup_tv);
        vCarTipLL = rootView.findViewById(R.id.ll_car_tip);
        vCarTipTV = rootView.findViewById(R.id.tv_tip);
        // The empty style is set only when the framework provides a state view.
        if (null != stateView) {
            stateView.setEmptyViewStyle(R.string.search_empty_hint, R.drawable.qsy_no_search);
        }
        initPresenter();
        // initListener calls loadMoreSupport right away, so initDataSet has to create it.
        initDataSet();
    }

    @Override
    protected void initListener() {
        tipHelper = new ControlSearchCarTipHelper();
        tipHelper.addOnRelateTipResultListener(new ControlSearchCarTipHelper.OnRelateTipResultListener() {
            @Override
            public void relateTipResult(TipEntity entity) {
                showTipView(true, searchKey, entity);
            }

            @Override
            public void relateTipResultError() {
                showTipView(false, searchKey, null);
            }

            @Override
            public void updateTipResult() {
                EmptyTipToast.showToast("哈士骑收到，明天再看看");
            }
        });
        // Load-more calls doSearch with the current page; this class only ever sets page back to
        // 1, so any advance happens elsewhere.
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                doSearch();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // With no key in the arguments, nothing is searched until doRefreshSearch is called.
        if (!TextUtils.isEmpty(searchKey)) {
            doRefreshSearch(searchKey);
        }
    }

    /**
     * Searches a new word from its first page.
     */
    public void doRefreshSearch(String newKey) {
        searchKey = newKey;
        page = 1;
        // Before initDataSet has run, the key and page are stored and nothing is fetched;
        // onFirstUserVisible later searches the stored key.
        if (loadMoreSupport == null) return;
        // Load-more state and the old related tip are cleared, so the last word's results don't
        // carry over.
        loadMoreSupport.reset();
        if (vRelatedTV != null) vRelatedTV.setVisibility(View.GONE);
        showSearchLoading();
        doSearch();
    }

    /**
     * Asks for the word's tip; showTipView gets the answer.
     */
    protected void doCarRelateTip(String key) {
        tipHelper.fetchRelateTip(key);
    }

    private void showSearchLoading() {
        if (getContext() == null) return;
        // The dialog is built once and reused; with no context (fragment detached) nothing shows.
        if (progressDialog == null) progressDialog = new MotorProgressDialog(getContext());
        progressDialog.show();
    }

    protected void hideSearchLoading() {
        // The isShowing check lets this be called any number of times, including from onDestroy.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * The bar under an empty result that reports the word as missing.
     */
    protected void showCarTipView(boolean show) {
        if (vCarTipLL == null) return;
        if (show) {
            vCarTipLL.bringToFront();
            vCarTipLL.setVisibility(View.VISIBLE);
            // The listener reads searchKey when tapped, so it reports the word current at that
            // moment.
            vCarTipTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipHelper.updateRelateTip(searchKey);
                }
            });
        } else {
            vCarTipLL.setVisibility(View.GONE);
        }
    }

    /**
     * Type "1" offers the tip's word (a tap searches it), type "2" only shows the tip's text.
     */
    protected void displayTipView(final TipEntity entity) {
        vRelatedTV.setVisibility(View.VISIBLE);
        if (TextUtils.equals(entity.getType(), TipEntity.TipType.TYPE_TIP_ERROR)) {
            String tip = "您要找的是不是：" + entity.getKeywords();
            // The span covers just the keyword at the end. For example, the 8-character prefix
            // plus the keyword "摩托" gives a tip length of 10 and start 8, so indices 8 to 10 are
            // underlined and clickable.
            int start = tip.length() - entity.getKeywords().length();
            SpannableString spannableString = new SpannableString(tip);
            spannableString.setSpan(new UnderlineSpan(), start, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    searchKey = entity.getKeywords();
                    // The host's search box is updated to the new word for either of these two
                    // activity types; other hosts skip this step.
                    if (getActivity() instanceof SearchMainActivity) {
                        ((SearchMainActivity) getActivity()).setSearchKey(searchKey);
                    } else if (getActivity() instanceof CarSearchActivityV133) {
                        ((CarSearchActivityV133) getActivity()).setSearchKey(searchKey);
                    }
                    vRelatedTV.setVisibility(View.GONE);
                    page = 1;
                    showSearchLoading();
                    // Page 1 is fetched directly with fetchNetTask rather than doSearch, and
                    // loadMoreSupport is not reset as doRefreshSearch does.
                    fetchNetTask(searchKey, 1);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called here, so only this color applies; the underline comes
                    // from the UnderlineSpan.
                    ds.setColor(getResources().getColor(R.color.c2eaee5));
                }
            }, start, tip.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            vRelatedTV.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan would receive no taps.
            vRelatedTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            vRelatedTV.setText(entity.getKeywords());
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed so it does not outlive the fragment.
        hideSearchLoading();
        super.onDestroy();
    }
}
