/*
 * Shows the notification list: three summary header rows (system, praise and favorite, follow)
 * above paged MessageNotifyEntity rows, all held in one Pandora data set bound to the RecyclerView
 * adapter. NotifyPresenter performs the requests and reports back through the Contact.View methods
 * here. Changes to the data set are wrapped in startTransaction and endTransaction so the adapter
 * sees one update. Edit mode is owned by a parent IndexMessageFragment: this fragment reads it,
 * takes out or restores the header rows and reports selection state back to it. The page counter
 * starts at 1 and a request for page 1 rebuilds the whole list.
 */
package com.ralrarix.motorfans.message.notify;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.android.util.NotificationUtil;
import com.zenderen.android.util.OrangeToast;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.burylog.message.MessageEvent;
import com.ralrarix.motorfans.cars.FragmentContainerActivity;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.message.IndexMessageFragment;
import com.ralrarix.motorfans.message.NewType;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyTopEntity;
import com.ralrarix.motorfans.message.impl.IMessageListControl;
import com.ralrarix.motorfans.message.notify.sub.MessageSubListFragment;
import com.ralrarix.motorfans.message.system.MessageSystemDetailActivity;
import com.ralrarix.motorfans.message.vh.MessageNotifyListItemVH2;
import com.ralrarix.motorfans.message.vh.MessageNotifyListItemVO2;
import com.ralrarix.motorfans.message.vh.MessageNotifyTopVH2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

/**
 * <p>Title:MessageNotifyListFragment </p>
 * <p>Description: 消息通知列表页 </p>
 */
public class MessageNotifyListFragment extends CommonFragment implements MessageEvent, IMessageListControl, Contact.View {

    /**
     * Adds a load-more footer around the adapter. showMessageList, pull-to-refresh and deletion
     * set its state to no more, ended, reset or error.
     */
    LoadMoreSupport loadMoreSupport;

    @BindView(R.id.ptr_layout)
    MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;
    @BindView(R.id.layout_notification)
    FrameLayout mLayoutNotification;

    public static MessageNotifyListFragment newInstance() {
        return new MessageNotifyListFragment();
    }

    @Override protected void getIntentInfo() { }

    @Override protected int setContentViewId() {
        return R.layout.fragment_message_notify_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) return;
        // Checked on every resume, so the banner hides after the user turns notifications on in
        // system settings and returns.
        mLayoutNotification.setVisibility(NotificationUtil.areNotificationsEnabled(getActivity()) ? View.GONE : View.VISIBLE);
    }

    @Override protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The first load waits until the fragment is first visible. Every list request here and
        // the all-read request pass the type string "1".
        if (presenter != null) presenter.httpGetMessageList(page, "1");
    }

    @Override
    protected void initData() { }

    RvAdapter2 adapter;
    PandoraRealRvDataSet<DataSet.Data> dataSet;

    NotifyPresenter presenter;

    /**
     * Next page to request, 1-based. showMessageList treats page 1 as a fresh load that clears the
     * data set, and it only increments after a full page.
     */
    int page = 1;

    @Override
    protected void initView() {
        // The presenter must exist before the item callbacks below run, because they call it
        // directly.
        initPresenter();

        dataSet=new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(MessageNotifyTopEntity.class,
                new MessageNotifyTopVH2.Creator(new MessageNotifyTopVH2.ItemInteract() {
                    @Override public void navigate2SubList(int resId) {
                        // The ids come from the header entities built in initTopItem (1, 2, 3), so
                        // any id other than 1 or 2 is treated as the follow row.
                        if (resId == 1) {
                            //系统消息
                            MotorLogManager.track("A_XX0174000790");
                            // The entity is null until initTopItem runs. Clearing the red dot
                            // inside a transaction refreshes that header row before the next
                            // screen opens.
                            if (null != systemTopEntity && systemTopEntity.getRedNot() > 0) {
                                dataSet.startTransaction();
                                systemTopEntity.setRedNot(0);
                                dataSet.endTransaction();
                            }
                            Intent intent = new Intent(getActivity(), MessageSystemDetailActivity.class);
                            startActivity(intent);
                        } else if (resId == 2) {
                            //点赞+收藏
                            MotorLogManager.track("A_XX0174000893");
                            if (null != praiseTopEntity && praiseTopEntity.getRedNot() > 0) {
                                dataSet.startTransaction();
                                praiseTopEntity.setRedNot(0);
                                dataSet.endTransaction();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("arguments_type", "2");
                            // The praise sub list is opened with arguments_type "2" and the follow
                            // sub list with "3".
                            FragmentContainerActivity.startFragmentOverlay(getContext(), MessageSubListFragment.class, bundle);
                        } else {
                            //有摩友关注你
                            MotorLogManager.track("A_XX0174000894");
                            if (null != followTopEntity && followTopEntity.getRedNot() > 0) {
                                dataSet.startTransaction();
                                followTopEntity.setRedNot(0);
                                dataSet.endTransaction();
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("arguments_type", "3");
                            FragmentContainerActivity.startFragmentOverlay(getContext(), MessageSubListFragment.class, bundle);
                        }
                    }
                }));
        dataSet.registerDVRelation(MessageNotifyEntity.class,
                new MessageNotifyListItemVH2.Creator(new MessageNotifyListItemVH2.ItemInteract() {
                    @Override public void navigate2Detail(int itemPosition, MessageNotifyListItemVO2 data) {
                        //消息item跳转
                        MotorLogManager.track("A_XX0174000793");
                        // A read receipt is sent only for unread items. The detail screen opens
                        // either way, without waiting for the receipt result.
                        if(data.getStatus() == NewType.TYPE_NOT_VIEW) {// 着色并上传已读
                            String hasRead = presenter.getHasReadStrByCategory(data.getType(), data.getAction(), data.getId());
                            presenter.httpPublishHasRead(itemPosition, hasRead);// 回传消息已读
                        }
                        IntentUtil.toIntent(getContext(),data.getSubjectId()+"",data.getType(),data.getReplyId());
                    }

                    @Override public void onCheckedChangedListener(int itemPosition, boolean isChecked) {
                        // itemPosition indexes the real data set, which includes the header rows
                        // while they are present. Non-message entries are ignored. Afterwards
                        // updateDeleteView syncs the parent's delete button and its select-all
                        // state.
                        Object object = dataSet.getRealDataSet().getDataByIndex(itemPosition);
                        dataSet.startTransaction();
                        if(null != object && object instanceof MessageNotifyEntity) {
                            MessageNotifyEntity item = (MessageNotifyEntity) object;
                            item.isChecked = isChecked;
                        }
                        dataSet.endTransaction();
                        updateDeleteView();
                    }

                    // Toggles the checked flag from the row itself. Unlike
                    // onCheckedChangedListener, it does not call updateDeleteView afterwards.
                    @Override public void onEditChangedListener(int itemPosition) {
                        dataSet.startTransaction();
                        Object object = dataSet.getRealDataSet().getDataByIndex(itemPosition);
                        if(null != object && object instanceof MessageNotifyEntity) {
                            MessageNotifyEntity item = (MessageNotifyEntity) object;
                            item.setChecked(!item.isChecked);
                        }
                        dataSet.endTransaction();
                    }

                    @Override public void navigate2UserDetail(int userId) {
                        IntentUtil.toIntent(getContext(), String.valueOf(userId), "user_detail");
                    }
                }));

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        vRecyclerView.setLayoutManager(llm);
        // With no item animator, rows refreshed by a transaction change in place without
        // animation.
        vRecyclerView.setItemAnimator(null);

        // isIgnore always returns false, so a divider is drawn after every row, the header rows
        // included.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int itemPosition) {
                return false;
            }
        }));

        adapter = new RvAdapter2(dataSet);
        // After this binding, each endTransaction on the real data set notifies this adapter.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // The RecyclerView receives the footer-wrapping adapter, not the plain adapter.
        loadMoreSupport = LoadMoreSupport.attachedTo(vRecyclerView).withAdapter(new HeaderFooterAdapter(adapter));

        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
        // The loading state stays until showMessageList dismisses it or showMessageList replaces
        // it with the error view.
        showLoadingView();
    }

    @OnClick(R.id.layout_notification)
    public void openSystemNotification() {
        //开启系统通知
        MotorLogManager.track("A_XX0174000921");
        if (getActivity() == null) return;
        NotificationUtil.startNotificationActivity(getActivity());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A failing request is reported to Bugly and load-more is switched off, so the
                // footer stops calling this listener.
                try {
                    presenter.httpGetMessageList(page, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                    loadMoreSupport.setNoMore();
                }
            }
        });
        //下拉刷新
        vPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrame) {
                // Resetting page and load-more first makes showMessageList clear the list and
                // rebuild the header rows when the response arrives.
                page = 1;
                loadMoreSupport.reset();
                presenter.httpGetMessageList(page, "1");
            }
        });
    }

    public void refreshAll() {
        // Starts the pull-to-refresh animation, which runs onRefreshBegin and reloads page 1.
        vPtrFrame.autoRefresh(true);
    }

    @Override
    public void initPresenter() {
        if (presenter == null) {
            presenter = new NotifyPresenter(this);
        }
    }

    @Override
    public void showMessageList(List<MessageNotifyEntity> lst) {

        if (vPtrFrame.isRefreshing()) vPtrFrame.refreshComplete();
        dismissStateView();


        // On page 1 the list is cleared, the header rows are re-added (outside edit mode) and the
        // header counts are requested. An empty first page leaves only the header rows and ends
        // load-more.
        if (page == 1) {
            dataSet.startTransaction();
            dataSet.clearAllData();
            initTopItem();//初始化头部数据
            presenter.httpGetInformCue();// 获取头部提示
            dataSet.endTransaction();
            if (Check.isListNullOrEmpty(lst)) {
                loadMoreSupport.setNoMore();
                return;
            }
        }

        // 完成集合及选择状态的数据配置
        dataSet.startTransaction();
        dataSet.addAll(toEditableItems(lst));
        dataSet.endTransaction();

        // A page is full at 20 items. For example, 20 items on page 1 ends the load and sets page
        // to 2, while 13 items marks no more.
        if (lst.size() < 20) {
            loadMoreSupport.setNoMore();
        } else {
            loadMoreSupport.endLoadMore();
            page++;
        }
    }

    @Override
    public void notifyItemHasRead(int itemPosition) {
        dataSet.startTransaction();
        // Only a message entry at that index is marked viewed. A header entry at the same index is
        // left alone.
        Object object = dataSet.getRealDataSet().getDataByIndex(itemPosition);
        if(null != object && object instanceof MessageNotifyEntity) {
            MessageNotifyEntity item = (MessageNotifyEntity) object;
            item.setStatus(NewType.TYPE_VIEWED);
        }
        dataSet.endTransaction();
    }

    @Override
    public void notifyDelete() {
        dataSet.startTransaction();
        // pendingDeleteItems was filled by controlDelete. The entries are removed here only after
        // the server has confirmed the delete.
        for (DataSet.Data item : pendingDeleteItems) {
            dataSet.remove(item);
        }
        dataSet.endTransaction();

        dismissLoadingDialog();
        OrangeToast.showToast("消息删除成功！");
        pendingDeleteItems.clear();
        // load-more is reset because refreshAfterDelete requests page 1 again.
        loadMoreSupport.reset();

        refreshAfterDelete();
    }

    /**
     * 删除之后刷新
     */
    private void refreshAfterDelete() {
        // If the list is left empty, the parent leaves edit mode and page 1 is reloaded. Otherwise
        // the delete controls and selection are re-synced and page 1 is requested again.
        if (dataSet.getRealDataSet().getDataCount() == 0) {
            if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
               ((IndexMessageFragment)getParentFragment()).resetlEditStatus();
            }
            if (presenter != null) {
                // Setting page to 1 makes the coming response clear the list and rebuild it.
                page = 1;
                presenter.httpGetMessageList(page, "1");
            }
        } else {
            updateDeleteView();
            if (getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
                ((IndexMessageFragment)getParentFragment()).resetSelectStatus();
            }
            page = 1;
            presenter.httpGetMessageList(page, "1");
        }
    }

    @Override
    public void notifyDeleteError() {
        dismissLoadingDialog();
        // The rows stay in the list. Clearing the pending list keeps stale entries out of the next
        // delete attempt.
        pendingDeleteItems.clear();
    }

    @Override
    public void showMessageError() {
        if (this.vPtrFrame != null && this.vPtrFrame.isRefreshing()) this.vPtrFrame.refreshComplete();
        // The full-screen error is shown only when the first page fails and nothing is displayed.
        // Otherwise the footer shows the error, and its retry repeats the request for the current
        // page.
        if (page == 1 && dataSet.getRealDataSet().getDataCount() == 0) {
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetMessageList(page, "1");
                }
            });
        } else {
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    loadMoreSupport.showLoading();
                    presenter.httpGetMessageList(page, "1");
                }
            });
        }
    }

    /**
     * The header entities are created once in initTopItem and reused across refreshes, so
     * showInformCue and the red-dot clearing change the same objects that sit in the data set.
     */
    MessageNotifyTopEntity systemTopEntity;
    MessageNotifyTopEntity praiseTopEntity;
    MessageNotifyTopEntity followTopEntity;

    @Override
    public void showInformCue(MessageInformCueEntity informCueEntity) {
        //未获取到数据暂时返回
        if (informCueEntity == null) return;
        // All three header rows are updated in one transaction, and each count becomes that row's
        // red dot.
        dataSet.startTransaction();
        // 系统消息
        systemTopEntity.setContent(informCueEntity.getRecSysMsgDesc());
        systemTopEntity.setRedNot(informCueEntity.getOfficialCnt());
        // 点赞
        praiseTopEntity.setContent(informCueEntity.getRecPraFacDesc());
        praiseTopEntity.setRedNot(informCueEntity.getPraFacCnt());
        // 关注
        followTopEntity.setContent(informCueEntity.getRecFollowDesc());
        followTopEntity.setRedNot(informCueEntity.getFollowsCnt());
        // 回调通知item更新
        dataSet.endTransaction();
    }

    @Override
    public void showAllRead() {
        // The parent leaves edit mode first, so isEditMode is false when updateListEdit(false)
        // below calls initTopItem to restore the header rows.
        if(getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            ((IndexMessageFragment)getParentFragment()).setEdit(false);
            ((IndexMessageFragment)getParentFragment()).displayEditView(false);
        }

        dataSet.startTransaction();
        for(int i = 0; i < dataSet.getRealDataSet().getDataCount();i++){
            Object object = dataSet.getRealDataSet().getDataByIndex(i);
            if(null != object && object instanceof MessageNotifyEntity) {
                MessageNotifyEntity item = (MessageNotifyEntity) object;
                item.setStatus(NewType.TYPE_VIEWED);
                item.isEdit = false;
            }
        }
        // 重置头部红点提示
        systemTopEntity.setRedNot(0);
        followTopEntity.setRedNot(0);
        praiseTopEntity.setRedNot(0);
        dataSet.endTransaction();

        // 关闭多选模式并更新UI
        updateListEdit(false);
        dismissLoadingDialog();
    }

    @Override
    public void showAllReadError() {
        dismissLoadingDialog();
    }

    @Override
    public void initTopItem() {
        // In edit mode the header rows stay out. updateListEdit(false) adds them back when edit
        // mode ends.
        if(isEditMode()){
            return;
        }
        if (systemTopEntity == null) systemTopEntity = new MessageNotifyTopEntity(1, "官方助手");
        if (praiseTopEntity == null) praiseTopEntity = new MessageNotifyTopEntity(2, "点赞与收藏");
        if (followTopEntity == null) followTopEntity = new MessageNotifyTopEntity(3, "有摩友关注你");
        // The header rows are inserted at indices 0 to 2 so they lead the list ahead of any
        // messages.
        dataSet.add(0, systemTopEntity);
        dataSet.add(1, praiseTopEntity);
        dataSet.add(2, followTopEntity);
    }

    @Override
    public void removeTopItem() {
        dataSet.remove(systemTopEntity);
        dataSet.remove(praiseTopEntity);
        dataSet.remove(followTopEntity);
    }

    /**
     * 处理Item,其中不含头部
     */
    private List<DataSet.Data> toEditableItems(List<? extends DataSet.Data> items) {
        // New rows take the current edit flag, so a page loaded during edit mode shows checkboxes
        // like the rows already listed.
        boolean isEdit = isEditMode();
        List<DataSet.Data> onlyFeed = new ArrayList<>();
        // 构造真实FeedLst
        for(int i = 0 ; i < items.size(); i++){
            DataSet.Data data = items.get(i);
            if(null != data && data instanceof MessageNotifyEntity) {
                MessageNotifyEntity entity = (MessageNotifyEntity) data;
                entity.setEdit(isEdit);
            }
            onlyFeed.add(data);
        }


        // The parent's select status is reset whenever rows are prepared, because the new rows
        // arrive unchecked.
        if(getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            ((IndexMessageFragment)getParentFragment()).resetSelectStatus();
        }
        return onlyFeed;
    }

    /**
     * Holds the entries chosen by controlDelete while the delete request runs. notifyDelete and
     * notifyDeleteError both clear it.
     */
    List<DataSet.Data> pendingDeleteItems = new ArrayList<>();

    // 是否显示编辑模式
    @Override
    public void updateListEdit(boolean isDelete){
        if (adapter == null) return;
        // Nothing is done while the data set is empty.
        if (dataSet == null || dataSet.getCount() == 0) return;
        dataSet.startTransaction();
        if (isDelete){// 删除状态
            // The header rows are taken out while deleting, so the real data set then holds only
            // messages.
            removeTopItem();
        }else {// 删除取消状态
            initTopItem();
            vRecyclerView.scrollToPosition(0);
        }

        // 真实列表设置编辑模式
        for(int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++){
            Object object = dataSet.getRealDataSet().getDataByIndex(i);
            if(null != object && object instanceof MessageNotifyEntity) {
                MessageNotifyEntity item = (MessageNotifyEntity) object;
                item.setEdit(isDelete);
                // Leaving edit mode also clears every checkbox. Entering edit mode keeps the
                // existing checked flags.
                if(!isDelete)   item.setChecked(isDelete);
            }
        }

        dataSet.endTransaction();
    }

    // 全选或取消全选
    @Override
    public void updateAllSelect(boolean isAllSelect) {
        if (adapter == null) return;
        if (dataSet == null || dataSet.getCount() == 0) return;

        // 更新真实选择数据
        dataSet.startTransaction();
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            Object object = dataSet.getRealDataSet().getDataByIndex(i);
            if(null != object && object instanceof MessageNotifyEntity) {
                MessageNotifyEntity item = (MessageNotifyEntity) object;
                // Only message rows are set. Header rows are unaffected.
                item.isChecked = isAllSelect;
            }
        }
        dataSet.endTransaction();
    }

    // 删除消息
    @Override
    public void controlDelete() {
        if (adapter == null) return;
        if (dataSet == null || dataSet.getCount() == 0) return;
        StringBuilder deleteIds = new StringBuilder();

        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            // 选择待删除的item
            Object object = dataSet.getRealDataSet().getDataByIndex(i);
            if(null != object && object instanceof MessageNotifyEntity) {
                MessageNotifyEntity item = (MessageNotifyEntity) object;
                if(item.isChecked()) {
                    // Ids are joined with commas, for example checked ids 5 and 9 give "5,9". If
                    // nothing is checked, the method returns below without a request.
                    if(TextUtils.isEmpty(deleteIds)){
                        deleteIds.append(item.id);
                    }else {
                        deleteIds.append("," + item.id);
                    }
                    pendingDeleteItems.add(item);
                }
            }
        }

        if(TextUtils.isEmpty(deleteIds)){
            return;
        }

        showLoadingDialog();
        presenter.httpDelete(deleteIds.toString());
    }

    @Override
    public boolean checkDatasEmpty() {
        // Returns true when the data set is missing, empty, or holds only header rows.
        if (dataSet == null) return true;
        // 去掉消息头部
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            if (dataSet.getRealDataSet().getDataByIndex(i) instanceof MessageNotifyEntity) return false;
        }
        return true;
    }

    @Override
    public void controlAllRead() {
        // The loading dialog is dismissed by showAllRead or showAllReadError.
        showLoadingDialog();
        presenter.httpAllRead("1");
    }

    private boolean isEditMode(){
        // Without an IndexMessageFragment parent, edit mode is treated as off.
        if(getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            return ((IndexMessageFragment)getParentFragment()).getEdit();
        }else {
            return false;
        }
    }

    // 编辑模式中显示状态
    private void updateDeleteView() {
        if (adapter == null) return;
        if (dataSet == null || dataSet.getCount() == 0) return;

        List<Object> deleteItems = new ArrayList<>();
        boolean deleteEmpty = false;
        for (int i = 0; i < dataSet.getRealDataSet().getDataCount(); i++) {
            // 选择待删除的item
            Object object = dataSet.getRealDataSet().getDataByIndex(i);
            if(null != object && object instanceof MessageNotifyEntity) {
                MessageNotifyEntity item = (MessageNotifyEntity) object;
                if(item.isChecked()){
                    deleteItems.add(object);
                }
            }
        }
        // The parent shows the delete style when at least one row is checked. Select-all is
        // reported as true when the checked count equals the whole real data count. In edit mode
        // the header rows are removed, so for example 3 messages with 3 checked gives true.
        deleteEmpty = Check.isListNullOrEmpty(deleteItems);

        if(getParentFragment() != null && getParentFragment() instanceof IndexMessageFragment) {
            // 删除状态不为空则显示删除状态
            ((IndexMessageFragment)getParentFragment()).showDeleteViewStyle(!deleteEmpty);
            ((IndexMessageFragment)getParentFragment()).notifyAllSelectStatus(deleteItems.size() == dataSet.getRealDataSet().getDataCount() ? true : false);
        }
    }
}
