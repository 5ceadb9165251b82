/*
 * Shows the topic guide entries from the fragment arguments as a three-column grid the user can
 * select from, preselects up to the first three, and passes the result to the parent fragment,
 * which must implement GuideActionListener. The same entity objects sit in entities, in the data
 * set and, once chosen, in selectedItems, so the view holder callbacks must keep each entity's
 * select flag and selectedItems in step. initData relies on entities from getIntentInfo and on
 * dataSet from initView, so both must have run first.
 */
package com.ralrarix.motorfans.modules.home.moment.topic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.framework.CommonFragment;
import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.utils.Utility;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.modules.home.moment.topic.entity.TopicGuideEntity;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVH2;
import com.ralrarix.motorfans.modules.home.moment.topic.vh.TopicGuideItemVO2;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class TopicGuideFragment extends CommonFragment {
    public static final String INTENT_LIST = "intent_list";
    @BindView(R.id.recyclerView)    RecyclerView vRecyclerView;
    @BindView(R.id.iv_close)    ImageView vCloseIV;
    @BindView(R.id.tv_commit)    TextView vCommitTV;

    /**
     * Backing list for the grid; select flags are flipped on these objects in place, not on
     * copies.
     */
    List<TopicGuideEntity> entities;
    RvAdapter2 adapter;
    PandoraRealRvDataSet<TopicGuideEntity> dataSet;
    /**
     * Chosen entries in the order they were picked; whether it is empty sets the commit button
     * style and decides the commit click, and the parent receives this same list.
     */
    List<TopicGuideItemVO2> selectedItems = new ArrayList<>();

    @Override
    protected void getIntentInfo() {
        Bundle arguments = getArguments();
        // Without arguments entities stays null, so a list under INTENT_LIST is a precondition for
        // initData, which calls entities.size().
        if (arguments != null) {
            entities = arguments.getParcelableArrayList(INTENT_LIST);
        }
    }

    @Override
    protected void initView() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(TopicGuideEntity.class, new TopicGuideItemVH2.Creator(
                new TopicGuideItemVH2.ItemInteract() {
                    @Override
            public void unSelect(TopicGuideItemVO2 t) {
                // TopicGuideEntity does not override equals, so removal matches the very instance
                // that select or initData added.
                selectedItems.remove(t);
                setItemSelected(t.getId(),false);
                refreshCommitButton();
            }

            @Override
            public void select(TopicGuideItemVO2 t) {
                selectedItems.add(t);
                setItemSelected(t.getId(),true);
                refreshCommitButton();
            }
        }));

        adapter = new RvAdapter2<>(dataSet);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

        vRecyclerView.setLayoutManager(gridLayoutManager);

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);

        // 10dp gaps between cells; the span count of 3 has to match the GridLayoutManager's column
        // count.
        vRecyclerView.addItemDecoration(Divider.generalGridSpace(3, Utility.dip2px(10.0F), 0, false));
        vRecyclerView.setAdapter(adapter);
    }

    /**
     * Every entity whose id equals the given one gets the flag, so duplicate ids toggle together,
     * and an empty id matches every entry whose id is null, since getId maps null to "". The loop
     * runs between the data set's startTransaction and endTransaction calls.
     */
    private void setItemSelected(String id, boolean select){
        dataSet.startTransaction();
        for (TopicGuideEntity item : entities) {
            if (item.getId().equals(id)){
                item.setSelect(select);
            }
        }
        dataSet.endTransaction();
    }

    @Override
    protected void initData() {
        // 默认选中前3个标签
        int size = (entities.size() > 3) ? 3 : entities.size();
        // With 5 entries size is 3 and indexes 0 to 2 are chosen; with 2 entries both are; with
        // none the loop is skipped and the button stays grey.
        for (int i = 0; i < size; i++) {
            entities.get(i).setSelect(true);
            selectedItems.add(entities.get(i));
        }
        refreshCommitButton();
        // Flags are set before setData so the first render already shows the preselection.
        dataSet.setData(entities);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.app_dialog_topic_guide;
    }

    @Override public void initPresenter() {}

    @Override protected void initListener() {
        // The cast throws ClassCastException unless the parent fragment implements
        // GuideActionListener; the commit path casts the same way.
        vCloseIV.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.track("A_60193000926");
                ((GuideActionListener) getParentFragment()).closeListener();
            }
        });

        vCommitTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MotorLogManager.track("A_60193000925");
                // An empty selection ends the click after only the tracking call; a logged-out
                // user is sent to login and nothing reaches the parent until a later click.
                if(Check.isListNullOrEmpty(selectedItems)){
                    return;
                }else {
                    if (!Utility.checkHasLogin()) {
                        Utility.startLogin(context);
                        return;
                    }
                    ((GuideActionListener) getParentFragment()).completeListener(selectedItems);
                }
            }
        });
    }

    /**
     * Only restyles the button, grey when nothing is chosen and dark otherwise; it stays
     * clickable, and the click handler does the emptiness check.
     */
    private void refreshCommitButton(){
        if (Check.isListNullOrEmpty(selectedItems)){
            vCommitTV.setBackgroundResource(R.drawable.btn_radus_gray);
            vCommitTV.setTextColor(getResources().getColor(R.color.v172_colorTextHint));
        }else {
            vCommitTV.setBackgroundResource(R.drawable.shape_333_radius);
            vCommitTV.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    public interface GuideActionListener{
        void closeListener();
        void completeListener(List<TopicGuideItemVO2> selectedItems);
    }
}
