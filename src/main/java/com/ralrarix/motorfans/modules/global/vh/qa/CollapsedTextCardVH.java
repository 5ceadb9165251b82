/*
 * Renders a text card and lets the reader expand or collapse it. setData picks rich text over
 * plain text and hides the whole row when there is no text. It caps the lines by the VO's
 * collapsed flag, then posts a check that shows the toggle only when the text overflows the cap or
 * is already expanded. A toggle click flips the flag on the VO itself, so the state survives
 * recycling. It then asks the host to redraw the row, or rebinds in place when there is no host.
 * Attach and detach events are forwarded with the current VO.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import osp.leobert.android.vh.reporter.ViewHolder;

/**
 * A text card that shows COLLAPSED_LINES lines while collapsed; the toggle below it expands or
 * collapses the text and asks the host to redraw the row.
 */
@ViewHolder(alias = "问答-可折叠文本", usage = "QuestionDetail *问答详情*", version = 1)
public class CollapsedTextCardVH extends AbsViewHolder<CollapsedTextCardVO> {

    /**
     * Used both as the collapsed max line count and as the threshold in the overflow test, so the
     * two always agree.
     */
    private static final int COLLAPSED_LINES = 4;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_toggle)
    TextView tvToggle;

    private final ItemInteract interact;
    /**
     * The identity compare in the posted check relies on this field being replaced on every bind.
     */
    private CollapsedTextCardVO data;

    public CollapsedTextCardVH(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
        tvToggle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                // A click before any bind has no state to flip.
                if (data == null) {
                    return;
                }
                // Flipping before notifying means the redraw that follows already sees the new
                // state.
                data.setCollapsed(!data.isCollapsed());
                if (CollapsedTextCardVH.this.interact != null) {
                    // Without a host, setData is called directly so the new line limit and label
                    // still apply.
                    CollapsedTextCardVH.this.interact.onChanged(getAdapterPosition());
                } else {
                    setData(data);
                }
            }
        });
    }

    @Override
    public void setData(final CollapsedTextCardVO data) {
        this.data = data;
        // Rich text wins whenever it is non-null, even if empty. The plain text is used only when
        // rich text is null.
        CharSequence text = data.getRichText() == null ? data.getPlainText() : data.getRichText();
        tvContent.setText(text);
        // Null or empty text hides the row and skips all toggle setup. The VISIBLE below is needed
        // because a recycled holder may still be GONE from an earlier empty item.
        if (TextUtils.isEmpty(text)) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);

        // A VO that does not support collapsing always shows every line and never shows the
        // toggle, whatever its collapsed flag says.
        if (!data.supportCollapse()) {
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvToggle.setVisibility(View.GONE);
            return;
        }
        // Collapsed gives 4 lines and the label "展开". Expanded lifts the limit and shows "收起".
        tvContent.setMaxLines(data.isCollapsed() ? COLLAPSED_LINES : Integer.MAX_VALUE);
        tvToggle.setText(data.isCollapsed() ? "展开" : "收起");
        // The toggle shows only when the text is longer than the collapsed lines.
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                // The post runs after layout. If the holder was rebound to another VO in the
                // meantime, this result belongs to old text and is dropped.
                if (CollapsedTextCardVH.this.data != data) {
                    return;
                }
                // The text counts as overflowing when it has more than four lines, or when the
                // last laid-out line is ellipsized. The second test covers a view already capped
                // at four lines. The null layout and zero line guards keep getEllipsisCount from
                // being called before layout or with index -1.
                boolean overflow = tvContent.getLineCount() > COLLAPSED_LINES
                        || (tvContent.getLayout() != null && tvContent.getLineCount() > 0
                        && tvContent.getLayout().getEllipsisCount(tvContent.getLineCount() - 1) > 0);
                // Expanded text always keeps the toggle so it can be collapsed again. For example,
                // collapsed text of three lines with no ellipsis gets no toggle.
                tvToggle.setVisibility(overflow || !data.isCollapsed() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (interact != null) {
            interact.onAttachedToWindow(this, data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (interact != null) {
            interact.onDetachedFromWindow(this, data);
        }
    }

    public interface ItemInteract {
        void onAttachedToWindow(CollapsedTextCardVH targetHolder, CollapsedTextCardVO dataInfo);

        void onDetachedFromWindow(CollapsedTextCardVH targetHolder, CollapsedTextCardVO dataInfo);

        /**
         * The row at holderPosition was expanded or collapsed and needs to be drawn again.
         */
        void onChanged(int holderPosition);
    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract interact) {
            this.interact = interact;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_collapsed_text_card, parent, false);
            return new CollapsedTextCardVH(view, interact);
        }
    }
}
