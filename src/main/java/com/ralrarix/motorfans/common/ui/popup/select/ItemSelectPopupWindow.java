/*
 * A full-width popup that shows a single-choice list. initView builds a Pandora data set of
 * ItemVoImpl rows, drawn by ItemSelectVH2, plus an RvAdapter2 and links the two.
 * setItemSelectAdapter then loads items from an ItemSelectAdapter, so it must run after initView
 * has created dataSet. Clicking a row marks only that item selected, redraws the list, reports the
 * position, id and name to the adapter's listener if one is set, and dismisses. Tapping the empty
 * view only dismisses.
 */
package com.ralrarix.motorfans.common.ui.popup.select;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zenderen.android.framework.BasePopupWindow;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.modules.global.Divider;
import com.ralrarix.motorfans.util.Check;

import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;

public class ItemSelectPopupWindow extends BasePopupWindow {

    @BindView(R.id.recyclerview)
    RecyclerView vRecyclerView;

    @BindView(R.id.view_empty)
    View vEmptyView;


    PandoraRealRvDataSet<ItemVoImpl> dataSet;
    RvAdapter2<PandoraRealRvDataSet<ItemVoImpl>> adapter;
    ItemSelectAdapter selectAdapter;

    public ItemSelectPopupWindow(Context context) {
        super(context, null, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected int setContentViewId() {
        return R.layout.view_select_popup;
    }

    @Override
    public void initView() {
        dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        dataSet.registerDVRelation(ItemVoImpl.class, new ItemSelectVH2.Creator(
                new ItemSelectVH2.ItemInteract() {
                    @Override
                    public void onItemClickListener(int position) {
                        // Each item's flag is updated in place inside one data-set transaction.
                        // With three items, clicking position 1 sets items 0 and 2 to false and
                        // item 1 to true. The full redraw is needed because the items changed in
                        // place rather than through insert or remove.
                        dataSet.startTransaction();
                        for (int i = 0; i < dataSet.getCount(); i++) {
                            if (i == position) {
                                dataSet.getDataByIndex(i).setSelected(true);
                            } else {
                                dataSet.getDataByIndex(i).setSelected(false);
                            }
                        }
                        dataSet.endTransaction();
                        adapter.notifyDataSetChanged();
                        // Runs after the loop, so the listener sees the new selection. Both the
                        // adapter and its listener are optional.
                        if (selectAdapter != null && selectAdapter.onItemSelectListener != null) {
                            selectAdapter.onItemSelectListener.onItemSelect(position,
                                    dataSet.getDataByIndex(position).getItemId(),
                                    dataSet.getDataByIndex(position).getItemName()

                            );
                        }
                        // Dismisses even when no listener is set.
                        dismiss();
                    }
                }
        ));
        adapter = new RvAdapter2<>(dataSet);
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The ignore delegate always returns false, so no row is skipped when dividers are drawn.
        vRecyclerView.addItemDecoration(Divider.generalRvDividerM14(getContext(), 1, new Divider.IgnoreDelegate() {

            @Override
            public boolean isIgnore(int position) {
                return false;
            }
        }));
        // Links the real data set to the adapter so that later data-set notifications, such as
        // notifyChanged in setItemSelectAdapter, reach the RecyclerView.
        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
        vRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        vEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setItemSelectAdapter(ItemSelectAdapter adapter) {
        selectAdapter = adapter;
        if (selectAdapter != null) {
            List<ItemVoImpl> items = selectAdapter.getItemList();
            // A null or empty list leaves the earlier rows on screen.
            if (!Check.isListNullOrEmpty(items)) {
                /**
                 * 全覆盖式刷新（不以差分刷新）
                 */
                dataSet.setData(items);
                // Replaces every row in one pass instead of applying a diff, so any earlier
                // selection state is lost.
                dataSet.notifyChanged();
            }
        }
    }

}
