/*
 * Base class for the home tab fragments. On attach it takes the ad-insertion handler from a
 * hosting MTMainActivity. Whenever the fragment becomes visible, it reports its tab name to that
 * handler, and it forwards ad-insertion requests while the handler is set. Subclasses supply the
 * refresh action and the tab name. Refresh progress goes up to an enclosing HomeFragment, and the
 * handler reference is dropped on destroy.
 */
package com.ralrarix.motorfans.modules.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zenderen.android.framework.CommonFragment;
import com.ralrarix.motorfans.MTMainActivity;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;

import java.util.List;

public abstract class HomeBaseFragment extends CommonFragment{

    public RecyclerView baseRecyclerView;

    /**
     * Stays null when the host activity is not MTMainActivity, which is why every use checks for
     * null.
     */
    HomeAdModHandlerInterface adModHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof MTMainActivity){
            this.adModHandler = ((MTMainActivity) context).getModAdInterface();
        }
    }

    /**
     * Does nothing when no handler was obtained on attach, so the entities are left unchanged.
     */
    public void tryInsertModAd(List<IndexItemEntity> entities, @AdPoint String location){
        if(this.adModHandler != null){
            adModHandler.insertModAd(entities,location);
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        if(adModHandler != null){
            // Runs on both the first and later visibility, so the handler always holds the tab the
            // user is looking at.
            adModHandler.setCurrentType(getTabName());
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if(adModHandler != null){
            adModHandler.setCurrentType(getTabName());
        }
    }

    /**
     * 执行刷新
     */
    public abstract void executeRefresh();
    public abstract String getTabName();

    /**
     * 通知父级刷新完成
     */
    public void notifyParentRefreshComplete(){
        Fragment fragment = getParentFragment();
        // Only acts when this fragment is nested inside a HomeFragment; any other parent is
        // ignored.
        if(null != fragment && (fragment instanceof HomeFragment)){
            ((HomeFragment)fragment).notifyChildRefreshComplete();
        }
    }

    /**
     * 通知父级刷新的View
     */
    public void notifyParentRefreshViewShow(){
        Fragment fragment = getParentFragment();
        if(null != fragment && (fragment instanceof HomeFragment)){
            ((HomeFragment)fragment).startSwipeRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if(null != adModHandler){
            // Cleared before super.onDestroy, so any later tryInsertModAd or visibility callback
            // becomes a no-op.
            adModHandler = null;
        }
        super.onDestroy();
    }
}
