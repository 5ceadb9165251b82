/*
 * Shows one text-only feed item as a card with title, body excerpt, author, links and a bottom
 * info row, and forwards taps on the whole card to an ItemInteract. Creator inflates the layout
 * and hands the same interact to each holder it builds. setData stores the item and then sets
 * every child view, because the holder is reused for other items. The click listener is registered
 * once and reads the stored item at tap time, so it always opens the item bound last.
 */
package com.ralrarix.motorfans.modules.global.vh.feedflow.content;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.HomeFeedItemBottomView;
import com.ralrarix.motorfans.common.HomeFeedItemLinkView;
import com.ralrarix.motorfans.common.MotorAuthorCertifyView2;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 资讯和闲聊：纯文字卡片（标题、正文摘要、作者、关联、浏览数）
 */
@ViewHolder(alias = "信息流-纯文字", usage = "Feed *信息流*", version = 1)
public class MainContentVH extends AbsViewHolder<ContentVO> {

    @BindView(R.id.vh_content_main_item_tv_title)
    TextView tvTitle;
    @BindView(R.id.vh_content_main_item_tv_content)
    TextView tvContent;
    @BindView(R.id.vh_content_main_item_author)
    MotorAuthorCertifyView2 authorCertifyView;
    @BindView(R.id.vh_content_main_item_link)
    HomeFeedItemLinkView linkView;
    @BindView(R.id.vh_content_main_item_bottom)
    HomeFeedItemBottomView bottomView;

    /**
     * May be null; taps are then ignored.
     */
    private final ItemInteract interact;
    /**
     * Last item passed to setData; null until the first bind, which also blocks navigation.
     */
    private ContentVO data;

    public MainContentVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // One listener per holder, not per bind; it reads the data field when tapped, so rebinding
        // needs no new listener.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainContentVH.this.interact != null && data != null) {
                    MainContentVH.this.interact.navigate2Detail(String.valueOf(data.getId()), data.getType());
                }
            }
        });
    }

    @Override
    public void setData(ContentVO data) {
        this.data = data;

        CharSequence title = data.getTitle();
        // An empty or null title hides the view; otherwise the title is shown with the search key
        // highlighted through SearchUtil.str2Span.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(SearchUtil.str2Span(getContext(), title.toString(), data.getSearchKey()));
        }

        // The text below the title shows only when it says something the title does not.
        CharSequence content = data.getContent();
        // TextUtils.equals compares the characters, so a body of "Ride report" under the title
        // "Ride report" is hidden, as is a null or empty body.
        if (TextUtils.isEmpty(content) || TextUtils.equals(content, title)) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        // Both checks must pass to show the author; the else branch resets and hides the view so a
        // reused holder does not keep the previous item's author visible.
        if (data.hasGenderAvatar() && data.getUserInfo() != null) {
            authorCertifyView.setVisibility(View.VISIBLE);
            authorCertifyView.setData(String.valueOf(data.getUserInfo().autherid),
                    data.getUserInfo().auther,
                    data.getUserInfo().autherimg,
                    data.getUserInfo().certifyList);
        } else {
            authorCertifyView.resetData();
            authorCertifyView.setVisibility(View.GONE);
        }

        linkView.setData(data.getLink());
        // Only a digest value of exactly 4 sets the flag: 4 gives true, while 0, 1 or 5 give
        // false.
        bottomView.setData(4 == data.getDigest(), data.getHintInfo());
    }

    /**
     * Receives the item id as a decimal string and its type when the card is tapped.
     */
    public interface ItemInteract {
        void navigate2Detail(String id, String type);
    }

    /**
     * Builds holders for this card type; every holder it creates shares the one interact given
     * here, which may be null.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false, so RecyclerView can attach the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_content_main, parent, false);
            return new MainContentVH(view, interact);
        }
    }
}
