/*
 * Loads and deletes ride traces for TracesActivity. The user summary and the paged server rides
 * come asynchronously from the API on IO schedulers, while local rides are read and deleted
 * synchronously through a DAO. Results go back through Contact.View. Paged results pass through
 * NetTracePageSubscriber, which replaces the list for the first page and appends later pages
 * tagged with their page number. Server deletions use DeleteNetTraceSubscriber, which brackets the
 * request with a loading dialog.
 */
package com.ralrarix.motorfans.modules.ride.record;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.http.PaginationRetrofitSubscriber3;
import com.ralrarix.motorfans.locationservice.RideData;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity;
import com.ralrarix.motorfans.modules.ride.record.bean.NetTraceRecord;

import java.util.List;

class TracesPresenter extends BasePresenter<Contact.View> implements Contact.Presenter {
    /**
     * Set after the first successful summary load; later calls, reloads included, skip the
     * request.
     */
    private boolean userInfoLoaded = false;
    private final Contact.LocalTraceRecordDao localDao;

    TracesPresenter(Contact.View viewInterface) {
        super(viewInterface);
        this.localDao = new LocalTraceRecordDaoImpl();
    }


    @Override
    public void fetchUserTraceInfo(int userId, OnRetryClickListener listener) {
        if (userInfoLoaded) return;

        addDisposable(Api.ApiManager.getApi()
                .getUserTraceInfo(userId)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber<RidingDetailEntity>() {

                    @Override
                    public void onSuccess(RidingDetailEntity info) {
                        super.onSuccess(info);
                        userInfoLoaded = true;
                        viewInterface().setUserTraceInfo(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed summary shows the full error view with the caller's retry
                        // listener.
                        if (view != null) {
                            view.showErrorView(listener);
                        }
                    }
                })
        );
    }

    @Override
    public void fetchAllLocalTrace(int userId) {
        // Runs on the calling thread; the view receives the list directly.
        List<RideData> localTraces = localDao.fetchAllLocalTrace(userId);
        viewInterface().setLocalTraces(localTraces);
    }

    @Override
    public void fetchNetTrace(int userId, int page, OnRetryClickListener listener) {
        addDisposable(Api.ApiManager.getApi()
                .getNetTraces(userId, page, NET_TRACE_PAGE_SIZE)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new NetTracePageSubscriber(page, listener, viewInterface()))
        );
    }

    @Override
    public void deleteNetTrace(int traceId,int uid) {
        addDisposable(Api.ApiManager.getApi()
                .deleteNetTrace(traceId,uid)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new DeleteNetTraceSubscriber(traceId))
        );
    }

    @Override
    public void deleteLocalTrace(RideData rideData, int userId) {
        // The DAO reports success; on success the view removes the row, and it reloads if that row
        // is missing.
        if (localDao.deleteLocalTrace(rideData, userId)) {
            viewInterface().removeLocalTrace(rideData);
        } else {
            viewInterface().showToastMessage("删除失败");
        }
    }

    /**
     * Shows a loading dialog on start and dismisses it on completion, error or failure code;
     * success and the already-deleted code both tell the view to remove the trace.
     */
    private final class DeleteNetTraceSubscriber extends CommonRetrofitSubscriber<String> {
        private final int traceId;
        private static final int CODE_BUSY = 1013;
        private static final int CODE_ALREADY_DELETED = 2005;

        public DeleteNetTraceSubscriber(int traceId) {
            this.traceId = traceId;
        }

        @Override
        public void onSuccess(String aBoolean) {
            onDeleteSuccess(aBoolean);
        }

        @Override
        protected void onStart() {
            super.onStart();
            viewInterface().showLoadingDialog("删除中...");
        }

        public void onDeleteSuccess(String aBoolean) {
            super.onSuccess(aBoolean);
            if (view != null) {
                view.removeNetTrace(traceId);
            }
        }


        @Override
        protected void onFailureCode(int restCode, Result result) {
            super.onFailureCode(restCode, result);
            if (view == null) return;
            view.dismissLoadingDialog();
            // A trace the server already reports as gone is handled like a successful delete, so
            // the list refreshes.
            if (restCode == CODE_ALREADY_DELETED) {
                viewInterface().removeNetTrace(traceId);
            } else if (restCode == CODE_BUSY) {
                viewInterface().showToastMessage("删除失败，请稍后再试");
            } else {
                viewInterface().showToastMessage("删除失败，请稍后再试");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            if (view == null) return;
            view.dismissLoadingDialog();
        }

        @Override
        public void onComplete() {
            super.onComplete();
            viewInterface().dismissLoadingDialog();

        }
    }

    /**
     * Static, so it holds the view in its own field instead of reaching through the presenter.
     */
    private final static class NetTracePageSubscriber extends PaginationRetrofitSubscriber3<List<NetTraceRecord>> {
        private Contact.View view;

        @Override
        public void onSuccess(List<NetTraceRecord> netTraceRecords) {
            handleNetTraces(netTraceRecords);
        }

        NetTracePageSubscriber(int page, OnRetryClickListener listener, Contact.View view) {
            super(page, listener);
            this.view = view;
        }

        @Override
        protected void dispatchRetryListener(OnRetryClickListener listener) {
            if (view == null) return;
            // A first-page failure shows the full-screen error view; a later failure shows the
            // load-more error.
            if (isFirstPage()) {
                view.showErrorView(listener);
            } else {
                view.onLoadMoreError(listener);

            }
        }

        public void handleNetTraces(List<NetTraceRecord> netTraceRecords) {
            super.onSuccess(netTraceRecords);
            if (view != null) {
                // Hides any loading or error view before the rows are applied.
                view.dismissStateView();
                if (isFirstPage()) {
                    view.setNetTraces(netTraceRecords);
                } else {
                    view.appendNetTraces(page, netTraceRecords);
                }
            }

        }

        @Override
        protected void onAlwaysEmpty() {
            // nothing to do
        }
    }
}
