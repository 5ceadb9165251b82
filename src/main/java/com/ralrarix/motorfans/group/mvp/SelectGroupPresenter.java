/*
 * Drives a group picker screen that lists recently used groups stored locally through LitePal,
 * then a server list of hot groups, and switches to server search results while the user types.
 * initRecyclerView must run first because it creates the data set that prepare, the text handlers
 * and every network callback write into. Picking a row, or creating a new group from the typed
 * text, moves that group to the front of the stored recent list and finishes the attached activity
 * with it as the result. Search replies for a keyword other than the latest one are dropped.
 */
package com.ralrarix.motorfans.group.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.http.RetrofitException;
import com.zenderen.android.http.RxSchedulers;
import com.zenderen.android.log.L;
import com.zenderen.android.mvp.BasePresenter;
import com.ralrarix.motorfans.burylog.home.LogMotionPublish;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.group.api.GroupApiManager;
import com.ralrarix.motorfans.group.vo.CreateGroupVH2;
import com.ralrarix.motorfans.group.vo.CreateGroupVO2;
import com.ralrarix.motorfans.group.vo.GroupEntity;
import com.ralrarix.motorfans.group.vo.SelectGroupNameVH2;
import com.ralrarix.motorfans.group.vo.SelectGroupNameVO2;
import com.ralrarix.motorfans.group.vo.SelectGroupVH2;
import com.ralrarix.motorfans.group.vo.SelectGroupVO2;
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

@LogMotionPublish
public class SelectGroupPresenter extends BasePresenter<SelectGroupContract.View> implements SelectGroupContract.Presenter {

    /**
     * Backs the adapter and is created in initRecyclerView; every later method assumes it is not
     * null.
     */
    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    /**
     * Recently used groups as read from LitePal in prepare, kept most recent first once
     * selectGroup reorders them.
     */
    private List<GroupEntity> recentGroups;
    /**
     * Default content: a recent section, then a hot section. It is restored when the search text
     * becomes empty.
     */
    private List<DataSet.Data> displayList;
    /**
     * Create row for the text currently typed; null while the field is empty.
     */
    private CreateGroupVO2 createGroupVO;
    /**
     * Latest query sent; search replies for any other text are ignored.
     */
    private String currentKeyword;

    public SelectGroupPresenter(com.ralrarix.motorfans.group.mvp.SelectGroupContract.View view) {
        super(view);
    }

    @Override
    public void initRecyclerView(RecyclerView recyclerView) {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        RvAdapter2 adapter = new RvAdapter2(dataSet);
        // The real data set is bound to the adapter, so changes made through dataSet show up in
        // the list.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        // Three row types are registered: group rows, section titles and the create row. A group
        // row only selects when it carries a real entity.
        dataSet.registerDVRelation(GroupEntity.class, new SelectGroupVH2.Creator(new SelectGroupVH2.ItemInteract() {
            @Override
            public void onItemClick(SelectGroupVO2 item) {
                if (item.getRealEntity()!=null) {
                    selectGroup(item.getRealEntity());
                }
            }
        }));
        dataSet.registerDVRelation(SelectGroupNameVO2.class,new SelectGroupNameVH2.Creator());
        // Tapping the create row creates a group named after the text that row holds.
        dataSet.registerDVRelation(CreateGroupVO2.class,new CreateGroupVH2.Creator(new CreateGroupVH2.ItemInteract() {
            @Override
            public void onItemClick(CreateGroupVO2 item) {
                createGroup(item.getName());
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Records the choice, reorders and rewrites the stored recent list, then ends the activity
     * with the group as its result.
     */
    private void selectGroup(@NonNull GroupEntity groupEntity) {
        MotorLogManager.track("A_FB0178000967", Pair.create("id",String.valueOf(groupEntity.getServerId())));
        // With no recent groups, the chosen one becomes the only entry.
        if(Check.isListNullOrEmpty(recentGroups)){
            recentGroups.add(groupEntity);
        }else{
            //重新排序
            LitePal.deleteAll(GroupEntity.class);
            LitePal.markAsDeleted(recentGroups);
            // indexOf relies on equals. When it finds nothing, a second pass matches on server id
            // so the same group is not listed twice. Example: with [A,B,C], picking C gives index
            // 2 and the list becomes [C,A,B]; index 0 keeps the order.
            int index = recentGroups.indexOf(groupEntity);
            if(index==-1){
                for(int i=0;i<recentGroups.size();i++){
                    if (recentGroups.get(i).getServerId()==groupEntity.getServerId()){
                        recentGroups.remove(i);
                        break;
                    }
                }
                // Trimming to seven before the insert caps the list at eight. With eight stored
                // and a new group, the last one is dropped and the new one leads.
                if(recentGroups.size()>7){
                    recentGroups = recentGroups.subList(0,7);
                }
                recentGroups.add(0,groupEntity);
            }else if(index>0){
                GroupEntity remove = recentGroups.remove(index);
                recentGroups.add(0,remove);
            }
        }
        // Saving happens before the view check, so the new order is kept even if the screen has
        // gone away.
        LitePal.saveAll(recentGroups);

        if(view==null) return;
        Intent intent = new Intent();
        // The cast requires GroupEntity to be Parcelable; the caller reads the result back under
        // KEY_DATA.
        intent.putExtra(KEY_DATA,(Parcelable) groupEntity);
        view.getAttachedActivity().setResult(Activity.RESULT_OK,intent);
        view.getAttachedActivity().finish();
    }

    /**
     * Requests the first page of six hot groups and appends them, under a title row, after the
     * recent section in displayList.
     */
    private void loadHotTopics() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", "1");
        map.put("limit", "6");

        addDisposable(GroupApiManager.getApi()
                .fetchShortTopic(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleTopics((List<GroupEntity>) data);
                    }

                    private void handleTopics(List<GroupEntity> data) {
                        // A null or empty reply leaves the recent section alone and adds no hot
                        // title.
                        if(Check.isListNullOrEmpty(data)) return;

                        //热门相关圈子
                        displayList.add(new SelectGroupNameVO2("热门圈子"));
                        displayList.addAll(data);
                        // The whole list is pushed again, so hot groups always follow any recent
                        // ones.
                        dataSet.setData(displayList);
                    }

                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                }));
    }

    /**
     * 搜索详情
     */
    private void searchGroups(String title) {
        // Queries page one, up to fifty groups, matching the given title.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("title", title);
        map.put("page", "1");
        map.put("limit", "50");

        addDisposable(GroupApiManager.getApi()
                .searchShortTopic(map)
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleSearchResults((List<GroupEntity>) data);
                    }
                    private void handleSearchResults(List<GroupEntity> data) {

                        // Replies for an older keyword are dropped. If the user types "ab" and
                        // then "abc", a late reply for "ab" is ignored.
                        if (!TextUtils.equals(title,currentKeyword)) return;

                        // With no matches, only the create row is added, to the list that
                        // onTextChanged already cleared.
                        if(Check.isListNullOrEmpty(data)){
                            if(createGroupVO!=null){
                                dataSet.add(createGroupVO);
                            }
                        }else{
                            //确保第一个是创建的或者时相同的name
                            if(createGroupVO!=null){
                                // Finds the first result whose title equals the typed name
                                // exactly. If one exists, no create row is shown and that result
                                // is swapped to the top. Example: typing "R1" with results [X, R1,
                                // Y] gives [R1, X, Y], while results [X, Y] give [create R1, X,
                                // Y].
                                int index=-1;
                                for(int i=0;i<data.size();i++){
                                    if(TextUtils.equals(createGroupVO.getName(),data.get(i).getTitle())){
                                        index=i;
                                        break;
                                    }
                                }
                                List<DataSet.Data> target=new ArrayList<>();
                                if(index>0){
                                    Collections.swap(data,0,index);
                                }else if(index==-1){
                                    target.add(createGroupVO);
                                }
                                target.addAll(data);
                                dataSet.setData(target);
                            }else{
                                // Without a create row, the results are shown in server order,
                                // copied into a new list of rows.
                                dataSet.setData(new ArrayList<>(data));
                            }
                        }

                    }
                    @Override
                    protected boolean needInterceptFailureMsg(int code) {
                        return true;
                    }
                }));
    }

    /**
     * 创建圈子
     */
    private void createGroup(String name) {
        // Shows a loading dialog, then asks the server to create a group with the typed name and
        // the current user's uid.
        if(view!=null) view.showLoadingDialog();
        addDisposable(GroupApiManager.getApi()
                .createShortTopic(name, String.valueOf(IUserInfoHolder.userInfo.getUid()))
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(new CommonRetrofitSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                        handleCreatedTopic((GroupEntity) data);
                    }

                    private void handleCreatedTopic(GroupEntity data) {
                        if(view!=null) view.dismissLoadingDialog();
                        // A null body is turned into a failure with code -1, so the failure path's
                        // base handling and dialog dismissal run.
                        if(data==null){
                            onFailure(new RetrofitException(-1,"服务没有返回数据！"));
                        }else{
                            // The typed name is written onto the returned entity before
                            // selectGroup stores it and returns it to the caller.
                            data.setTitle(name);
                            selectGroup(data);
                        }
                    }

                    @Override
                    public void onFailure(RetrofitException e) {
                        // Base failure handling runs first, then the dialog is dismissed.
                        super.onFailure(e);
                        if(view!=null) view.dismissLoadingDialog();
                    }
                }));
    }

    /**
     * Must run after initRecyclerView. It rebuilds displayList from the stored recent groups, then
     * starts the hot group request, whose reply is appended after them.
     */
    public void prepare() {
        displayList=new ArrayList<>();

        //最近使用
        recentGroups = LitePal.findAll(GroupEntity.class);
        L.d("test","size = xxx "+recentGroups.size());
        if(!Check.isListNullOrEmpty(recentGroups)){
            //最近使用标题
            displayList.add(new SelectGroupNameVO2("最近使用"));
            displayList.addAll(recentGroups);
            // The list is shown at once only when recent groups exist; otherwise the screen waits
            // for the hot groups reply.
            dataSet.setData(displayList);
        }
        //加载热门topic
        loadHotTopics();
    }

    /**
     * Expected to run before afterTextChanged for the same text. It sets the create row that the
     * search reply uses and clears the list while the reply is pending.
     */
    public void onTextChanged(String newText) {
        if(TextUtils.isEmpty(newText)){
            createGroupVO=null;
        }else{
            createGroupVO=new CreateGroupVO2(newText);
            dataSet.clearAllData();
        }
    }

    public void afterTextChanged(String s) {
        // Clearing the text resets the keyword so pending replies are discarded, and it restores
        // the recent and hot sections.
        if(TextUtils.isEmpty(s)){
            currentKeyword="";
            dataSet.setData(displayList);
        }else{
            currentKeyword=s;
            searchGroups(currentKeyword);
        }
    }
}
