/*
 * Base fragment for a search result tab that keeps the current keyword and reruns the subclass's
 * doRefreshSearch whenever that keyword changes. The keyword first comes from the arguments. It is
 * replaced by SearchMainActivity's keyword on first visibility, and is later compared against the
 * activity's keyword each time the tab becomes visible again, or against the value passed to
 * notifyEditChanged. A shared progress dialog is shown before every refresh after the first one,
 * which uses showLoadingView instead.
 */
package com.ralrarix.motorfans.search.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.common.ui.dialog.MotorProgressDialog;
import com.ralrarix.motorfans.search.SearchMainActivity;

public abstract class CommonSearchFragment extends CommonFragment {

    public static final String SEARCH_KEY = "intent_search_key";

    public static final String SEARCH_TYPE = "intent_search_type";
    public static final String SEARCH_TAB = "intent_search_tab";

    @Nullable
    protected String searchKey = null;
    /**
     * Starts as "" but getIntentInfo overwrites it with null when the arguments lack SEARCH_TYPE,
     * since Bundle.getString returns null for a missing key.
     */
    protected String searchType = "";
    protected String tabName;

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        // When hosted by SearchMainActivity, the activity's keyword replaces the one from the
        // arguments before the first search.
        parasSearchKey();
        doRefreshSearch(searchKey);
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity activity = ((SearchMainActivity) getActivity());
            if (activity != null) {
                String currentSearchKey = activity.getSearchKey();
                // Empty keywords and the keyword already searched are ignored, so revisiting the
                // tab without a new search does not reload it.
                if (!TextUtils.isEmpty(currentSearchKey) && !currentSearchKey.equals(this.searchKey)) {
                    this.searchKey = currentSearchKey;
                    showSearchDialog();
                    doRefreshSearch(searchKey);
                }
            }
        }
    }

    @Override
    protected void getIntentInfo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchKey = bundle.getString(SEARCH_KEY);
            searchType = bundle.getString(SEARCH_TYPE);
            tabName = bundle.getString(SEARCH_TAB);
        }

    }

    public void notifyEditChanged(String currentSearchKey) {
        if (TextUtils.isEmpty(currentSearchKey) || TextUtils.equals(currentSearchKey, this.searchKey))
            return;
        this.searchKey = currentSearchKey;
        showSearchDialog();
        doRefreshSearch(searchKey);
    }

    public abstract void doRefreshSearch(String keyword);

    protected void doSearch() {

    }

    protected void parasSearchKey() {
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity activity = ((SearchMainActivity) getActivity());
            if (activity != null) searchKey = activity.getSearchKey();
        }
    }

    protected String getActivitySearchKey() {
        if (getActivity() instanceof SearchMainActivity) {
            SearchMainActivity activity = ((SearchMainActivity) getActivity());
            if (activity != null) {
                return activity.getSearchKey();
            }
        }
        // Outside SearchMainActivity this returns an empty string rather than null.
        return "";
    }

    private MotorProgressDialog progressDialog;

    public void showSearchDialog() {
        // Does nothing while detached; the dialog is created once and reused for later searches.
        if (getContext() == null) return;
        if(progressDialog == null) progressDialog = new MotorProgressDialog(getContext());
        progressDialog.show();
    }

    public void hideSearchDialog() {
        if(progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }
}
