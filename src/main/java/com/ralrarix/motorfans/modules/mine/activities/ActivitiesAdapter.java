/*
 * Deprecated holder class whose nested view holder shows one joined activity: a poster image, a
 * state text and a hot flag. A click hands the bound item to an ItemInteract callback. The nested
 * Creator inflates the item layout and gives its callback to each holder it builds, so every
 * holder from one creator reports clicks to the same callback.
 */
package com.ralrarix.motorfans.modules.mine.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.common.glide.GlideApp;
import com.ralrarix.motorfans.config.GlideUrlFactory;
import com.ralrarix.motorfans.modules.mine.activities.bean.JoinedAct;
import com.ralrarix.motorfans.spdao.DayNightDao;

/**
 * Desc : 已参加活动item的ViewHolder
 */

@Deprecated
public class ActivitiesAdapter {

    @Deprecated
    public ActivitiesAdapter(){}

    public static final class ActViewHolder extends AbsViewHolder<JoinedAct>{

        private ImageView posterView;
        private TextView stateTextView;
        private View hotFlagView;

        private Contact.ItemInteract itemInteract;
        private JoinedAct act;

        public ActViewHolder(View itemView, Contact.ItemInteract itemInteract) {
            super(itemView);
            posterView = itemView.findViewById(R.id.activity_item_img_poster);
            hotFlagView=itemView.findViewById(R.id.activity_item_flag_hot);
            stateTextView=itemView.findViewById(R.id.activity_item_tv_state);
            this.itemInteract=itemInteract;
        }

        @Override
        public void setData(final JoinedAct act) {
            // Stored so the click listener, which is set again on each bind, reports this holder's
            // current item; a null callback makes the click do nothing.
            this.act=act;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemInteract!=null){
                        itemInteract.navigate2ActDetail(ActViewHolder.this.act);
                    }
                }
            });
            // Center crop runs before the 16 px rounded corners, so the corners are cut on the
            // cropped frame. The placeholder follows day or night mode, and both the source and
            // the transformed images are disk cached.
            GlideApp.with(posterView)
                    .load(GlideUrlFactory.webp(act.getImgUrl()))
                    .transforms(
                            new CenterCrop(),
                            new RoundedCorners(16)
                    )
                    .placeholder(DayNightDao.getPlaceHolderDrawableId())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(posterView);

            stateTextView.setText(JoinedAct.getDisplayState(act));
            // Both branches set the visibility, because a recycled holder would otherwise keep the
            // flag state of the item it showed before.
            if (act.isIsHot()){
                hotFlagView.setVisibility(View.VISIBLE);
            }else {
                hotFlagView.setVisibility(View.GONE);
            }
        }

        public static final class Creator extends ViewHolderCreator {
            private Contact.ItemInteract itemInteract;

            public Creator(Contact.ItemInteract itemInteract) {
                this.itemInteract = itemInteract;
            }

            @Override
            public ActViewHolder createViewHolder(ViewGroup parent) {
                // Inflated without a parent root; the holder constructor then looks up the poster,
                // state and hot flag views inside it.
                View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_activity_joined,null);
                return new ActViewHolder(v,itemInteract);
            }
        }

    }

}
