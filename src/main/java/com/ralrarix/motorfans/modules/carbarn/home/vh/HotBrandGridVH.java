/*
 * Shows a hot-brand section as a five-column grid of brand cells inside one row of an outer list.
 * The constructor builds a Pandora-backed dataset and registers HotBrandItemVH as the holder for
 * BrandEntity items. On the first bind, setData attaches a grid layout manager and an RvAdapter2.
 * Every bind then pushes the section's brand list into the dataset. Because holders are recycled,
 * the layout manager and adapter carry over between binds and only the data is replaced.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.entity.base.BrandEntity;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "热门品牌-section",
        pic = "https://i.loli.net/2019/04/10/5cad55f86a30e.jpg",
        usage = "CarBarn_Index *车库-主页*",
        version = 2)
public class HotBrandGridVH extends AbsViewHolder2<BrandListVo> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Stays null until the first setData creates it over dataSet.
     */
    RvAdapter2<PandoraRealRvDataSet<DataSet.Data>> adapter;
    PandoraRealRvDataSet<DataSet.Data> dataSet;

    private final ItemInteract itemInteract;

    private BrandListVo data;


    public HotBrandGridVH(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;

        if (null == dataSet) {
            dataSet = new PandoraRealRvDataSet<>(Pandora.real());
        }

        // Each BrandEntity is rendered by HotBrandItemVH. Passing a null interaction means the
        // cells get no callback from this section and handle their own clicks.
        dataSet.registerDVRelation(BrandEntity.class, new HotBrandItemVH.Creator(null));

        Pandora.bind2RecyclerViewAdapter(dataSet.getRealDataSet(), adapter);
    }

    @Override
    public void setData(BrandListVo data) {
        this.data = data;

        // Setup runs only once per holder, so rebinding a recycled holder does not replace its
        // layout manager. Five spans in vertical orientation fill the grid row by row: 12 brands
        // give rows of 5, 5 and 2.
        if (recyclerView.getLayoutManager() == null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off and the layout frozen, so the grid itself does not
            // scroll inside the outer list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutFrozen(true);
        }

        if (adapter == null) {
            adapter = new RvAdapter2<>(dataSet, "车库首页-热门品牌");
            recyclerView.setAdapter(adapter);
        }

        // Replaces the dataset contents with this section's brands on every bind. data must be
        // non-null here.
        Pandora.setData(dataSet.getRealDataSet(), this.data.getBrandList());
    }

    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator<BrandListVo> {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<BrandListVo> createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_recycleview, parent, false);
            // Adds 12dp of padding on the left and right, converted to pixels for the screen
            // density. Top and bottom padding stay zero.
            itemView.setPadding(DisplayUtils.convertDpToPx(parent.getContext(), 12f), 0, DisplayUtils.convertDpToPx(parent.getContext(), 12f), 0);
            return new HotBrandGridVH(itemView, interact);
        }
    }
}
