/*
 * Shows the placeholder row of a detail page that has no comments, with the hint text from an
 * EmptyCommentVO2. The creator hands the same listener to every holder it makes, and the listener
 * interface declares no methods.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "文章-暂无评论占位",
        usage = "Detail *文章各类详情*",
        version = 2
        )
public class EmptyCommentVH2 extends AbsViewHolder2<EmptyCommentVO2> {


    public interface ItemInteract {
    }

    private final ItemInteract itemInteract;

    /**
     * 当前的对象
     */
    private EmptyCommentVO2 currentEmptyComment;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    public EmptyCommentVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(EmptyCommentVO2 emptyCommentVO) {
        currentEmptyComment = emptyCommentVO;

        // TextUtils.isEmpty treats null and "" alike; either one leaves the text as it is, which
        // is the layout's default on a fresh holder but the last shown desc on a reused one.
        if (!TextUtils.isEmpty(currentEmptyComment.desc)) {
            tvEmpty.setText(currentEmptyComment.desc);
        }
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            // Inflated without a parent, so the layout attributes on the XML root are ignored.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detailse_empty_comment, null);
            return new EmptyCommentVH2(view, itemInteract);
        }
    }
}
