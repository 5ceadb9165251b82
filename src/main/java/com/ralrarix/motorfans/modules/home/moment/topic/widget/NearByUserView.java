/*
 * Shows a horizontal, overlapping row of nearby users and, when there are enough of them, cycles
 * through the whole list. setData picks the mode: with fewer than four users all are shown at
 * once; otherwise the first three fill the row and runNextAnimation plays the next user in the
 * single animated item view. When that view reports its reset, the callback drops adapter position
 * 0, appends that user and starts the next one. userList, animationIndex and animationEnded are
 * the shared state of this loop, and endAnim stops it only once the animation in progress has
 * finished.
 */
package com.ralrarix.motorfans.modules.home.moment.topic.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.home.center.bean.RindingUserEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.vh.NearByUserItemVH2;
import com.ralrarix.motorfans.ui.anim.itemanimator.SlideInOutLeftItemAnimator;
import com.ralrarix.motorfans.util.Check;

import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class NearByUserView extends LinearLayout {
    private static final String TAG = "NearByUserView";

    @BindView(R.id.recyclerView)
    RecyclerView vRecyclerView;

    @BindView(R.id.item_view)
    UserAnimItemView vSingleView;

    @BindView(R.id.container)
    FrameLayout  vContanierLL;

    /**
     * Set by endAnim and read in the animation end callback; runNextAnimation clears it, so a
     * later setData in animation mode starts the loop again.
     */
    private boolean animationEnded;
    List<RindingUserEntity> userList;
    /**
     * Threshold on userList.size(): at 4 or more users the rotating mode is used, below it the
     * static row.
     */
    private final byte minAnimationCount = 4;
    /**
     * Position in userList of the next user to animate. It starts at 3 because positions 0 to 2
     * are already in the row, and it wraps to 0 past the end.
     */
    int animationIndex = 3;

    private PandoraRealRvDataSet<DataSet.Data> dataSet;
    RvAdapter2 adapter;

    public NearByUserView(Context context) {
        this(context, null);
    }

    public NearByUserView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearByUserView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The views are inflated and bound first because initRecyclerView uses vRecyclerView.
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.app_widget_nearby_user, this);
        ButterKnife.bind(this, viewRoot);
    }

    private void initRecyclerView(){
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(RindingUserEntity.class, new NearByUserItemVH2.Creator());

        adapter = new RvAdapter2<>(dataSet);
        vRecyclerView.setAdapter(adapter);

        // reverseLayout puts adapter position 0 at the end edge, so appended items enter at the
        // start edge and removing position 0 takes the item at the far end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        vRecyclerView.setLayoutManager(layoutManager);
        injectItemDecotration();
        injectItemAnimator();

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(),adapter);
    }

    private void injectItemAnimator(){
        SlideInOutLeftItemAnimator animator = new SlideInOutLeftItemAnimator();
        // Items added to the row slide in over 500 ms.
        animator.setAddDuration(500);
        vRecyclerView.setItemAnimator(animator);
    }

    private void injectItemDecotration(){
        vRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // items overlap each other by 7dp
                outRect.left = -Utility.dip2px(7f);
            }

        });
    }

    /**
     * userList must not be null, since size() is read on it directly. For example, 3 users give a
     * static row of all three, and 5 users give the rotating row. The list is stored, not copied,
     * and the loop keeps reading it.
     */
    public void setData(List<RindingUserEntity> userList){

        this.userList = userList;

        if (userList.size() < minAnimationCount ) {
            //item 少的时候，不走动画
            setUpNormalStyle(userList);
        } else setUpAnimationStyle(userList);
    }

    /**
     * The list needs at least three entries. Reversing the subList view also reverses the first
     * three entries of list itself. runNextAnimation reads the userList field, not list, so
     * setData must already have stored the same list.
     */
    public void setUpAnimationStyle(List<RindingUserEntity> list){
        animationIndex = 3;
        List<RindingUserEntity> windownData = list.subList(0,3);
        Collections.reverse(windownData);
        dataSet.setData(Utility.transform(windownData));
        runNextAnimation();//准备好动画
    }

    /**
     * Replaces the row with every entry and starts no animation.
     */
    public void setUpNormalStyle(List<RindingUserEntity> list){
        dataSet.setData(Utility.transform(list));
    }


    /**
     * With five users the row starts with users 0 to 2, then users 3 and 4 are animated and
     * appended in turn. animationIndex reaches 5 and wraps to 0, so user 0 comes next.
     */
    private void runNextAnimation(){
        if ( Check.isListNullOrEmpty(userList) || userList.size() < minAnimationCount) return;
        animationEnded = false;
        if (animationIndex >= userList.size()) animationIndex = 0 ;
        vSingleView.setData(userList.get(animationIndex));
        vSingleView.startAnimation();
        // The callback keeps the row at three items by removing position 0 before appending. Each
        // change is ended silently and then reported with a position-level notify, so the item
        // animator plays that single removal or insertion.
        vSingleView.addOnAnimationResetEndListener(new UserAnimItemView.OnAnimationResetEndListener() {
            @Override
            public void onSingleAnimationEnd() {
                L.d(TAG,"index :" + animationIndex);
                dataSet.startTransaction();
                dataSet.removeAtPos(0);
                dataSet.endTransactionSilently();
                dataSet.notifyItemRemoved(0);

                dataSet.startTransaction();
                // This reuses the index the animation started with and falls back to user 0 if it
                // is out of range.
                RindingUserEntity entity = userList.get(animationIndex < userList.size() ? animationIndex : 0);
                dataSet.add(entity);
                dataSet.endTransactionSilently();
                dataSet.notifyItemInserted(dataSet.getCount()-1);

                // The index is advanced only after the insert, so the next run wraps it to 0 once
                // it passes the end.
                animationIndex ++;
                // After endAnim, the current swap still completes, but no further animation is
                // started.
                if (!animationEnded) {
                    runNextAnimation();
                }
            }
        });

    }

    /**
     * This does not cancel the running animation; the flag is only read in its end callback.
     */
    public void endAnim(){animationEnded = true;}

}
