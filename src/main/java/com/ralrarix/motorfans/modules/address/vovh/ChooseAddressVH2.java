/*
 * Renders one province or city entry as a clickable row and reports taps to an ItemInteract
 * callback. The Creator carries the callback into every holder it inflates. setData stores the
 * current value object and shows its name. The row's click listener hands that stored object to
 * the callback. Taps before any setData call, or when there is no callback, are ignored.
 */
package com.ralrarix.motorfans.modules.address.vovh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 省份viewholder
 */
@ViewHolder(
        version = 2,
        pic = "https://i.loli.net/2019/04/09/5cac6a15da8ed.jpg",
        usage = "\u7701\u4efd\u57ce\u5e02\u9009\u62e9")
public class ChooseAddressVH2 extends AbsViewHolder2<ChooseAddressVO2Impl> {

    public interface ItemInteract {
        void onItemClick(ChooseAddressVO2Impl data);
    }

    @BindView(R.id.tv_name) TextView mTextName;
    /**
     * Read at click time, so a recycled row reports the data it shows now rather than the data it
     * showed when the listener was attached.
     */
    private ChooseAddressVO2Impl currentItem;
    private final ItemInteract interact;

    /**
     * Private, so holders are built only through Creator.
     */
    private ChooseAddressVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // Attached once per holder, on the whole row view rather than on the name text.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                if(null!=currentItem && null!= ChooseAddressVH2.this.interact){
                    ChooseAddressVH2.this.interact.onItemClick(currentItem);
                }
            }
        });
    }    @Override
    public void setData(ChooseAddressVO2Impl data) {
        this.currentItem = data;
        // data must not be null, since its name is read right away.
        mTextName.setText(currentItem.getName());
    }

    public static final class Creator extends ViewHolderCreator {

        /**
         * May be null; the holder's click handler checks for that before calling it.
         */
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ChooseAddressVO2Impl> createViewHolder(ViewGroup parent) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_choose_address, parent, false);
            return new ChooseAddressVH2(contentView, interact);
        }
    }
}
