/*
 * Lists the logged-in user's drafts, newest first. They are read from a storage directory named by
 * the MD5 of the user id, where each file holds one serialized DraftEntity. The list loads once
 * when the view is created and reloads after a delete and on EventBus events for a saved draft, a
 * finished publish or a login. A tap opens the draft dialog, whose handler edits, sends or deletes
 * the draft, while a long press goes straight to the delete confirmation. A non-cancelable loading
 * dialog covers the time between the publish start and result events.
 */
package com.ralrarix.motorfans.draft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenderen.android.log.L;
import com.zenderen.android.ui.dialog.LoadingProgressDialog;
import com.ralrarix.motorfans.BaseFragment;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.common.utils.DialogUtils;
import com.ralrarix.motorfans.edit.QuickPublishActivity;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.edit.po.PublishResultEvent;
import com.ralrarix.motorfans.edit.po.PublishStartEvent;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.modules.account.IUserInfoHolder;
import com.ralrarix.motorfans.util.storage.StoragePathManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftFragment extends BaseFragment {

    /** 草稿适配器 **/
    DraftListAdapter adapter;
    /** 列表 **/
    ListView listView;
    View emptyView;
    private final String logTag = "DraftFragment";
    
    public static DraftFragment newInstance(){
        return new DraftFragment();
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration happens here but unregistration happens in onDestroy, so without this check
        // a view recreated without destroying the fragment would register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fragment_drafts, container, false);
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before initViews runs, because initViews checks its data to
        // choose the empty view and then attaches it to the list.
        initAdapter();
        initViews(view);
    }
    
    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView, so events can still arrive between
        // onDestroyView and this point.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    
    /**
     * 新增草稿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDraftSaveEvent(DraftSaveEvent event) {
        // Removing the sticky copy stops the same save event from being delivered again on the
        // next registration.
        EventBus.getDefault().removeStickyEvent(event);
        L.d("test", "save from  ===== " + event.getTag());
        refreshDrafts();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishStartEvent event) {
        // The dialog cannot be cancelled, so the user waits until the matching PublishResultEvent
        // hides it.
        showNoCancelLoadingDialog("正在发布...");
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishResultEvent(PublishResultEvent event) {
        hideLoadingDialog();
        // The list reloads on every result, so it shows whatever drafts the publish left on disk.
        refreshDrafts();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Logout events are ignored, and the list reloads only when a user has logged in.
        if (event.hasLogin){
            refreshDrafts();
        }
    }

    private void clearAdapter(){
        if (adapter != null){
            adapter.clearData();
        }
    }
    
    private void setEmptyVisibility(int visibility){
        if (emptyView != null){
            emptyView.setVisibility(visibility);
        }
    }
    
    /**
     * 加载草稿（按时间倒序）
     */
    private List<DraftEntity> loadDrafts(){
        // A uid of 0 returns null without touching storage, which is handled the same as having no
        // drafts.
        if (IUserInfoHolder.userInfo.getUid() == 0) {
            return null;
        }
        // The per-user directory is named by the MD5 of the uid's decimal text, so each account
        // reads only its own folder.
        String hash = MD5.encode(String.valueOf(IUserInfoHolder.userInfo.getUid()));
        File dir = StoragePathManager.getInstance().getDraftFile(hash);
        if (dir != null && dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                List<DraftEntity> entities = new ArrayList<>();
                for (File f : files) {
                    // Subdirectories are skipped, and a file that reads back as null is dropped
                    // instead of failing the whole list.
                    if (f.isFile()) {
                        L.d(logTag, "read file: " + f.getName());
                        DraftEntity entity =
                                (DraftEntity) FileUtils
                                        .readObjectFromFile(f.getAbsolutePath());
                        if (entity != null) {
                            entities.add(entity);
                        }
                    }
                }
                sortByTime(entities);
                // Null is returned when the directory is missing or empty, but an empty list is
                // returned when files exist and none could be read. refreshDrafts handles both the
                // same way.
                return entities;
            }
        }
        return null;
    }
    
    private void sortByTime(List<DraftEntity> entities) {
        if (entities != null && entities.size() > 1) {
            // Sorts by save time, newest first. For times 2000 and 1000, compare returns -1, so
            // the 2000 draft comes first. Explicit comparisons avoid narrowing a long difference
            // to int.
            Collections.sort(entities, new Comparator<DraftEntity>() {

                @Override
                public int compare(DraftEntity lhs, DraftEntity rhs) {
                    long l = lhs.getTime();
                    long r = rhs.getTime();
                    if (l > r) {
                        return -1;
                    } else if (l == r) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        }
    }
    
    private void refreshDrafts() {
        List<DraftEntity> entities = loadDrafts();
        // Null and empty both clear the adapter and show the empty view. If there are drafts but
        // no adapter yet, nothing on screen changes.
        if (entities == null || entities.size() < 1) {
            clearAdapter();
            setEmptyVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                adapter.updateData(entities);
                setEmptyVisibility(View.GONE);
            }
        }
    }

    private void initAdapter() {
        List<DraftEntity> entities = loadDrafts();
        // The adapter is built even when loadDrafts returns null, so it is never null once the
        // view exists.
        adapter = new DraftListAdapter(entities,getActivity(),this);
    }
    
    
    private void initViews(View rootView){
        
        emptyView = rootView.findViewById(R.id.id_empty);
        
        listView = (ListView) rootView.findViewById(R.id.lv_draft);
        
        // The adapter and both click listeners are always attached. The empty view is shown when
        // no drafts exist at the time the view is created.
        if(adapter!=null&&adapter.getmData()!=null&&adapter.getmData().size()!=0){
            
            setEmptyVisibility(View.GONE);
            
        }else
            setEmptyVisibility(View.VISIBLE);
            
            listView.setAdapter(adapter);
            
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    
                    // getItem is checked before the dialog is built, because the handler keeps
                    // this draft for its edit, send and delete actions.
                    if(adapter.getItem(position)!=null){
                        DialogUtils.getDraftDialog(getActivity(),new DraftDialogClickHandler(adapter.getItem(position))).show();
                    }
                }
            });
            

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    
                    // Returning true consumes the long press so no ordinary click follows it.
                    // Returning false when there is no item lets the event pass on.
                    if(adapter.getItem(position)!=null){
                        final DraftEntity draft = adapter.getItem(position);
                        deleteDraft(draft);
                        return true;
                    }else
                        return false;
                }
            });
            
    }
    
    public void deleteDraft(final DraftEntity draft) {
        if (draft != null) {
            // The type label is inserted into the draft_delete_confirm text, and nothing is
            // deleted unless the delete button is pressed.
            CommonDialog commonDialog = new CommonDialog(getActivity(), "",
                                                         String.format(getString(
                                                                 R.string.draft_delete_confirm),
                                                                       getTypeLabel(draft.getType())),
                                                         "取消", "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The draft is deleted and the list reloaded, so the draft disappears and the
                    // empty view shows if it was the last one.
                    DraftUtil.deleteDraft(draft);
                    refreshDrafts();
                }
            });
            commonDialog.showDialog();
        }
    }
    
    
    @Override
    public void showNoCancelLoadingDialog(String msg) {
        // The dialog is created once, using the first message, and then reused. Later calls only
        // change its text through setContent.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingProgressDialog(getContext(),msg);
        }
    
        if (mLoadingDialog.isShowing()||!isAdded()) {
            return;
        }
        mLoadingDialog.setContent(msg);
        mLoadingDialog.setCancelable(false);
    
        mLoadingDialog.show();
    }
    
    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null&&isAdded()) {
            if (mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        }
    }
    
    private String getTypeLabel(int draftType) {
        // Type 12 and unknown types fall back to the article label.
        switch (draftType) {
            case 9:
                return "文章";
            case 10:
                return "回答";
            case 11:
                return "问题";
            case 8:
                return "动态";
            default:
                return "文章";
        }
    }
    
    /**
     *
     * @see DialogUtils
     */
    class DraftDialogClickHandler implements DialogUtils.onDraftDialogClickListener{
        
        /**
         * The draft chosen when the dialog was opened, which every action in this handler uses.
         */
        private DraftEntity draft;
        
        public DraftDialogClickHandler(DraftEntity draft){
            this.draft = draft;
        }
        
        @Override
        public void onEditClick() {
    
            // Types 8 and 11 open the quick editor, and types 9, 10 and 12 open the rich editor.
            // Any other type does nothing.
            switch (draft.getType()){
                case 8:
                case 11:
                    QuickPublishActivity.newPublish(getActivity(), draft);
                    break;
                case 10:
                case 9:
                case 12:
                    RichPublishActivity.newInstance(getActivity(), draft);
                    break;
            }
        }
    
        @Override
        public void onSendClick() {
            // Sending is handled by the adapter. This fragment reloads the list only when a
            // PublishResultEvent arrives.
            adapter.sendDraft(draft);
        }
    
        @Override
        public void onDeleteClick() {
            deleteDraft(draft);
        }
    }
}
