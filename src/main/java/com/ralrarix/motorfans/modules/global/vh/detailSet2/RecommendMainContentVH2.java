/*
 * Shows one related-content recommendation in an article detail page: a title built by SearchUtil
 * from the item's title and search key, plus a bottom info bar. One click listener is installed in
 * the constructor and reads whichever item was bound last, so it serves every rebind. Taps go to
 * ItemInteract.navigate2Detail with the item's id as a string and its type, and are ignored when
 * interact is null.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.vh.feedflow.content.ContentVO2;
import com.ralrarix.motorfans.modules.home.view.IndexItemBottomView;
import com.ralrarix.motorfans.search.SearchUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 详情页推荐VH
 * 适配V2版本API
 */

@ViewHolder(
        alias = "详情页-文字类型相关推荐",
        usage = "Detail *文章各类详情*",
        version = 2)
public class RecommendMainContentVH2 extends AbsViewHolder2<ContentVO2> {

    @BindView(R.id.vh_content_main_item_tv_title)
    TextView vTitleTV;
    @BindView(R.id.vh_home_feed_bottom_count)
    IndexItemBottomView tvSubDesc;

    private ContentVO2 data;
    private ItemInteract interact;

    public RecommendMainContentVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // setData must run before the first tap, because the listener reads the data field at that
        // moment.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RecommendMainContentVH2.this.interact != null) {
                    RecommendMainContentVH2.this.interact.navigate2Detail(data.getId() + "", data.getType());
                }
            }
        });
    }

    @Override
    public void setData(ContentVO2 data) {
        this.data = data;
        // getTitle must be non-null; its toString result is passed to str2Span along with the
        // search key.
        String title = this.data.getTitle().toString();
        SpannableString span = SearchUtil.str2Span(getContext(), title, data.getSearchKey());
        vTitleTV.setText(span);
        tvSubDesc.setData(false, data.isOriginal(), data.getHintInfo());
    }

    public interface ItemInteract {

        void navigate2Detail(String id, String type);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            // Inflating against the parent with attachToRoot false keeps the layout_ attributes on
            // the layout's root view and leaves adding the view to RecyclerView.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_content_main_recommend, parent, false);
            return new RecommendMainContentVH2(v, interact);
        }
    }


}
