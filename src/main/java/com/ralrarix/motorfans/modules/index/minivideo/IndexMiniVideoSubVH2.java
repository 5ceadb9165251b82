/*
 * Binds one mini-video card in a RecyclerView. The constructor sizes the card's container from the
 * screen width and installs a click listener. setData fills the cover, then shows either the text
 * content or the author block. The click listener reads the data field when it fires, so it acts
 * on whatever setData stored last. Creator inflates the card layout and gives each new holder the
 * same ItemInteract, which receives card clicks.
 */
package com.ralrarix.motorfans.modules.index.minivideo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.ScreenUtil;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.CircleImageView;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.entity.base.AuthorEntity;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Registers the holder with the view-holder reporter as version 2, with the given alias and usage
 * text.
 */
@ViewHolder(
        version = 2,
        alias = "首页推荐视频集合",
        usage = "Index *首页*"
)
public class IndexMiniVideoSubVH2 extends AbsViewHolder2<IndexMiniVideoSubVO2> {

    /**
     * Bound views are package-private because the matching _ViewBinding class assigns them
     * directly by resource id.
     */
    @BindView(R.id.mini_video_sub_cover)
    ImageView miniVideoSubCover;
    @BindView(R.id.mini_video_sub_avatar)
    CircleImageView miniVideoSubAvatar;
    @BindView(R.id.mini_video_sub_name)
    TextView miniVideoSubName;
    @BindView(R.id.mini_video_sub_time)
    TextView miniVideoSubTime;
    @BindView(R.id.mini_video_sub_author)
    FrameLayout miniVideoSubAuthor;
    @BindView(R.id.mini_video_sub_content)
    TextView miniVideoSubContent;
    @BindView(R.id.mini_video2_container)
    FrameLayout vMiniVideoContainer;

    /**
     * Last item passed to setData; it is null until the first bind, which is why the click
     * listener checks it.
     */
    private IndexMiniVideoSubVO2 data;
    private final ItemInteract itemInteract;

    public IndexMiniVideoSubVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
        // The listener reads the field rather than a captured value, so a recycled holder
        // navigates with its current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null && itemInteract != null) {
                    itemInteract.navigate2Detail(data);
                }
            }
        });
        // The card is half the screen wide and 1.3 times as tall; e.g. a 1080 px screen gives 540
        // x 702 after the int cast.
        int w = ScreenUtil.getScreenWidth(getContext()) / 2;
        ViewGroup.LayoutParams lp = vMiniVideoContainer.getLayoutParams();
        lp.width = w;
        lp.height = (int) (w * 1.3);
        vMiniVideoContainer.setLayoutParams(lp);
    }

    @Override
    public void setData(IndexMiniVideoSubVO2 data) {
        this.data = data;
        // The cover is loaded center-cropped with rounded corners, with video_bg_2 as the default
        // drawable.
        ImageLoader.Factory.with(miniVideoSubCover)
                .custom(miniVideoSubCover, ImageLoader.newDefaultCenterCropRoundConner())
                .loadImg(miniVideoSubCover, this.data.getCover(), R.drawable.video_bg_2);
        // TextUtils.isEmpty treats null and "" alike, so either switches the card to the author
        // block. Both branches set both visibilities, so a recycled card never shows both blocks
        // at once.
        if (TextUtils.isEmpty(this.data.getContent())) {
            miniVideoSubAuthor.setVisibility(View.VISIBLE);
            miniVideoSubContent.setVisibility(View.GONE);

            AuthorEntity authorEntity = this.data.getAuthor();

            // The avatar URL and name come from the item's AuthorEntity, with the avatar drawable
            // as default; the time comes from the item itself.
            ImageLoader.Factory.with(miniVideoSubAvatar)
                    .loadImg(miniVideoSubAvatar, authorEntity.autherimg, R.drawable.avatar);

            miniVideoSubName.setText(authorEntity.auther);
            miniVideoSubTime.setText(this.data.getTime());
        } else {
            miniVideoSubAuthor.setVisibility(View.GONE);
            miniVideoSubContent.setVisibility(View.VISIBLE);

            miniVideoSubContent.setText(this.data.getContent());
        }
    }

    /**
     * Callback supplied through the Creator; it receives the clicked item.
     */
    public interface ItemInteract {
        void navigate2Detail(IndexMiniVideoSubVO2 data);
    }

    /**
     * Factory the adapter uses to build holders; every holder it creates shares the same
     * ItemInteract instance.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2<IndexMiniVideoSubVO2> createViewHolder(ViewGroup parent) {
            // Passing false for attachToRoot leaves adding the view to the RecyclerView, while the
            // parent's layout params still apply.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_index_mini_video_sub, parent, false);
            return new IndexMiniVideoSubVH2(view, itemInteract);
        }
    }
}
