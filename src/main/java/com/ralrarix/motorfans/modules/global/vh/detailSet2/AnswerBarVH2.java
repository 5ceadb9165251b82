/*
 * Bar row with two actions for one question. Tapping the count text logs an event and opens
 * QuestionDetailActivity2 for the item's question id. Tapping the answer text logs a second event
 * and opens RichPublishActivity to write an answer, passing the title and id. Both listeners read
 * currentItem when tapped, so they act on whatever item was bound last. Creator inflates the bar
 * layout and hands each holder the callback it was given.
 */
package com.ralrarix.motorfans.modules.global.vh.detailSet2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zenderen.android.util.OnSingleClickListener;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.edit.RichPublishActivity;
import com.ralrarix.motorfans.modules.log.MotorLogManager;
import com.ralrarix.motorfans.modules.qa.detail.QuestionDetailActivity2;

import osp.leobert.android.pandora.rv.ViewHolderCreator;
import osp.leobert.android.vh.reporter.ViewHolder;

@ViewHolder(alias = "观点详情-查看回答bar", usage = "Detail_Opinion *观点详情*", version = 2)
public class AnswerBarVH2 extends AbsViewHolder2<AnswerBarVO2> {
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;
    private final ItemInteract itemInteract;
    private AnswerBarVO2 currentItem;

    public AnswerBarVH2(View itemView, ItemInteract itemInteract) {
        super(itemView);
        this.itemInteract = itemInteract;
    }

    @Override
    public void setData(AnswerBarVO2 data) {
        this.currentItem = data;
        // data must be non-null, or this first getter call throws.
        tvCount.setText(this.currentItem.getAllAnswerTitle());

        // A plain View.OnClickListener, so every tap logs and starts the screen.
        tvCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The question id goes into the log as a string, paired with a fixed type tag,
                // before navigation.
                MotorLogManager.getInstance().updateLog("A_H1T00540543"
                , new String[]{"reality_id","reality_type"}
                ,new String[]{String.valueOf(currentItem.getQuestionId()),"topic_detail"});
                QuestionDetailActivity2.startActivity(getContext(), currentItem.getQuestionId());
            }
        });


        tvAnswer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onClicked(View v) {
                MotorLogManager.getInstance().updateLog("A_H1T0052000632"
                        , new String[]{"reality_id","reality_type"},new String[]{String.valueOf(currentItem.getQuestionId()),"topic_detail"});
                // The context is cast to Activity, so the row must sit in an Activity-backed view
                // tree or this throws ClassCastException; the id is turned into a string by
                // concatenation.
                RichPublishActivity.newAnswer((Activity) getContext(), currentItem.getTitle(),
                        currentItem.getQuestionId() + "");
            }
        });

    }

    /**
     * Declares no methods; the holder only stores it.
     */
    public interface ItemInteract {

    }

    public static final class Creator extends ViewHolderCreator {
        private final ItemInteract itemInteract;

        public Creator(ItemInteract itemInteract) {
            this.itemInteract = itemInteract;
        }

        @Override
        public AbsViewHolder2 createViewHolder(ViewGroup parent) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_vh_detaiset_answer_bar, null);
            return new AnswerBarVH2(itemView, itemInteract);
        }
    }
}
