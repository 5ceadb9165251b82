/*
 * Base fragment that connects an activity's DrawerLayout to an ActionBarDrawerToggle, then opens,
 * closes or queries the drawer that holds this fragment. setup stores the host activity, container
 * id, drawer and toolbar. It builds the toggle at once only if the fragment is already attached;
 * otherwise onAttach replays setup with the stored values, so the two can be called in either
 * order. initDrawer resolves the drawer view as the parent of the fragment's container.
 * openDrawer, closeDrawer and isDrawerOpen do nothing, or return false, while that view or the
 * DrawerLayout is unset.
 */
package com.ralrarix.motorfans.ui.widget.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.R;

public abstract class SideBarFragment extends CommonFragment {
    @Nullable
    private View containerView;
    /**
     * Stays null until initDrawer runs, so getActionBarDrawerToggle returns null before the
     * fragment is both set up and attached.
     */
    private ActionBarDrawerToggle drawerToggle;
    private int containerId;
    private DrawerLayout drawerLayout;
    @Nullable
    private Toolbar toolbar;
    private Activity hostActivity;
    /**
     * Set in onAttach and cleared in onDetach; isAttached also checks isDetached, so a fragment
     * detached by a transaction counts as not attached.
     */
    private boolean attached = false;

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return drawerToggle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = ApplicationContext.getActivityContext(context);
        L.e("lmsg", "onAttach:" + activity);
        attached = true;
        // A null drawerLayout means setup has not been called yet, and that later call will build
        // the drawer itself. Otherwise setup is replayed with the activity resolved from this
        // context, which replaces the stored host activity.
        if (null != activity && null != drawerLayout) {
            setup(activity, this.containerId, this.drawerLayout, this.toolbar);
        }
    }

    @Override
    public void onDetach() {
        attached = false;
        super.onDetach();
    }

    public boolean isAttached() {
        return attached && !isDetached();
    }

    /**
     * Sets up the navigation drawer interactions.
     *
     * @param hostActivity The hosting Activity.
     * @param containerId  The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout containing this fragment's UI.
     * @param toolbar      The toolbar of the activity.
     */
    public void setup(@NonNull Activity hostActivity,
                      int containerId,
                      @NonNull DrawerLayout drawerLayout,
                      @Nullable Toolbar toolbar) {
        this.hostActivity = hostActivity;
        this.containerId = containerId;
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        if (isAttached()) {
            initDrawer();
        }
    }

    private void initDrawer() {
        View fragmentContainerView = hostActivity.findViewById(containerId);
        // The id may not resolve in the activity's hierarchy, so the fragment's own root view is
        // tried next; if both are null, containerView stays null and the open and close helpers do
        // nothing.
        if (null == fragmentContainerView) fragmentContainerView = getView();
        if (null != fragmentContainerView && (fragmentContainerView.getParent() instanceof View)) {
            // The container's parent is the drawer child of the DrawerLayout, and it is the view
            // passed to openDrawer, closeDrawer and isDrawerOpen.
            this.containerView = (View) fragmentContainerView.getParent();
        }
        L.d("lmsg", "mFragmentContainerView:" + this.containerView);
        drawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.colorPrimary));
        drawerToggle = new ActionBarDrawerToggle(hostActivity, drawerLayout, toolbar,R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer callbacks can arrive after the fragment has been removed, so the menu is
                // invalidated only while it is added; this lets the activity rebuild its options
                // for the new drawer state.
                if (!isAdded()) return;
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) return;
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
            }
        };
        // syncState is posted so the indicator is synced after the DrawerLayout's pending layout
        // pass, not during this call.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        drawerLayout.addDrawerListener(drawerToggle);
    }

    public void openDrawer() {
        if (null != this.drawerLayout && null != this.containerView) {
            this.drawerLayout.openDrawer(this.containerView);
        }
    }

    public void closeDrawer() {
        if (null != this.drawerLayout && null != this.containerView) {
            this.drawerLayout.closeDrawer(this.containerView);
        }
    }

    public boolean isDrawerOpen() {
        if (null != this.drawerLayout && null != this.containerView) {
            return this.drawerLayout.isDrawerOpen(this.containerView);
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the toggle's indicator in step with the new configuration; this expects initDrawer
        // to have already created drawerToggle.
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
