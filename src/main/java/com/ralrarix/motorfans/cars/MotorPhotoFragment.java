/*
 * Shows a three-column grid of vehicle photos for one colour. It starts from a parcelable list in
 * the arguments and forwards taps to the host through IContainer. A colour change arrives through
 * onColorChanged, which replaces both the local photos list and the adapter contents together, so
 * grid positions keep indexing into photos. A load-more wrapper is attached, but its listener does
 * nothing and initData marks it as having no more, so the grid never pages.
 */
package com.ralrarix.motorfans.cars;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.ui.StateView;
import com.zenderen.base.LoadMoreSupport;
import com.zenderen.base.RecyclerViewItemClickSupport;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.cars.adapter.MotorDetailPhotoAdapter;
import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;
import com.ralrarix.motorfans.util.Check;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型详情中的车型
 */
public class MotorPhotoFragment extends CommonFragment implements IPhotoChild {
    private static final String PHOTOS_KEY = "d";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    MotorDetailPhotoAdapter adapter;
    LoadMoreSupport loadMoreSupport;
    // 当前颜色的车图片
    @Nullable
    private ArrayList<BigImageVO2Impl> photos;
    private IContainer container;

    public static MotorPhotoFragment newInstance(@Nullable ArrayList<BigImageVO2Impl> photos){
        Bundle bundle = new Bundle();
        // A null or empty list is not stored, so getIntentInfo later reads null and initData shows
        // the empty view.
        if(!Check.isListNullOrEmpty(photos)){
            bundle.putParcelableArrayList(PHOTOS_KEY, photos);
        }
        MotorPhotoFragment fragment = new MotorPhotoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taps are forwarded only when the host activity implements IContainer; otherwise
        // container stays null and taps are dropped.
        if(context instanceof IContainer){
            this.container = (IContainer) context;
        }
    }

    @Override
    protected void getIntentInfo() {
        if(getArguments() != null){
            photos = getArguments().getParcelableArrayList(PHOTOS_KEY);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_recycleview_motor_photo;
    }

    @Override
    protected View decorRootView(View rootView) {
        if (stateView == null || stateView.getParent() != rootView) {
            stateView = StateView.bind(rootView);
        }
        return rootView;
    }

    @Override
    protected void initView() {
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(manager);
        disableItemAnimation();
        initPresenter();
        adapter = new MotorDetailPhotoAdapter();
        adapter.setHasStableIds(true);
        loadMoreSupport = LoadMoreSupport.attachedTo(recyclerView)
                .withAdapter(adapter);
        loadMoreSupport.setOnLoadMoreListener(new LoadMoreSupport.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //禁止自动加载
            }
        });
        recyclerView.setAdapter(loadMoreSupport.getAdapter());
    }

    /**
     * Sets the change duration to zero and turns off change animations on the current animator,
     * then clears the animator completely, so no item animations run at all.
     */
    private void disableItemAnimation(){
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if(animator != null){
            animator.setChangeDuration(0);
            try {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }catch (Exception e){
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }
        recyclerView.setItemAnimator(null);
    }

    @Override
    protected void initData() {
        // Chooses between the empty state and the content from photos, then hands the same list to
        // the adapter and marks load-more as finished.
        if(Check.isListNullOrEmpty(photos)){
            showEmptyView();
        }else{
            dismissStateView();
        }
        adapter.addAll(photos);
        loadMoreSupport.setNoMore();// 禁止自动加载
    }

    @Override
    protected void initListener() {
        RecyclerViewItemClickSupport.addTo(recyclerView).setOnItemClickListener(new RecyclerViewItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // photos must match adapter positions one to one; the bounds check skips taps
                // outside it, for example position 3 when only 3 photos exist.
                if(container != null && !Check.isListNullOrEmpty(photos)
                        && position < photos.size()){
                    container.onItemClick(photos.get(position));
                }
            }
        });
    }

    @Override
    public void initPresenter() {

    }

    public interface IContainer{
        void onItemClick(BigImageVO2Impl bigImageVO);
    }

    @Override
    public void onColorChanged(List<BigImageVO2Impl> list) {
        // Clears the current photos first and then copies the new items in, rather than keeping
        // the caller's list. An empty or null list clears the grid and shows the empty view.
        if(photos != null)photos.clear();
        if(Check.isListNullOrEmpty(list)){
            adapter.clearAll();
            showEmptyView();
        }else{
            if(this.photos == null){
                photos = new ArrayList<>();
            }
            this.photos.addAll(list);
            dismissStateView();
            adapter.clearAll();
            adapter.addAll(list);
        }
    }

}
