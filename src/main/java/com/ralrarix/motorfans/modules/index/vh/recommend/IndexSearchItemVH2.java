/*
 * Binds one search word and its category badge. A tap on the whole row sends the row's position
 * and the word to ItemInteract.navigate2Detail. setData keeps the item, so a tap reports the word
 * the holder shows now.
 */
package com.ralrarix.motorfans.modules.index.vh.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.common.ui.widget.SearchCategoryTextView;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 一个搜索词与它的角标（热、新）；点击交给宿主搜索
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexSearchItemVH2 extends AbsViewHolder2<IndexSearchItemVO2> {

    @BindView(R.id.index_search_item_tv)
    TextView tvContent;
    @BindView(R.id.index_search_item_category)
    SearchCategoryTextView categoryView;

    private final ItemInteract interact;
    /**
     * Null until setData; the listener checks it.
     */
    private IndexSearchItemVO2 data;

    public IndexSearchItemVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The listener is attached once in the constructor and reads data when tapped, which stays
        // correct after recycling.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IndexSearchItemVH2.this.interact != null && data != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // changing, and it is passed on as is.
                    IndexSearchItemVH2.this.interact.navigate2Detail(getAdapterPosition(), data.getContent());
                }
            }
        });
    }

    @Override
    public void setData(IndexSearchItemVO2 data) {
        // Stored before the views are set, so a tap matches the text shown.
        this.data = data;
        tvContent.setText(data.getContent());
        categoryView.setData(data.getCategory());
    }

    public interface ItemInteract {
        /**
         * @param position 在列表中的位置
         * @param content  搜索词
         */
        void navigate2Detail(int position, String content);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<IndexSearchItemVO2> createViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView attaches the row.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_search_item, parent, false);
            return new IndexSearchItemVH2(view, interact);
        }
    }
}
