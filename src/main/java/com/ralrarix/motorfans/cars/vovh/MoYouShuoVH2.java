/*
 * Provides the holder for MoYouShuoVO2 rows: the Creator inflates app_vh_mo_you_shuo and passes
 * its ItemInteract to each holder. setData stores the item in shuoData and changes no view, so the
 * row shows only what the layout itself holds.
 */
package com.ralrarix.motorfans.cars.vovh;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class MoYouShuoVH2 extends AbsViewHolder2<MoYouShuoVO2> {
    private MoYouShuoVO2 shuoData;
    private final ItemInteract interact;


    public MoYouShuoVH2(View itemView
            , ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(MoYouShuoVO2 data) {
        this.shuoData = data;
    }

    /**
     * Every holder made by this Creator shares the same ItemInteract instance.
     */
    public static final class Creator extends ViewHolderCreator<MoYouShuoVO2> {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @NonNull
        @Override
        public AbsViewHolder2<MoYouShuoVO2> createViewHolder(@NonNull ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_mo_you_shuo, parent, false);

            MoYouShuoVH2 viewHolder = new MoYouShuoVH2(itemView, interact);

            return viewHolder;

        }
    }

    public interface ItemInteract {

    }
}
