/*
 * Shows who asked a question: a MotorGenderView with the author's gender and icon, the author
 * name, and the publish date from a QuestionDetailInfoVO. A tap on the avatar asks the
 * ItemInteract to open the author's profile. Attach and detach events of the item view are passed
 * to the same ItemInteract together with the holder and its current data. Creator inflates
 * app_vh_question_detail_info and shares one ItemInteract with every holder.
 */
package com.ralrarix.motorfans.modules.global.vh.qa;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.MotorGenderView;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.ralrarix.motorfans.common.base.adapter.vh.ViewHolderCreator;

import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(
        alias = "提问-问题&发布者信息",
        usage = "Detail_Question *提问详情*",
        version = 1
)
public class QuestionDetailInfoVH extends AbsViewHolder<QuestionDetailInfoVO> {

    /**
     * Every callback gets the data field as it is at that moment, which is null if setData has not
     * run yet.
     */
    public interface ItemInteract {
        void onAttachedToWindow(QuestionDetailInfoVH holder, QuestionDetailInfoVO data);

        void onDetachedFromWindow(QuestionDetailInfoVH holder, QuestionDetailInfoVO data);

        void navigate2Profile(QuestionDetailInfoVO data);
    }

    /**
     * The last item from setData, read by the avatar click and by both window callbacks.
     */
    private QuestionDetailInfoVO data;

    @BindView(R.id.item_qa_info_img_author)
    MotorGenderView motorGenderView;
    @BindView(R.id.item_qa_info_tv_author_name)
    TextView tvAuthorName;
    @BindView(R.id.item_qa_info_tv_desc)
    TextView tvInfo;

    private final ItemInteract interact;

    public QuestionDetailInfoVH(final View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;

        motorGenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks are needed: without interact there is no handler, and before setData
                // there is no author to navigate to.
                if (null != QuestionDetailInfoVH.this.interact && null != QuestionDetailInfoVH.this.data) {
                    QuestionDetailInfoVH.this.interact.navigate2Profile(QuestionDetailInfoVH.this.data);
                }
            }
        });
    }

    @Override
    public void setData(QuestionDetailInfoVO data) {
        this.data = data;
        // Gender and icon go in one call, so the avatar view gets both from the same item.
        this.motorGenderView.setData(data.getAuthorGender(), data.getAuthorIcon());
        this.tvAuthorName.setText(data.getAuthorName());
        // tvInfo shows the publish date. Nothing else is written to it here.
        this.tvInfo.setText(data.getPublishDate());
    }

    @Override
    public void onViewAttachedToWindow() {
        // The base hook runs first, then the listener is told, so any base-class work is already
        // done when the callback fires.
        super.onViewAttachedToWindow();
        if (null != this.interact) {
            this.interact.onAttachedToWindow(this, this.data);
        }
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (null != this.interact) {
            this.interact.onDetachedFromWindow(this, this.data);
        }
    }

    /**
     * Builds QuestionDetailInfoVH holders, each sharing the ItemInteract given here, which may be
     * null.
     */
    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract interact;

        public Creator(ItemInteract intent) {
            this.interact = intent;
        }

        @Override
        public AbsViewHolder createViewHolder(ViewGroup parent) {
            // The item view is inflated without a parent, so root layout_ attributes from the XML
            // are not applied; lint is silenced for this.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.app_vh_question_detail_info, null);
            return new QuestionDetailInfoVH(view, interact);
        }
    }

}
