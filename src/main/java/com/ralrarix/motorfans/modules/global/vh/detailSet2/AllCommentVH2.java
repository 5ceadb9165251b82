/*
 * Row holder for one tappable text line: it stores the bound item and routes taps on the text view
 * to the ItemInteract callback. Creator inflates the row layout and passes the same callback to
 * each holder it builds, so one listener object serves every row made by that Creator.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "文章-查看全部评论", usage = "Detail *文章各类详情*", version = 2)
public class AllCommentVH2 extends AbsViewHolder2<AllCommentVO2> {
    @BindView(R.id.text)
    TextView text;

    private final ItemInteract itemInteract;
    private AllCommentVO2 currentItem;

    public AllCommentVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(AllCommentVO2 data) {
        // Each bind installs a fresh listener on the text view, replacing the one set when this
        // recycled holder was last bound.
        this.currentItem = data;
        text.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // A null callback is allowed; the tap is then ignored.
                if (itemInteract != null) {
                    itemInteract.onClick(v);
                }
            }
        });
    }

    /**
     * Extending View.OnClickListener lets any plain click listener act as the callback; onClick
     * receives the tapped text view, not the item.
     */
    public interface ItemInteract extends View.OnClickListener {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_detailset_query_all_comments, null);
            return new AllCommentVH2(itemView, itemInteract);
        }
    }
}
