/*
 * Fills the circle tab of a label page. bindRelations ties LabelGroupImpl items to LabelGroupVH2
 * rows, and a tapped row opens ShortTopicDetailActivity2. requestRefresh and requestLoadMore call
 * the same getLabelGroup endpoint, with the refresh or the load parameters from
 * LabelFragmentPresenter. Both run through RxSchedulers.applyFlowableIo and return the Disposable
 * of their subscription. Results are widened to DataSet.Data lists and handed to onRefreshData or
 * onLoadMoreData.
 */
package com.ralrarix.motorfans.home.mvp;

import com.zenderen.android.http.RxSchedulers;
import com.ralrarix.motorfans.group.ShortTopicDetailActivity2;
import com.ralrarix.motorfans.home.api.LabelApiManager;
import com.ralrarix.motorfans.home.vovh.LabelEntity;
import com.ralrarix.motorfans.home.vovh.LabelGroupImpl;
import com.ralrarix.motorfans.home.vovh.LabelGroupVH2;
import com.ralrarix.motorfans.home.vovh.LabelGroupVO2;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Circle tab of a label: the circles tagged with it; a tap opens the circle.
 */
public class LabelGroupPresenter extends LabelFragmentPresenter {

    public LabelGroupPresenter(ILabelFragmentView view, LabelEntity entity) {
        super(view, entity);
    }

    @Override
    void bindRelations() {
        dataSet.registerDVRelation(LabelGroupImpl.class, new LabelGroupVH2.Creator(new LabelGroupVH2.ItemInteract() {
            @Override
            public void onItemClick(LabelGroupVO2 data) {
                // A tap does nothing while view is null.
                if (view == null) return;
                // The circle id goes out as a String, together with its shortType.
                ShortTopicDetailActivity2.startActivity(view.getAttachedContext(), String.valueOf(data.getId()), data.getShortType());
            }
        }));
    }

    @Override
    Disposable requestRefresh() {
        return LabelApiManager.getApi().getLabelGroup(getRefreshParams())
                .compose(RxSchedulers.<List<LabelGroupImpl>>applyFlowableIo())
                .subscribeWith(new RefreshSubscriber<List<LabelGroupImpl>>() {
                    @Override
                    public void onSuccess(List<LabelGroupImpl> groups) {
                        super.onSuccess(groups);
                        // A null reply is passed on as null rather than an empty list. The copy is
                        // needed because a List<LabelGroupImpl> is not a List<DataSet.Data> in
                        // Java generics.
                        onRefreshData(groups == null ? null : new ArrayList<DataSet.Data>(groups));
                    }
                });
    }

    @Override
    Disposable requestLoadMore() {
        // Uses the same endpoint as refresh, differing only in getLoadParams, so it returns the
        // same item type.
        return LabelApiManager.getApi().getLabelGroup(getLoadParams())
                .compose(RxSchedulers.<List<LabelGroupImpl>>applyFlowableIo())
                .subscribeWith(new RefreshLoadMoreSubscriber<List<LabelGroupImpl>>() {
                    @Override
                    public void onSuccess(List<LabelGroupImpl> groups) {
                        super.onSuccess(groups);
                        // As with refresh, null stays null and the items are copied into a
                        // DataSet.Data list.
                        onLoadMoreData(groups == null ? null : new ArrayList<DataSet.Data>(groups));
                    }
                });
    }
}
