/*
 * Shows one category tag in a list row and reports taps on it. setData keeps the item, loads its
 * image into the icon with Glide and sets its name; a click on the tag frame then hands that
 * item's HomeTagTypesEntity to the ItemInteract. The nested Creator inflates the row layout and
 * gives every holder it makes the same callback.
 */
package com.ralrarix.motorfans.modules.index.vh.category.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public class CategoryItemVH2 extends AbsViewHolder2<CategoryItemVO2> {

    @BindView(R.id.vh_home_tag_item_iv)
    ImageView vTagIV;

    @BindView(R.id.vh_home_tag_item_tv)
    TextView vTagTV;

    @BindView(R.id.vh_home_tag_item_fl)
    FrameLayout vTagFL;

    private final ItemInteract interact;

    private CategoryItemVO2 item;

    public CategoryItemVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);

        this.interact = itemInteract;
        // The listener is registered once per holder and reads the item field only when clicked,
        // so after the holder is rebound it reports the newest item. It runs right after super, so
        // the bound views must already be set by the time super returns.
        this.vTagFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback makes taps a no-op.
                if (null != CategoryItemVH2.this.interact) {
                    CategoryItemVH2.this.interact.navigate2List(
                            CategoryItemVH2.this.item.getHomeTagTypesEntity());
                }
            }
        });
    }

    @Override
    public void setData(CategoryItemVO2 data) {
        this.item = data;

        Glide.with(getContext()).load(data.getImage()).into(vTagIV);

        vTagTV.setText(data.getName());
    }


    public interface ItemInteract {
        void navigate2List(HomeTagTypesEntity entity);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<CategoryItemVO2> createViewHolder(ViewGroup parent) {
            return new CategoryItemVH2(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_home_tag_item, parent, false),
                    this.interact);
        }
    }
}
