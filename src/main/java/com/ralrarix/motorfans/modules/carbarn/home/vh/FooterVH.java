/*
 * Shows the footer of the carport home list as a tappable item that logs an event and opens the
 * agency application web page. It binds no views. setData only stores the footer and sets the
 * click listener.
 */
package com.ralrarix.motorfans.modules.carbarn.home.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.home.WebActivityStarter;
import com.ralrarix.motorfans.modules.log.MotorLogManager;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class FooterVH extends AbsViewHolder2<FooterVO> {

    private final ItemInteract interact;

    public interface ItemInteract {

    }

    private FooterVO footer;

    public FooterVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(FooterVO data) {
        this.footer = data;

        // Set on each bind, replacing any earlier listener. The handler does not depend on the
        // footer data.
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_400690111");
                WebActivityStarter.startApplyAgency(getContext());
            }
        });
    }

    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<FooterVO> createViewHolder(ViewGroup parent) {
            // Inflated with the parent for its layout params but not attached, leaving attachment
            // to the RecyclerView.
            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_carport_home_footer,parent,false);
            return new FooterVH(view,interact);
        }
    }
}
