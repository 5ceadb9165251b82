/*
 * View holder for one tag chip in the horizontal home tag strip. Its Creator inflates the layout
 * and passes a TagClickListener down to each holder it makes. On bind, setData loads the tag
 * image, sets the name and routes clicks on the frame to the listener with the item's
 * HomeTagTypesEntity.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.tag;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.dbcache.entity.HomeTagTypesEntity;

public class HomeTagItemVH extends AbsViewHolder<HomeTagItemVO> {

    @BindView(R.id.vh_home_tag_item_iv)
    ImageView vTagIV;
    @BindView(R.id.vh_home_tag_item_tv)
    TextView vTagTV;
    @BindView(R.id.vh_home_tag_item_fl)
    FrameLayout vTagFL;

    /**
     * The listener may be null. Clicks are then ignored rather than failing.
     */
    TagClickListener listener;

    public HomeTagItemVH(View itemView, TagClickListener listener) {
        super(itemView);
        this.listener = listener;

    }

    @Override
    public void setData(final HomeTagItemVO homeTagItemVO) {
        // Glide loads the image asynchronously into vTagIV, scoped to this holder's context.
        Glide.with(getContext()).load(homeTagItemVO.getImage()).into(vTagIV);
        vTagTV.setText(homeTagItemVO.getName());
        // A new click listener is set on every bind, so a recycled holder reports the entity of
        // the item it is showing now, not an earlier one.
        vTagFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTagClick(homeTagItemVO.getHomeTagTypesEntity());
                }
            }
        });
    }


    /**
     * The adapter uses the Creator to build holders. Every holder it creates shares the one
     * listener given to its constructor.
     */
    public final static class Creator extends ViewHolderCreator {

        TagClickListener listener;

        public Creator(TagClickListener listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The layout is inflated with no parent, so the root's layout_ attributes in
            // app_vh_home_tag_item are not applied as layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_home_tag_item, null);
            return new HomeTagItemVH(itemView, listener);
        }
    }

    /**
     * This interface is package-private. Only code in this package, such as HomeTagVH, can
     * implement it.
     */
    interface TagClickListener{
        void onTagClick(HomeTagTypesEntity entity);
    }

}
