/*
 * Shows the current user's locally cached viewed history and keeps a set of selected entries for
 * deletion. On the first onResume it registers a listener on that user's ViewHistoryCache. The
 * cache's mounting, mounted and changed callbacks switch the view between loading and content,
 * push the entity list to the view and clear every selection. selectedItems is observable: each
 * change turns the view's delete control on only while at least one entry is selected. Deletes go
 * through the cache for the current uid, and onDestroy removes the listener again.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;

import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache;

import java.util.List;

class ViewedHistoryPresenter extends BasePresenter<Contract.View>
        implements Contract.Presenter<Object> {

    /**
     * ObservableArrayList keeps duplicates, so selecting the same entity twice takes two deselects
     * before it is gone.
     */
    private final ObservableArrayList<ViewedCacheEntityV150> selectedItems = new ObservableArrayList<>();
    /**
     * Built once in the constructor and reused for both registration and removal, so removal finds
     * the same instance.
     */
    ViewHistoryCache.OnCacheChangedListener cacheListener;
    /**
     * Stops repeated onResume calls from adding the listener more than once.
     */
    private boolean listenerRegistered = false;
    /**
     * Remembers which user's cache holds the listener, so onDestroy removes it from that cache
     * even if the logged-in uid has changed.
     */
    private int registeredUid;

    @Override
    public void addSelected(Object selected) {
        select((ViewedCacheEntityV150) selected);
    }

    @Override
    public void removeSelected(Object cancel) {
        deselect((ViewedCacheEntityV150) cancel);
    }

    ViewedHistoryPresenter(Contract.View<ViewedCacheEntityV150> view) {
        super(view);

        // Each callback returns early once the view is gone. Each one clears the selection because
        // the list those entries belonged to is being replaced.
        cacheListener = new ViewHistoryCache.OnCacheChangedListener() {
            @Override
            public void onMounting() {
                if (null == ViewedHistoryPresenter.this.view) {
                    return;
                }
                // Mounting only shows the loading view; no data is pushed until onMounted.
                ViewedHistoryPresenter.this.view.showLoadingView();
                selectedItems.clear();
            }

            @Override
            public void onMounted(List<ViewedCacheEntityV150> entities) {
                if (null == ViewedHistoryPresenter.this.view) {
                    return;
                }
                ViewedHistoryPresenter.this.view.dismissStateView();
                view.updateHistory(entities);
                selectedItems.clear();
            }

            @Override
            public void onChanged(List<ViewedCacheEntityV150> entities) {
                if (null == ViewedHistoryPresenter.this.view) {
                    return;
                }
                ViewedHistoryPresenter.this.view.dismissStateView();
                view.updateHistory(entities);
                selectedItems.clear();
            }
        };

        /*selectedItems的变化引发删除按钮的变化*/
        selectedItems.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<ViewedCacheEntityV150>>() {
            // The control follows the list size: one select gives size 1 and active true, and a
            // clear gives size 0 and active false.
            private void updateDeleteActive() {
                if (null != ViewedHistoryPresenter.this.view) {
                    ViewedHistoryPresenter.this.view.setDeleteActive(selectedItems.size() > 0);
                }
            }

            @Override
            public void onChanged(ObservableList<ViewedCacheEntityV150> sender) {
                updateDeleteActive();
            }

            @Override
            public void onItemRangeChanged(ObservableList<ViewedCacheEntityV150> sender,
                                           int positionStart, int itemCount) {
                updateDeleteActive();
            }

            @Override
            public void onItemRangeInserted(ObservableList<ViewedCacheEntityV150> sender,
                                            int positionStart, int itemCount) {
                updateDeleteActive();
            }

            @Override
            public void onItemRangeMoved(ObservableList<ViewedCacheEntityV150> sender, int fromPosition,
                                         int toPosition, int itemCount) {
                updateDeleteActive();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<ViewedCacheEntityV150> sender,
                                           int positionStart, int itemCount) {
                updateDeleteActive();
            }
        });
    }

    private int currentUid() {
        return IUserInfoHolder.userInfo.getUid();
    }

    @Override
    public void fetchHistory(int id, int page, OnRetryClickListener listener) {
        // NA
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!listenerRegistered) {
            // The listener is added on the first onResume, so cache events before that point are
            // not received.
            registeredUid = currentUid();
            ViewHistoryCache.getInstance(registeredUid).addOnCacheChangedListener(cacheListener);
            listenerRegistered = true;
        }
    }

    @Override
    public void deleteAll() {
        // Uses the uid at call time, not registeredUid.
        ViewHistoryCache.getInstance(currentUid()).deleteAll();
    }

    @Override
    public void deleteCurrentSelected() {
        // Passes the live selection list itself to the cache.
        ViewHistoryCache.getInstance(currentUid()).delete(selectedItems);
    }

    public void select(ViewedCacheEntityV150 item) {
        selectedItems.add(item);
    }

    public void deselect(ViewedCacheEntityV150 item) {
        selectedItems.remove(item);
    }

    @Override
    public void clearTmpSelected() {
        selectedItems.clear();
    }

    @Override
    public void onDestroy() {
        // Falls back to the current uid when no listener was registered.
        ViewHistoryCache
                .getInstance(listenerRegistered ? registeredUid : currentUid())
                .removeOnCacheChangedListener(cacheListener);
        listenerRegistered = false;

        // Clearing fires the list callback, so the delete control is updated before
        // super.onDestroy runs.
        selectedItems.clear();
        super.onDestroy();
    }
}
