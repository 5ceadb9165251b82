/*
 * Shows one topic search result in a RecyclerView row and reports taps on it. Creator inflates the
 * row layout and hands each new holder the same ItemInteract. setData stores the item and fills
 * the cover, the name and a hint with the view and follow counts. The row's click listener reads
 * the stored item and the current adapter position at click time.
 */
package com.ralrarix.motorfans.search.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.home.moment.topic.widget.TopicIconView;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "搜索-圈子",
        version = 2,
        usage = {"Search *搜索通用*","Search_Topic *搜索圈子结果*"}
)
public class TopicSearchItemVH2 extends AbsViewHolder2<TopicSearchItemVO2> {
    private final ItemInteract interact;
    private TopicSearchItemVO2 data;
    int spacingPx;
    @BindView(R.id.vh_item_topic_search_img_cover)
    TopicIconView imgCover;
    @BindView(R.id.vh_item_topic_search_tv_name)
    TextView tvName;
    @BindView(R.id.vh_item_topic_search_tv_hint)
    TextView tvHint;
    public TopicSearchItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when no ItemInteract was given or before setData has stored an
                // item, which keeps the @NonNull promise of navigate2Detail.
                if (interact == null) return;
                if (data == null) return;
                interact.navigate2Detail(getAdapterPosition(), data);
            }
        });

        spacingPx = DisplayUtils.convertDpToPx(getContext(), 2);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setData(TopicSearchItemVO2 VO) {
        this.data = VO;
        // getSubject() must not be null here. Its text is used for the cover and, after
        // SearchUtil.parasEmLable2FontLable, is parsed as HTML for the name.
        imgCover.setData(VO.getTopicIconUrl(), VO.getSubject().toString());
        tvName.setText(Html.fromHtml(SearchUtil.parasEmLable2FontLable(VO.getSubject().toString())));
        // The hint hides only when both counts are zero, so viewCnt 0 and favCnt 5 still shows
        // "0浏览 · 5关注".
        if (VO.getFavCnt() == 0 && VO.getViewCnt() == 0) {
            tvHint.setVisibility(View.GONE);
        }else {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(VO.getViewCnt() + "浏览 · " + VO.getFavCnt() + "关注");
        }
    }


    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicSearchItemVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_topic_search_item, parent, false);
            return new TopicSearchItemVH2(v, interact);
        }

    }

    public interface ItemInteract {
        void navigate2Detail(int position, @NonNull TopicSearchItemVO2 ItemVO);
    }

}
