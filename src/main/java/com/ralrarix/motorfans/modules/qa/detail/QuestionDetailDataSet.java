/*
 * Flattens the question detail screen into one list. Header rows for the question come first. If
 * any answer rows exist, a sort row follows, then the answers. fillHeader rebuilds the headers and
 * updateAnswers pages in answers for the current order; both call notifyChanged so the adapter
 * refreshes.
 */
package com.ralrarix.motorfans.modules.qa.detail;

import com.ralrarix.motorfans.common.base.adapter.data.DataSet;
import com.ralrarix.motorfans.modules.global.vh.detailSet.EmptyCommentVO;
import com.ralrarix.motorfans.modules.global.vh.qa.AnswerSortFunctionVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.AnswerListDTO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionPageWholeVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.ReplyListItemVO;

import java.util.ArrayList;
import java.util.List;

class QuestionDetailDataSet extends DataSet {
    private final List<Data> headerVos = new ArrayList<>();

    private final AnswerSortFunctionVO sortVo = new AnswerSortFunctionVO();
    private final List<Data> replyVos = new ArrayList<>();
    private final EmptyCommentVO emptyVo = new EmptyCommentVO("还没有人回答喔，快来第一个回答吧~");

    @Override
    public int getCount() {
        // Example: 3 headers and 2 answers give 3 + 2 + 1 = 6 rows. With no answer rows the sort
        // row is left out, and the count is just 3.
        return headerVos.size() + replyVos.size() + (replyVos.size() > 0 ? 1 : 0);
    }

    @Override
    public Data getItem(int position) {
        if (position < 0) {
            return null;
        }

        if (position < headerVos.size()) {
            return headerVos.get(position);
        }

        if (replyVos.isEmpty()) {
            return null;
        }

        if (position == headerVos.size()) {
            return sortVo;
        }

        // Skips the sort row. With 3 headers, position 3 is the sort row and position 5 maps to
        // replyVos.get(1).
        return replyVos.get(position - headerVos.size() - 1);

    }

    /**
     * Adds only the parts that are not null, in a fixed order: cover, title and info, then the
     * body's images, text, and links or videos.
     */
    public void fillHeader(QuestionPageWholeVO wholeVO) {
        headerVos.clear();

        if (wholeVO.coverVo != null) {
            headerVos.add(wholeVO.coverVo);
        }

        if (wholeVO.titleVo != null) {
            headerVos.add(wholeVO.titleVo);
        }

        if (wholeVO.infoVO != null) {
            headerVos.add(wholeVO.infoVO);
        }

        if (wholeVO.questionContents != null) {
            if (wholeVO.questionContents.imageSetVO != null) {
                headerVos.add(wholeVO.questionContents.imageSetVO);
            }

            if (wholeVO.questionContents.textVo != null) {
                headerVos.add(wholeVO.questionContents.textVo);
            }

            if (wholeVO.questionContents.linkAndVideoVos != null) {
                headerVos.addAll(wholeVO.questionContents.linkAndVideoVos);
            }
        }

        notifyChanged();
    }

    public String getOrder() {
        return sortVo.getOrder();
    }

    public void updateAnswers(int page, String order, AnswerListDTO answerList) {
        // Drops a null list or one fetched for a sort order other than the current one. This keeps
        // a late response for an old order out of the list.
        if (!getOrder().equals(order) || answerList == null) {
            return;
        }

        // Page 1 replaces the answers, and later pages append.
        if (page == 1) {
            replyVos.clear();
        }

        sortVo.setCount(answerList.getReplyNum());


        List<ReplyListItemVO> replyListVO = answerList.getReplyList();
        if (replyListVO != null) {
            replyVos.addAll(replyListVO);
            // An empty or missing first page adds the placeholder row. That row also makes
            // getCount include the sort row above it.
            if (page == 1 && replyListVO.isEmpty()) {
                replyVos.add(emptyVo);
            }
        } else {
            if (page == 1) {
                replyVos.add(emptyVo);
            }
        }
        notifyChanged();
    }

    public void setOrder(String order) {
        sortVo.setOrder(order);
    }

    public int getHeaderCount() {
        return headerVos.size();
    }

}
