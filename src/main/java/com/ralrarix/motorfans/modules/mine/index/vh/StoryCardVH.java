/*
 * Shows one story as a cover image with rounded corners and a video badge, and reports taps on the
 * cover to a listener. Creator inflates the item layout and passes its listener into each new
 * holder. setData then loads the cover through the shared image loader and shows or hides the
 * badge from the bound item.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.spdao.DayNightDao;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "故事item",usage = "Mine_Index *我的-主页*",version = 2)
public class StoryCardVH extends AbsViewHolder2<StoryCardVO> {

    @BindView(R.id.vh_story_pic)
    ImageView imgPic;

    @BindView(R.id.vh_story_video)
    ImageView imgVideoHnit;

    /**
     * May be null, in which case taps on the cover are ignored.
     */
    private final ItemInteract interact;
    private StoryCardVO storyCard;

    /**
     * imgPic must already be bound when the super constructor returns, because the click listener
     * is attached to it straight after.
     */
    public StoryCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        this.imgPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=interact){
                    interact.onStoryClicked();
                }
            }
        });
    }

    @Override
    public void setData(StoryCardVO data) {
        this.storyCard = data;

        // CenterCrop runs before RoundedCorners(6), so the 6 px corners are cut into the cropped
        // image; in the reverse order the crop would trim the rounded corners away. The day/night
        // placeholder shows until the cover loads.
        ImageLoader.Factory.with(imgPic).custom(imgPic,
                new RequestOptions()
                        .transform(new MultiTransformation<>(new CenterCrop(),
                                new RoundedCorners(6))
                        ))
                .loadImg(imgPic, data.getStoryCoverUrl(), DayNightDao.getPlaceHolderId());

        // Set on every bind in both directions, because a recycled holder may still show the badge
        // from a previous video story.
        imgVideoHnit.setVisibility(storyCard.isVideo() ? View.VISIBLE : View.GONE);
    }


    public static final class Creator extends ViewHolderCreator {

        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<StoryCardVO> createViewHolder(ViewGroup parent) {
            // Passing parent with attachToRoot false lets the inflater build layout params from
            // the parent without adding the view, so RecyclerView can attach it later.
            View storyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_story_card, parent, false);
            return new StoryCardVH(storyView,interact);
        }

    }

    public interface ItemInteract{
        void onStoryClicked();
    }
}
