/*
 * Shows the paged chat list in a RecyclerView backed by a Pandora data set, asks ChatPresenter for
 * pages and renders its callbacks. The parent IndexMessageFragment drives edit mode, select-all,
 * delete and mark-all-read through IMessageListControl, and this fragment reports the selection
 * back to it. The page field is shared by initial load, load-more, pull-to-refresh, retry and
 * post-delete reload. pendingDeleteItems carries the chosen items from controlDelete until
 * notifyDelete or notifyDeleteError. Every change to the items is wrapped in startTransaction and
 * endTransaction.
 */
package com.ralrarix.motorfans.message.chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.GsonUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.message.ChatDetailActivity;
import com.ralrarix.motorfans.message.IndexMessageFragment;
import com.ralrarix.motorfans.message.entity.MessageChatEntityItem;
import com.ralrarix.motorfans.message.entity.PostPmsEntity;
import com.ralrarix.motorfans.message.impl.IMessageListControl;
import com.ralrarix.motorfans.message.vh.MessageNewListItemVH2;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class MessageNewListFragment extends CommonFragment implements Contact.View, IMessageListControl {

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    /**
     * The next page to request. It starts at 1 and advances only after a full page arrives. It
     * goes back to 1 on pull-to-refresh and after a delete.
     */
    int page = 1;

    RvAdapter2 adapter;

    ChatPresenter presenter;
    LoadMoreSupport loadMoreSupport;

    private PandoraRealRvDataSet<DataSet.Data> dataSet;

    /**
     * Filled by controlDelete with the checked items. notifyDelete removes them from the list, and
     * both outcomes clear it.
     */
    List<DataSet.Data> pendingDeleteItems;


    public static MessageNewListFragment newInstance() {
        return new MessageNewListFragment();
    }

    public MessageNewListFragment() {
        pendingDeleteItems = new ArrayList<>();
    }

    /**
     * The first request waits until the fragment first becomes visible. presenter is null until
     * initView has run.
     */
    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        if (null != presenter) {
            presenter.httpGetChatList(page);
        }
    }

    @Override
    protected void getIntentInfo() {

    }

    /**
     * Passes destruction on to the presenter, which holds the request subscriptions.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    /**
     * Creates the presenter first so that any later callback can use it. It then maps
     * MessageChatEntityItem to its view holder and builds the adapter chain.
     */
    @Override
    protected void initView() {
        initPresenter();
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(MessageChatEntityItem.class, new MessageNewListItemVH2.Creator(new MessageNewListItemVH2.ItemInteract() {
            @Override
            public void navigate2Detail(int position, int oppositeId) {

                MotorLogManager.track("A_XX0174000791");
                // Clears the unread flag on the item before the detail screen opens, so the list
                // already shows it as read on return.
                dataSet.startTransaction();

                DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(position);
                if (d != null && d instanceof MessageChatEntityItem) {
                    MessageChatEntityItem mce = ((MessageChatEntityItem) d);
                    mce.setIsnew(0);
                }
                dataSet.endTransaction();
                ChatDetailActivity.actionStart(getContext(), oppositeId);
            }

            @Override
            public void onCheckedChangedListener(int position, boolean isSelect) {
                Object d = dataSet.getRealDataSet().getDataByIndex(position);

                dataSet.startTransaction();
                if (d != null && d instanceof MessageChatEntityItem) {
                    MessageChatEntityItem mce = ((MessageChatEntityItem) d);
                    mce.isChecked = isSelect;
                }
                dataSet.endTransaction();

                updateSelectStatus();
            }

            @Override
            public void onEditChangedListener(int position) {
                dataSet.startTransaction();
                DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(position);
                if (d != null && d instanceof MessageChatEntityItem) {
                    MessageChatEntityItem mce = ((MessageChatEntityItem) d);
                    mce.setChecked(!mce.isChecked);
                }
                dataSet.endTransaction();
            }
        }));
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(lm);
        vRecyclerView.setItemAnimator(null);
        // The delegate returns false for every position, so each row gets a divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));

        // The RvAdapter2 is bound to the real data set so that data changes reach the adapter.
        // LoadMoreSupport then wraps it in a HeaderFooterAdapter for the load-more footer. The
        // RecyclerView must get the wrapper, not the inner adapter.
        adapter = new RvAdapter2<PandoraRealRvDataSet<DataSet.Data>>(dataSet);
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter<RvAdapter2<PandoraRealRvDataSet<DataSet.Data>>>(adapter));

        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // A failed load-more request is logged and reported to CrashReport. Loading more
                // is then stopped, so the footer does not keep retrying.
                try {
                    presenter.httpGetChatList(page);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    loadMoreSupport.setNoMore();
                }
            }
        });

        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh starts over at page 1 and clears any earlier no-more or error state of
                // the footer.
                page = 1;
                loadMoreSupport.reset();
                presenter.httpGetChatList(page);
            }
        });
    }

    @Override
    public void initPresenter() {
        if (null == presenter) {
            presenter = new ChatPresenter(this);
        }
    }


    @Override
    public void showNewsList(List<MessageChatEntityItem> list) {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        dismissStateView();

        if (page == 1) {
            dataSet.startTransaction();
            dataSet.clearAllData();
            dataSet.endTransaction();
            if (Check.isListNullOrEmpty(list)) {
                showEmptyView();
                return;
            }
        }

        dataSet.startTransaction();

        dataSet.addAll(wrapItems(list));
        dataSet.endTransaction();

        if (list.size() < 20) {
            loadMoreSupport.setNoMore();
        } else {
            loadMoreSupport.endLoadMore();
            page++;
        }
    }

    @Override
    public void showMessageError() {
        if (vPtrFrame.isRefreshing()) {
            vPtrFrame.refreshComplete();
        }

        // The full-screen error with retry appears only when nothing is on screen yet. Otherwise
        // the footer shows the error and keeps the loaded items.
        if (page == 1 && dataSet.getRealDataSet().getDataCount() == 0) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetChatList(page);
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    presenter.httpGetChatList(page);
                }
            });
        }
    }

    @Override
    public void showAllRead() {
        dataSet.startTransaction();
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(i);
            if (d != null && d instanceof MessageChatEntityItem) {
                MessageChatEntityItem mce = ((MessageChatEntityItem) d);
                mce.setIsnew(0);
                mce.isEdit = false;
            }
        }
        dataSet.endTransaction();
        dismissLoadingDialog();

        if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            ((IndexMessageFragment) getParentFragment()).setEdit(false);
            ((IndexMessageFragment) getParentFragment()).displayEditView(false);
        }
    }

    @Override
    public void showAllReadError() {
        dismissLoadingDialog();
    }

    @Override
    public void notifyDelete() {

        dataSet.startTransaction();
        for (DataSet.Data data : pendingDeleteItems) {
            dataSet.remove(data);
        }
        dataSet.endTransaction();

        dismissLoadingDialog();
        OrangeToast.showToast("消息删除成功！");
        pendingDeleteItems.clear();

        loadMoreSupport.reset();
        reloadAfterDelete();
    }

    @Override
    public void notifyDeleteError() {
        dismissLoadingDialog();
        pendingDeleteItems.clear();
    }

    /**
     * When the list is empty, edit status is reset and page 1 is loaded. Otherwise the selection
     * is recomputed and the list is reloaded from page 1.
     */
    private void reloadAfterDelete() {
        if (dataSet.getRealDataSet().getDataCount() == 0) {
            if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
                ((IndexMessageFragment) getParentFragment()).resetlEditStatus();
            }
            if (presenter != null) {
                page = 1;
                presenter.httpGetChatList(page);
            }
        } else {
            updateSelectStatus();
            if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
                ((IndexMessageFragment) getParentFragment()).resetSelectStatus();
            }
            page = 1;
            presenter.httpGetChatList(page);
        }

    }

    /**
     * Returns a new list with the same items, nulls included. Each MessageChatEntityItem's edit
     * flag is set to the parent's current edit mode so newly loaded rows match the rows already
     * shown. The parent's selection status is reset because new unchecked rows arrived.
     */
    private List<DataSet.Data> wrapItems(List<? extends DataSet.Data> pData) {
        boolean isEdit = isParentEditing();

        List<DataSet.Data> ret = new ArrayList<>();
        for (int i = 0; i < pData.size(); i++) {
            DataSet.Data d = pData.get(i);
            if (d != null && d instanceof MessageChatEntityItem) {
                ((MessageChatEntityItem) d).setEdit(isEdit);
            }
            ret.add(d);
        }

        if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            ((IndexMessageFragment) getParentFragment()).resetSelectStatus();
        }

        return ret;
    }

    @Override
    public void updateListEdit(boolean isBusinessEditStatus) {
        if (adapter == null || dataSet == null || dataSet.getRealDataSet().getDataCount() == 0) {
            return;
        }

        dataSet.startTransaction();
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(i);
            if (d != null && d instanceof MessageChatEntityItem) {
                ((MessageChatEntityItem) d).isEdit = isBusinessEditStatus;
            }
        }
        dataSet.endTransaction();
    }

    @Override
    public void updateAllSelect(boolean isAllSelect) {
        if (adapter == null || dataSet == null || dataSet.getCount() == 0) {
            return;
        }

        dataSet.startTransaction();
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(i);
            if (d != null && d instanceof MessageChatEntityItem) {
                ((MessageChatEntityItem) d).isChecked = isAllSelect;
            }
        }
        dataSet.endTransaction();
    }

    @Override
    public void controlDelete() {
        if (adapter == null || dataSet == null || dataSet.getCount() == 0) {
            return;
        }

        List<PostPmsEntity> deleteList = new ArrayList<>();
        //这里的item有checked状态，是dataSet中的bean

        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(i);
            if (d != null && d instanceof MessageChatEntityItem) {
                MessageChatEntityItem mce = ((MessageChatEntityItem) d);
                if (mce.isChecked()) {
                    //因为删除消息是特定的bean
                    deleteList.add(new PostPmsEntity(String.valueOf(IUserInfoHolder.userInfo.getUid()), String.valueOf(mce.getOppositeId())));
                    pendingDeleteItems.add(d);
                }
            }
        }

        if (Check.isListNullOrEmpty(deleteList)) {
            return;
        }

        String pValue = GsonUtil.toJson(deleteList);
        showLoadingDialog();
        presenter.httpDelete(pValue);
    }

    @Override
    public boolean checkDatasEmpty() {
        if (dataSet == null || dataSet.getRealDataSet().getDataCount() <= 0) {
            return true;
        }
        return false;
    }

    @Override
    public void controlAllRead() {
        showLoadingDialog();
        presenter.httpAllRead("2");
    }

    /**
     * Returns false when the parent is not an IndexMessageFragment.
     */
    private boolean isParentEditing() {
        boolean isEdit = false;
        if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            isEdit = ((IndexMessageFragment) getParentFragment()).getEdit();
        }
        return isEdit;
    }

    /**
     * The parent's delete control is active when at least one item is checked. Select-all is on
     * only when every item is checked: with 3 items, 3 checked gives true and 2 checked gives
     * false.
     */
    private void updateSelectStatus() {
        if (adapter == null || dataSet == null || dataSet.getCount() == 0) {
            return;
        }

        List<MessageChatEntityItem> selectList = new ArrayList<>();
        //这里的item有checked状态，是dataSet中的bean
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            DataSet.Data d = dataSet.getRealDataSet().getDataByIndex(i);
            if (d != null && d instanceof MessageChatEntityItem) {
                MessageChatEntityItem so = ((MessageChatEntityItem) d);
                if (so.isChecked()) {
                    selectList.add(so);
                }
            }
        }

        boolean isEmpty = Check.isListNullOrEmpty(selectList);

        if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            ((IndexMessageFragment) getParentFragment()).showDeleteViewStyle(!isEmpty);
            ((IndexMessageFragment) getParentFragment()).notifyAllSelectStatus(selectList.size() == dataSet.getRealDataSet().getDataCount());
        }
    }

    /**
     * Starts pull-to-refresh from code, which reloads page 1 through the PtrHandler set in
     * initListener.
     */
    public void allRefresh() {
        vPtrFrame.autoRefresh(true);
    }
}
