/*
 * Shows one user's published records inside a sticky nested scrolling host. Each time the fragment
 * becomes visible, it turns off pull-to-refresh. If the hosting context implements Interact, it
 * also hands the host a helper that reports whether the inner RecyclerView can scroll up and that
 * forwards flings to it. The host can then call helpSetMaxHeight to resize the root view and the
 * list. Record type, target uid and tag are passed as fragment arguments.
 */
package com.ralrarix.motorfans.modules.mine.bio;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.ui.StateView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.mine.record.RecordsListFragment;
import com.ralrarix.motorfans.ui.widget.StickyNestedScrollingView;

public class UserPublishRecordFragment extends RecordsListFragment implements ChildInteract{
    /**
     * Assigned only in onAttach, and only when the context implements Interact; while it is null,
     * bindChildInteract does nothing.
     */
    @Nullable private Interact interact;

    public static UserPublishRecordFragment newInstance(String dataType, int userId , String pointTag) {
        return newInstance(dataType,userId,false,pointTag);
    }

    public static UserPublishRecordFragment newInstance(String dataType, int userId,boolean isAd, String pointTag) {
        UserPublishRecordFragment fragment = new UserPublishRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_key_record_type",dataType);
        bundle.putInt("extra_key_target_uid",userId);
        bundle.putString("extra_key_tag",pointTag);
        fragment.setArguments(bundle);
        // The tag is stored in the arguments and also set on the field directly.
        fragment.tag = pointTag;
        return fragment;
    }

    @Override
    protected View decorRootView(View rootView) {
        // The state view is bound to the stub inside this fragment's own root view.
        stateView = StateView.bind(rootView.findViewById(R.id.state_view_stub));
        return rootView;
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        // Both first and later visibility go through refreshRecords, so the fragment registers
        // itself with the host again each time it is shown.
        refreshRecords();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        refreshRecords();
    }

    private void refreshRecords() {
        vPtrFrame.setEnabled(false);
        bindChildInteract();
    }

    private void bindChildInteract(){
        if(null != interact){
            interact.setChildViewHelper(new StickyNestedScrollingView.ChildViewHelper() {
                @Override
                public boolean canScrollBeUp() {
                    // Returns true while the list is not yet at its top, meaning it can still
                    // scroll up.
                    return vRecyclerView.canScrollVertically(-1);
                }
                @Override
                public void helpTargetFling(int distance) {
                    // Any exception thrown by fling is printed and swallowed, so a failed fling
                    // never reaches the host.
                    try {
                        vRecyclerView.fling(0,distance);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            interact.setChildInteract(this);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_bio_publish;
    }

    private void   setViewHeight(View v, int height){
        // Skips the update when the measured height already matches. Before the first measure pass
        // the measured height is 0, so a requested height of 0 is skipped then as well.
        if(v.getMeasuredHeight()==height){
            return ;
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Interact){
            interact = ((Interact) context);
        }

    }

    @Override
    protected String viewContentPoint() {
        return "A_501260364";
    }

    @Override
    public void helpSetMaxHeight(int maxHeight) {
        // The same height is applied to both the root view and the list, each checked separately
        // against its own measured height.
        setViewHeight(rootView,maxHeight);
        setViewHeight(vRecyclerView,maxHeight);
    }

    public interface Interact{
         void setChildInteract(ChildInteract childInteract);

        void setChildViewHelper(StickyNestedScrollingView.ChildViewHelper childViewHelper);
    }
}
