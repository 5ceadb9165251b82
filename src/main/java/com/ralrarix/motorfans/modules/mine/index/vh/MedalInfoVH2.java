/*
 * Shows the user's medals as a horizontal strip inside a list item, with a title and a red
 * notification dot. Each holder owns a nested list: medals is its data set, adapter renders it
 * with SimpleMedalVH2 rows, and setData swaps in a reversed copy of the entity's medal list or
 * empties it. Taps on a medal, inside the strip or on the card all end in navigate2MedalCenter.
 * Creator and MarginCreator differ only in that MarginCreator applies its four margins to the
 * inflated root.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.support.annotation.Size;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.LayoutParamsUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.mine.index.bean.MedalsInfoLisItem;
import com.ralrarix.motorfans.modules.mine.index.bean.OwnMedalSimpleEntity;
import com.ralrarix.motorfans.ui.framework.NonItemResponseDefaultOnClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet;
import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MedalInfoVH2 extends AbsViewHolder2<MedalInfoVO2> {

    @BindView(R.id.vh_medal_medal_hint) /*default*/ TextView vhMedalMedalHint;
    @BindView(R.id.vh_medal_rv_medals) /*default*/ RecyclerView vhMedalRvMedals;
    @BindView(R.id.view_medal_red_dot) /*default*/ View viewMedalRedDot;
    private final ItemInteract interact;
    /**
     * Each holder has its own data set, so recycled holders never share medal items.
     */
    private PandoraRealRvDataSet<MedalsInfoLisItem> medals
            = new PandoraRealRvDataSet<>(Pandora.real());
    private RvAdapter2<PandoraRealRvDataSet<MedalsInfoLisItem>> adapter;
    private MedalInfoVO2 data;

    public interface ItemInteract{
        void navigate2MedalCenter();
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<MedalInfoVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_medal_info, parent, false);
            return new MedalInfoVH2(root, interact);
        }
    }

    public static final class MarginCreator extends ViewHolderCreator{
        private final ItemInteract interact;
        /**
         * Declared with size four. The array is kept by reference, so later changes to it by the
         * caller reach holders created afterwards.
         */
        @Size(value = 4)
        private final int[] margins;

        public MarginCreator(ItemInteract interact, @Size(value = 4) int[] margins){
            this.interact = interact;
            this.margins = margins;
        }

        @Override
        public AbsViewHolder2<MedalInfoVO2> createViewHolder(ViewGroup parent) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_medal_info, parent, false);
            // Margins are set on root before the holder exists, so every holder from this Creator
            // starts with them.
            LayoutParamsUtils.helpApplyMargins(parent, root, margins);
            return new MedalInfoVH2(root, interact);
        }
    }

    public MedalInfoVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        // Every MedalsInfoLisItem is drawn by SimpleMedalVH2. Its per-item detail callback ignores
        // position and item and opens the medal center instead.
        medals.registerDVRelation(MedalsInfoLisItem.class
                , new SimpleMedalVH2.Creator(new SimpleMedalVH2.ItemInteract() {
                    @Override
                    public void navigate2Detail(int position, SimpleMedalVO2 item) {
                        if(null!=MedalInfoVH2.this.interact) MedalInfoVH2.this.interact.navigate2MedalCenter();
                    }
                }));

        adapter = new RvAdapter2<>(medals);
        // Links the data set to adapter. The setData and clearAllData calls below rely on this
        // link to refresh the strip.
        Pandora.bind2RecyclerViewAdapter(medals.getRealDataSet(), adapter);
        vhMedalRvMedals.setAdapter(adapter);
        // reverseLayout true puts position 0 at the end edge. With the list reversed in setData,
        // A,B,C becomes C,B,A and C sits rightmost. In a left-to-right layout the strip then reads
        // A,B,C, packed toward the right.
        vhMedalRvMedals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        // With no item animator, replacing the whole list on each bind shows no item animations.
        vhMedalRvMedals.setItemAnimator(null);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=MedalInfoVH2.this.interact) MedalInfoVH2.this.interact.navigate2MedalCenter();
            }
        });

        // Gives the strip its own click handling, with the same navigate2MedalCenter call as the
        // card, so taps inside the strip lead to the same place.
        vhMedalRvMedals.addOnItemTouchListener(new NonItemResponseDefaultOnClickListener(vhMedalRvMedals, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=MedalInfoVH2.this.interact) MedalInfoVH2.this.interact.navigate2MedalCenter();
            }
        }));
        // Hidden until setData decides from shouldNotify.
        viewMedalRedDot.setVisibility(View.GONE);
    }

    @Override
    public void setData(MedalInfoVO2 data) {
        this.data = data;
        // data must be non-null, because its title is read without a check.
        vhMedalMedalHint.setText(data.getTitle());
        OwnMedalSimpleEntity medalSimpleEntity = data.ownMedalSimpleEntity();
        // A null entity or a null medal list empties the strip. An empty list is passed on and
        // also shows nothing.
        if(null != medalSimpleEntity && medalSimpleEntity.getMedalsInfoLis() != null){
            // reverse a copy so the entity's own list stays untouched
            List<MedalsInfoLisItem> reversedRawList = new ArrayList<>(medalSimpleEntity.getMedalsInfoLis());
            Collections.reverse(reversedRawList);
            medals.setData(reversedRawList);
        }else {
            medals.clearAllData();
        }

        viewMedalRedDot.setVisibility(data.shouldNotify() ? View.VISIBLE : View.GONE);
    }
}
