/*
 * Binds the home feed's topic strip, an AutoTextView that cycles through the item's topics. Each
 * setData stops the loop, swaps in the new list and starts it again. The constructor hands the
 * view to the host once, so the host can start and stop the loop with the page. A tap is sent to
 * the host with the topic being shown.
 */
package com.ralrarix.motorfans.modules.index.vh.topic;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.entity.home.TopicEntity;
import com.ralrarix.motorfans.entity.home.TopicRecommendListEntity;
import com.ralrarix.motorfans.home.AutoTextView;

import java.util.ArrayList;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * 首页“今日话题”：话题轮流滚动显示，点击打开当前话题；滚动的开始与停止由宿主跟随页面生命周期控制
 */
@ViewHolder(usage = "Index *\u9996\u9875*")
public class IndexTopicVH2 extends AbsViewHolder2<TopicRecommendListEntity> {

    @BindView(R.id.index_topic_auto_text)
    AutoTextView autoTextView;

    private final ItemInteract interact;

    public IndexTopicVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        // The field is read right after super(itemView), so it must be bound by then. A tap is
        // ignored when there is no topic or no interact. The id sent is the topic's topicId as
        // text.
        autoTextView.setOnClickListener(new AutoTextView.OnClickListener() {
            @Override
            public void onClick(View v, TopicEntity topic) {
                if (IndexTopicVH2.this.interact != null && topic != null) {
                    IndexTopicVH2.this.interact.navigate2Detail(String.valueOf(topic.topicId), topic);
                }
            }
        });
        // Runs once per holder, at construction, not on each bind.
        if (interact != null) {
            interact.delegateLifecycle(autoTextView);
        }
    }

    @Override
    public void setData(TopicRecommendListEntity data) {
        // The loop is stopped, fed and restarted on every bind, so a reused holder cycles only the
        // new item's topics. A null topic list becomes an empty one.
        autoTextView.stopLoop();
        autoTextView.setResources(data.getTopicList() == null ? new ArrayList<TopicEntity>() : data.getTopicList());
        autoTextView.startLoop();
    }

    public interface ItemInteract {
        /**
         * Hands the scrolling view to the host, which starts and stops it with the page.
         */
        void delegateLifecycle(AutoTextView autoTextView);

        void navigate2Detail(String id, TopicEntity topicEntity);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder2<TopicRecommendListEntity> createViewHolder(ViewGroup parent) {
            // attachToRoot is false; the list attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_index_topic, parent, false);
            return new IndexTopicVH2(view, interact);
        }
    }
}
