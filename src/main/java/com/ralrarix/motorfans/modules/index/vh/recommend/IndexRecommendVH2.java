/*
 * Fills a LinearLayout with one inflated TextView tag per recommended word. Each time it binds, it
 * clears the old tags, so the strip shows only the current list.
 */
package com.ralrarix.motorfans.modules.index.vh.recommend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.entity.home.RecommendListEntity;
import com.ralrarix.motorfans.search.SearchMainActivity;
import com.ralrarix.motorfans.util.IntentUtil;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 首页推荐词横条：每个词一个标签；有跳转类型的打开它的目标，否则按这个词搜索
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexRecommendVH2 extends AbsViewHolder2<RecommendListEntity> {

    @BindView(R.id.index_recommend_container)
    LinearLayout vContainer;

    private final ItemInteract interact;

    public IndexRecommendVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(RecommendListEntity data) {
        // A recycled holder keeps its earlier tags, so they are removed before any early return.
        vContainer.removeAllViews();
        // With a null list the strip stays empty.
        if (data.getRecommendList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final RecommendEntity entity : data.getRecommendList()) {
            // Null entries and entries with an empty subject make no tag. For example, three
            // entries where one has an empty subject give two tags.
            if (entity == null || TextUtils.isEmpty(entity.subject)) {
                continue;
            }
            // Inflated with the container as parent, so its layout params fit, but not attached;
            // addView below attaches it.
            TextView tv = (TextView) inflater.inflate(R.layout.app_vh_index_recommend_word, vContainer, false);
            tv.setText(entity.subject);
            // The listener captures its own final entity, so each tag opens its own word.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An entry without a type starts a search for its subject. An entry with a
                    // type goes to IntentUtil with its relatedId and type.
                    if (TextUtils.isEmpty(entity.type)) {
                        SearchMainActivity.actionStart(v.getContext(), entity.subject, 0);
                    } else {
                        IntentUtil.toIntent(v.getContext(), entity.relatedId, entity.type);
                    }
                }
            });
            vContainer.addView(tv);
        }
    }

    /**
     * No callbacks: the words open their targets themselves.
     */
    public interface ItemInteract {
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<RecommendListEntity> createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_recommend, parent, false);
            return new IndexRecommendVH2(view, interact);
        }
    }
}
