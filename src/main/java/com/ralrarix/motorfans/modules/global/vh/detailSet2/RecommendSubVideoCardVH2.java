/*
 * Binds a video recommendation card on an article detail page. setData lazily loads the cover,
 * shows the duration, highlights the search key in the title and fills the bottom count line. Two
 * click targets report to ItemInteract. A tap on the card only asks for navigation, while a tap on
 * the cover navigates and then reports a video click event. Creator inflates the video card layout
 * and shares one listener across all holders it builds.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.ImageLoader;
import com.ralrarix.motorfans.modules.global.vh.feedflow.video.VideoVo2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * Registers the holder under an alias and usage label, with version 2, for the view-holder
 * reporter.
 */
@ViewHolder(alias = "文章详情-视频相关推荐",usage = "Detail *文章各类详情*",version = 2)
public class RecommendSubVideoCardVH2 extends AbsViewHolder2<VideoVo2> {
    /**
     * Both callbacks receive the item id as a string and the item type.
     */
    public interface ItemInteract{
        void navigate2Detail(String id, String type);
        void updateVideoClickEvent(String id, String type);
    }

    @BindView(R.id.vh_pic_sub_item_pic) ImageView vPicIV;
    @BindView(R.id.vh_video_sub_item_tv_title) TextView vTitleTV;
    @BindView(R.id.vh_video_main_item_duration) TextView vItemDurationTV;
    /**
     * Optional bottom description line, such as view and comment counts.
     */
    @BindView(R.id.vh_home_feed_bottom_count) IndexItemBottomView tvSubDesc;//（可选）底部文字说明，例如更新评论等
    @BindView(R.id.vh_video_sub_item_fl_pic) FrameLayout vhVideoSubItemFlPic;

    /**
     * May be null, in which case both click handlers do nothing.
     */
    private ItemInteract listener;

    public RecommendSubVideoCardVH2(View itemView,ItemInteract listener) {
        super(itemView);
        this.listener = listener;
    }

    @Override
    public void setData(final VideoVo2 data) {
        // lazy takes the target view and the cover URL. No placeholder, error image or transform
        // is set here, unlike the picture card.
        ImageLoader.Factory.with(vPicIV).lazy(vPicIV,data.getVideoCover());
        vItemDurationTV.setText(data.getDuration());

        // The title must be non-null; str2Span highlights the search key within its plain text.
        String str = data.getTitle().toString();
        SpannableString spannableString = SearchUtil.str2Span(getContext(),str,data.getSearchKey());
        vTitleTV.setText(spannableString);
        tvSubDesc.setData(false, data.isOriginal(), data.getViewAndReplyCountHint());

        // A tap on the card outside the cover only navigates.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.navigate2Detail(String.valueOf(data.getId()),data.getType());
                }
            }
        });

        // The clickable cover handles its own taps, so they do not reach the card's listener. They
        // navigate and then report the click, in that order.
        vPicIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.navigate2Detail(String.valueOf(data.getId()),data.getType());
                    // Uses the same id as navigate2Detail, built by concatenation instead of
                    // String.valueOf; both give "42" for id 42.
                    listener.updateVideoClickEvent(""+data.getId(), data.getType());
                }
            }
        });
    }

    /**
     * Inflates against the parent without attaching, so RecyclerView can add the view itself.
     */
    public static final class Creator extends ViewHolderCreator{
        private final ItemInteract listener;

        public Creator(ItemInteract listener) {
            this.listener = listener;
        }

        @Override
        public AbsViewHolder2<VideoVo2> createViewHolder(ViewGroup parent) {
            View bigView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_video_sub2_recommend,parent,false);
            return new RecommendSubVideoCardVH2(bigView,this.listener);
        }
    }
}
