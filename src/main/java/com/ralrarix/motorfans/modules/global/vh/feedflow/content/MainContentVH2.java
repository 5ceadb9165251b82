/*
 * Shows a text-only item in the search result list with a highlighted title, an optional author
 * and one plain hint text. Creator inflates app_vh_content_main2 and passes its interact to each
 * holder. The tap listener, set once, opens the item stored by the latest setData. Unlike the feed
 * card, this one keeps the title view in place when the title is empty, and it has no body, link
 * or digest views.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 纯文字卡片（搜索结果）：标题高亮搜索词，下方作者与浏览数
 */
@ViewHolder(alias = "搜索-纯文字", usage = "Search *搜索结果*", version = 2)
public class MainContentVH2 extends AbsViewHolder2<ContentVO2> {

    @BindView(R.id.vh_content_main_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_content_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.home_feed_bottom_count)
    TextView tvHintInfo;

    /**
     * May be null; taps then do nothing.
     */
    private final ItemInteract interact;
    /**
     * Set on each bind and read by the tap listener; while null, taps are ignored.
     */
    private ContentVO2 data;

    public MainContentVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainContentVH2.this.interact != null && data != null) {
                    MainContentVH2.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(ContentVO2 data) {
        this.data = data;
        CharSequence title = data.getTitle();
        // An empty title is set to "" instead of hiding the view, so the row keeps its height. A
        // non-empty title goes through str2Span with the search key.
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : SearchUtil.str2Span(getContext(), title.toString(), data.getSearchKey()));

        // The author shows only when both checks pass; the else branch hides the view without
        // calling resetData.
        if (data.hasGenderAvatar() && data.getUserInfo() != null) {
            authorCertifyView.setVisibility(View.VISIBLE);
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        } else {
            authorCertifyView.setVisibility(View.GONE);
        }
        // Uses getHintInfo for the count text; this holder does not read getViewAndReplyCountHint
        // from ContentVO2.
        tvHintInfo.setText(data.getHintInfo());
    }

    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    /**
     * Creates holders for the pandora adapter, sharing one interact among all of them.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<ContentVO2> createViewHolder(ViewGroup parent) {
            // Returns the holder typed as AbsViewHolder2<ContentVO2>, matching what the adapter
            // expects for ContentVO2 items.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_content_main2, parent, false);
            return new MainContentVH2(view, interact);
        }
    }
}
