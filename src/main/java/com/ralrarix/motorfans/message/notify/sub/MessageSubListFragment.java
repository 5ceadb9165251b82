/*
 * Shows one paged list of notifications whose kind comes from the ARGUMENTS_TYPE argument.
 * initView creates the presenter and a Pandora data set drawn by RvAdapter2, which is wrapped for
 * load-more paging. First visibility, pull-to-refresh, load-more and both retry buttons all call
 * presenter.httpGetMessageList with the shared pageIndex, and the presenter answers through the
 * Contact.View callbacks. pageIndex always names the next page to fetch: it is set to 1 on refresh
 * and goes up only after a full page arrives. Tapping an unread row asks the presenter to mark it
 * read and then opens a detail screen.
 */
package com.ralrarix.motorfans.message.notify.sub;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.CommonToolbar;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.HeaderFooterAdapter;
import com.zenderen.base.LoadMoreLayout;
import com.zenderen.base.LoadMoreSupport;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.ui.ptr.MtPullToRefreshLayout;
import com.ralrarix.motorfans.common.utils.ActivityCollector;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.message.MotorMessageApi;
import com.ralrarix.motorfans.message.NewType;
import com.ralrarix.motorfans.message.entity.MessageInformCueEntity;
import com.ralrarix.motorfans.message.entity.MessageNotifyEntity;
import com.ralrarix.motorfans.message.notify.Contact;
import com.ralrarix.motorfans.message.notify.NotifyPresenter;
import com.ralrarix.motorfans.message.vh.MessageNotifyListItemVO2;
import com.ralrarix.motorfans.message.vh.MessagePraiseAndCollectVH2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.IntentUtil;
import com.tencent.bugly.crashreport.CrashReport;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class MessageSubListFragment extends CommonFragment implements Contact.View{

    /**
     * Read from the arguments in onCreate; "2" selects the praise-and-collect title, tracking and
     * navigation, and any other value, null included, takes the other branch.
     */
    @MotorMessageApi.NotifyType String notifyType;

    public static final String ARGUMENTS_TYPE = "arguments_type";
    @BindView(R.id.ptr_layout) MtPullToRefreshLayout vPtrFrame;
    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2 adapter;
    LoadMoreSupport loadMoreSupport;

    NotifyPresenter presenter;

    /**
     * Next page to request; starts at 1, which also marks the response that replaces the list
     * instead of adding to it.
     */
    int pageIndex=1;

    @Override
    protected int setContentViewId() {
        return R.layout.app_pull_recyclerview;
    }

    @Override
    protected void getIntentInfo() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments notifyType stays null, which every later check treats as the non-"2"
        // case.
        if(getArguments()!=null)
            notifyType =getArguments().getString(ARGUMENTS_TYPE);
    }

    @Override
    protected boolean needShowToolbar() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        showLoadingView();
        // The presenter is created in initView; the null check skips the first request if that has
        // not happened yet.
        if(presenter!=null)
            presenter.httpGetMessageList(pageIndex,notifyType);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        if(this.toolbar==null) return;
        final CommonToolbar toolbar=(CommonToolbar)this.toolbar;
        // The same "2" test picks the title and the page tracking event, matching the branches
        // used when an item is tapped.
        if(TextUtils.equals(notifyType, "2")){
            toolbar.setTitle("点赞与收藏");
            MotorLogManager.track("P_XX0196");
        } else {
            toolbar.setTitle("有摩友关注你");
            MotorLogManager.track("P_XX0197");
        }

        toolbar.setOnToolbarClickListener(new CommonToolbar.SimpleToolbarClickListener(){
            @Override
            public void onBackViewClicked() {
                if(ActivityCollector.isActivityExist(MTMainActivity.class)){
                    //MTMainActivity存在则，执行finish()返回到MTMainActivity
                    getActivity().finish();
                }else{
                    //MTMainActivity不存在则，启动MTMainActivity
                    Intent intent = new Intent(getContext(), MTMainActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The presenter must exist before the item callbacks and the listeners below can use it.
        initPresenter();
        dataSet= new PandoraRealRvDataSet<>(Pandora.real());


        // Rows of type MessageNotifyEntity are drawn by the MessagePraiseAndCollectVH2 creator,
        // which also receives notifyType and the tap callbacks.
        dataSet.registerDVRelation(MessageNotifyEntity.class, new MessagePraiseAndCollectVH2.Creator(notifyType,
                new MessagePraiseAndCollectVH2.ItemInteract() {
            @Override
            public void navigate2Detail(int position,MessageNotifyListItemVO2 vo) {
                // Only unread rows send the has-read request; the row position travels with it so
                // that notifyItemHasRead can later update that entry locally.
                if(vo.getStatus()==NewType.TYPE_NOT_VIEW){
                    String str=presenter.getHasReadStrByCategory(vo.getType(),vo.getAction(),vo.getId());
                    presenter.httpPublishHasRead(position,str);
                }
                if(TextUtils.equals(notifyType, "2")){
                    MotorLogManager.track("A_XX0196000896");
                    // A praise on a reply also passes the reply id; other praises and every other
                    // action open the subject by its id and type only.
                    if(NewType.TYPE_ACTION_PRAISE== vo.getAction()){
                        if(vo.getSubjectType() == NewType.TYPE_SUBJECT_REPLY){
                            IntentUtil.toIntent(getContext(),""+vo.getSubjectId(), vo.getType(), vo.getReplyId());
                        } else {
                            IntentUtil.toIntent(getContext(),""+vo.getSubjectId(), vo.getType());
                        }
                    }else{
                        IntentUtil.toIntent(getContext(),""+vo.getSubjectId(),vo.getType());
                    }
                } else {
                    MotorLogManager.track("A_XX0197000897");
                    // For the non-"2" list a tap opens the profile of the sender given by getFrom.
                    IntentUtil.toIntent(getContext(), "" + vo.getFrom(), "person_detail");
                }
            }

            @Override
            public void navigate2UserDetail(int uid) {
                IntentUtil.toIntent(getContext(), String.valueOf(uid),"user_detail");
            }
        }));


        final LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        vRecyclerView .setLayoutManager(layoutManager);

        // With no item animator, in-place updates such as the read status redraw without any
        // change animation.
        vRecyclerView.setItemAnimator(null);
        // The divider delegate never ignores a position, so every row gets a divider.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {
            @Override
            public boolean isIgnore(int pos) {
                return false;
            }
        }));


        adapter=new RvAdapter2(dataSet);
        // Links the real data set to the adapter so that edits made to dataSet reach the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);

        // The adapter is wrapped in a HeaderFooterAdapter so load-more can add its footer; the
        // RecyclerView gets this wrapper, not the adapter itself.
        loadMoreSupport=LoadMoreSupport.attachedTo(vRecyclerView)
                .withAdapter(new HeaderFooterAdapter(adapter));


        vRecyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    @Override
    protected void initListener() {
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // If the request cannot even be started, the exception goes to the crash reporter
                // and load-more stops, so the footer does not stay in its loading state.
                try {
                    presenter.httpGetMessageList(pageIndex,notifyType);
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
                // A pull starts a refresh only when the content is already scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The page and the load-more state are reset before the request, so an earlier
                // setNoMore does not block paging after the refresh.
                pageIndex=1;
                loadMoreSupport.reset();
                presenter.httpGetMessageList(pageIndex,notifyType);
            }
        });
    }

    @Override
    public void initPresenter() {
        if(presenter==null)
            presenter=new NotifyPresenter(this);
    }

    @Override
    public void showMessageList(List<MessageNotifyEntity> list) {

        // Ends the pull-to-refresh animation when this response answers a refresh.
        if(vPtrFrame.isRefreshing())
            vPtrFrame.refreshComplete();
        dismissStateView();
        // A first page replaces the list. An empty or null first page shows the empty view and
        // returns before the paging checks below.
        if(pageIndex==1){
            dataSet.startTransaction();
            dataSet.clearAllData();
            dataSet.endTransaction();
            if(Check.isListNullOrEmpty(list)){
                showEmptyView();
                return;
            }
        }

        dataSet.startTransaction();
        // The entities are converted by Utility.transform before they are added to the data set.
        dataSet.addAll(Utility.transform(list));
        dataSet.endTransaction();



        // A page holds up to 20 items. For example, 20 items on page 1 reopen load-more and make
        // pageIndex 2, while 13 items mark the end and leave pageIndex unchanged.
        if(list.size()<20){
            loadMoreSupport.setNoMore();
        }else{
            loadMoreSupport.endLoadMore();
            pageIndex++;
        }

    }

    @Override
    public void notifyItemHasRead(int position) {
        dataSet.startTransaction();
        // The position comes from the tap. The entry's status is changed in place inside a
        // transaction, and a missing or non-entity row is ignored.
        DataSet.Data data=dataSet.getRealDataSet().getDataByIndex(position);
        if(data!=null&&data instanceof MessageNotifyEntity){
            MessageNotifyEntity notifyEntity=(MessageNotifyEntity)data;
            notifyEntity.setStatus(NewType.TYPE_VIEWED);
        }
        dataSet.endTransaction();
    }


    @Override
    public void showMessageError() {
        if(vPtrFrame!=null && vPtrFrame.isRefreshing())
            vPtrFrame.refreshComplete();

        // A failure with nothing shown yet replaces the screen with a retry view; otherwise the
        // current rows stay and the footer shows the retry. Both retries request the current
        // pageIndex, which a failure never advances.
        if(pageIndex==1 && dataSet.getRealDataSet().getDataCount()==0){
            showErrorView(new StateView.OnRetryClickListener() {
                @Override
                public void onRetryClick() {
                    presenter.httpGetMessageList(pageIndex,notifyType);
                }
            });
        }else{
            loadMoreSupport.showError(new LoadMoreLayout.OnRetryClickListener() {
                @Override
                public void onRetryClick() {//载入更多区点击后，请求
                    loadMoreSupport.showLoading();
                    presenter.httpGetMessageList(pageIndex, notifyType);
                }
            });
        }
    }

    /**
     * This and the callbacks below are left empty; this fragment requests only the list and the
     * has-read update, which use other callbacks.
     */
    @Override
    public void removeTopItem() {

    }


    @Override
    public void initTopItem() {

    }

    @Override
    public void notifyDelete() {

    }

    @Override
    public void notifyDeleteError() {

    }

    @Override
    public void showAllRead() {

    }
    @Override
    public void showAllReadError() {

    }
    @Override
    public void showInformCue(MessageInformCueEntity entity) {

    }
}
