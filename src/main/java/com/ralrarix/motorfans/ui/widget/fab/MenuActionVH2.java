/*
 * View holder for one floating-menu entry: it shows the entry's name and reports clicks with the
 * adapter position and bound data to an ItemInteract. The nested Creator inflates the row layout
 * and passes the same callback to each holder it makes.
 */
package com.ralrarix.motorfans.ui.widget.fab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

/**
 * 悬浮菜单的一项：显示名称，点击交给 ItemInteract
 */
public class MenuActionVH2 extends AbsViewHolder2<MenuActionVO2> {

    @BindView(R.id.vh_menu_action_tv)
    TextView tvAction;

    /**
     * Set by setData and read when clicked, so one listener from the constructor always reports
     * the current binding.
     */
    private MenuActionVO2 data;

    public MenuActionVH2(View itemView, final ItemInteract itemInteract) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any data is bound, or with no callback, are ignored.
                if (itemInteract != null && data != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating.
                    itemInteract.onActionEmitted(getAdapterPosition(), data);
                }
            }
        });
    }

    @Override
    public void setData(MenuActionVO2 data) {
        this.data = data;
        // data must not be null here.
        tvAction.setText(data.getActionName());
    }

    public interface ItemInteract {
        void onActionEmitted(int pos, MenuActionVO2 vo);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<MenuActionVO2> createViewHolder(ViewGroup parent) {
            // Inflated with the parent for layout params but not attached; RecyclerView attaches
            // it itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_menu_action, parent, false);
            return new MenuActionVH2(view, itemInteract);
        }
    }
}
