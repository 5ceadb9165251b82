/*
 * Shows a question's title text from a QuestionDetailTitleVO and reports the holder's attach and
 * detach events to an optional ItemInteract, passing along the last bound data. Creator inflates
 * app_vh_question_detail_title and shares one ItemInteract with each holder it builds. There is no
 * click handling.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "文章提问-大标题",
        usage = "Detail_Question *提问详情*",
        version = 1
)
public class QuestionDetailTitleVH extends AbsViewHolder<QuestionDetailTitleVO> {

    public interface ItemInteract {
        void onAttachedToWindow(QuestionDetailTitleVH holder, QuestionDetailTitleVO data);

        void onDetachedFromWindow(QuestionDetailTitleVH holder, QuestionDetailTitleVO data);
    }

    /**
     * Kept only so the window callbacks can report which item is shown; it stays null until
     * setData runs.
     */
    private QuestionDetailTitleVO data;

    @BindView(R.id.vh_qa_title_tv_question)
    TextView tvTitle;

    private final ItemInteract interact;

    /**
     * Unlike the image holders, this holder registers no listeners, so the title is not tappable.
     */
    public QuestionDetailTitleVH(View itemView, ItemInteract intent) {
        super(itemView);
        this.interact = intent;
    }

    @Override
    public void setData(QuestionDetailTitleVO data) {
        this.data = data;
        // The question text goes straight into the title view with no formatting.
        this.tvTitle.setText(data.getQuestion());
    }

    @Override
    public void onViewAttachedToWindow() {
        // The super call comes first, so base attach handling runs before the listener sees the
        // event.
        super.onViewAttachedToWindow();
        if (null != interact) {
            interact.onAttachedToWindow(this, this.data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        // The same order applies on detach: base handling first, then the listener, which receives
        // the data still bound to this holder.
        super.onViewDetachedFromWindow();
        if (null != interact) {
            interact.onDetachedFromWindow(this, this.data);
        }
    }

    /**
     * Builds title holders; the ItemInteract given here is shared by all of them and may be null.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract intent) {
            this.interact = intent;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with a null parent, so XML root layout params are dropped; the suppression
            // silences the lint warning.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_question_detail_title, null);
            return new QuestionDetailTitleVH(view, interact);
        }
    }

}
