/*
 * Binds a list row that holds a single switch and forwards each checked-state change to the
 * ItemInteract callback, if one was given. The nested Creator inflates the row layout and passes
 * its callback into every holder it builds. setData only stores the item and leaves the view
 * unchanged.
 */
package com.ralrarix.motorfans.home.vovh;

import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class LabelArticleHotNewVH2 extends AbsViewHolder2<LabelArticleHotNewVO2> {
    private LabelArticleHotNewVO2 data;

    /**
     * Must already be bound by the base constructor, because this constructor attaches the
     * listener right after super returns.
     */
    @BindView(R.id.switch_hot_new)
    SwitchCompat mSwitchCompat;

    private final ItemInteract interact;

    public LabelArticleHotNewVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.interact=itemInteract;

        // Fires for user toggles and for programmatic setChecked calls alike, as long as the new
        // state differs from the old one.
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A null callback is allowed, and toggles are then dropped.
                if (null!=interact){
                    interact.onSwitchChanged(isChecked);
                }
            }
        });
    }

    @Override
    public void setData(LabelArticleHotNewVO2 data) {
        this.data = data;
    }

    public interface ItemInteract{
        void onSwitchChanged(boolean isChecked);
    }

    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            super();
            this.interact = interact;
        }
        @Override
        public AbsViewHolder2<LabelArticleHotNewVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // only supplies layout parameters.
            View view= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_label_article_hot_new,parent,false);
            return new LabelArticleHotNewVH2(view,interact);
        }
    }
}
