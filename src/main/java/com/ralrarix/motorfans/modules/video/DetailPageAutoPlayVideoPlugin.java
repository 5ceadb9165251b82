package com.ralrarix.motorfans.modules.video;

import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.global.vh.detailSet.VideoVO;
import com.ralrarix.motorfans.modules.global.vh.video.MiniVideoVO;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionPageWholeVO;

import java.util.List;

/**
 * A detail page does not start its first video by itself when it opens: the first video of the
 * content is taken off the play target, and a normal video gets the given priority.
 */
public class DetailPageAutoPlayVideoPlugin {

    private DetailPageAutoPlayVideoPlugin() {
    }

    public static void findFirstVideoAndSetNotPlay(ArticleDetailVO2 vo, @VideoPriority int priority) {
        if (vo == null) return;
        setFirstVideoNotPlay(vo.contentVo, priority);
    }

    public static void findFirstVideoAndSetNotPlay(QuestionPageWholeVO wholeVO) {
        if (wholeVO == null || wholeVO.questionContents == null) return;
        setFirstVideoNotPlay(wholeVO.questionContents.linkAndVideoVos, VideoPriority.NORMAL);
    }

    private static void setFirstVideoNotPlay(List<? extends ContentBean> contents, @VideoPriority int priority) {
        if (contents == null) return;
        for (ContentBean bean : contents) {
            if (bean instanceof VideoVO) {
                ((VideoVO) bean).setPlayTarget(false);
                ((VideoVO) bean).setPriority(priority);
                return;
            }
            if (bean instanceof MiniVideoVO) {
                ((MiniVideoVO) bean).setPlayTarget(false);
                return;
            }
        }
    }
}
