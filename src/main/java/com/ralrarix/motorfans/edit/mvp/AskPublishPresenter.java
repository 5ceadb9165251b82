/*
 * Specialises the quick-publish presenter for asking a question. It supplies the hint texts and
 * tracking codes, and it reports TYPE_ASK, so the base never tries to read a location from photos.
 * It also keeps the title in step between publishParams and the view. The question counts as empty
 * only when both title and content are empty.
 */
package com.ralrarix.motorfans.edit.mvp;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;

import java.util.List;

public class AskPublishPresenter extends BaseQuickPublishPresenter {

    public AskPublishPresenter(QuickPublishContract.View view) {
        super(view);
    }

    @Override
    public String getHint() {
        return viewInterface().getAttachActivity().getString(R.string.mf_tip_ask);
    }

    @Override
    public String getTitleHint(){
        return view.getAttachActivity().getString(R.string.mf_tip_create_ask);
    }

    @Override
    protected void init(String title, String content, List<ContentBean> contents) {
        // Runs after the base set-up, so the title shown is the one stored in publishParams rather
        // than the filtered title argument.
        super.init(title, content, contents);
        viewInterface().setTitle(publishParams.title);
        viewInterface().setToolbarText(viewInterface().getAttachActivity().getString(R.string.mf_title_ask));
    }

    @Override
    public boolean isDataNull() {
        return getPublishParams().isContentNull()
                && getPublishParams().isTitleNull();
    }

@Override
    public void updatePublishPublishParams() {
        super.updatePublishPublishParams();
        // The base method rebuilds only the content list, so the title typed in the view is copied
        // here. It runs after the base call so that both are current before publishing or
        // comparing drafts.
        publishParams.title = viewInterface().getEditTitle();
    }

    @Override
    public void initCollectPoints() {
        collectPoint.pageCode = "P_FB0180";
        collectPoint.publishClick = "A_H1T0152000634";
        collectPoint.shortTopicClick = "A_FB0180000818";

        collectPoint.addImageClick = "A_FB0180000816";
        collectPoint.deleteImageClick = "A_FB0180000817";
    }

    @Override
    public int getType() {
        return TYPE_ASK;
    }
}
