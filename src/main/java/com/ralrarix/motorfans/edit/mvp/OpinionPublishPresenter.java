/*
 * Supplies the answer variant of the rich publisher through the hooks of RichPublishPresenter:
 * tracking point ids, the "ans" draft filter and matching, the answer hint, the toolbar title and
 * no location. Both auto-save checks come from publishParams.isCanAutoSave, with isDataNull being
 * its negation.
 */
package com.ralrarix.motorfans.edit.mvp;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.po.PublishParams;

import java.io.File;
import java.io.FileFilter;

/**
 * Answer to a question ("opinion_detail"). The title is the question's; its drafts are the files
 * named "ans_<answer id>_<question id>_<time>".
 */
public class OpinionPublishPresenter extends RichPublishPresenter {

    public OpinionPublishPresenter(RichPublishContract.View view) {
        super(view);
    }

    @Override
    protected void initCollectPoint() {
        collectPoint = new CollectPoint();
        collectPoint.enterPoint = "P_FB0179";
        collectPoint.publishPoint = "A_YJ00460503";
        collectPoint.addPoint = "A_FB0179000815";
        collectPoint.locationPoint = "A_FB0179000814";
    }

    @Override
    protected FileFilter getDraftFileFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Any name that starts with "ans" passes this filter; handlerDraft then requires
                // exactly "ans" as the first part.
                return file.getName().startsWith("ans");
            }
        };
    }

    /**
     * The first readable answer draft with the same answer id is offered; unreadable ones are
     * deleted.
     */
    @Override
    protected boolean handlerDraft(File[] files, PublishParams params) {
        for (File file : files) {
            if (!file.isFile()) continue;
            // For example, "ans_12_34_56" gives four parts. Only the second part, the answer id,
            // is compared with params.id, which must not be null; the question id is not checked.
            String[] fileArr = file.getName().split("_");
            // A name with fewer than four parts is skipped, and it is not deleted either.
            if (fileArr.length >= 4 && "ans".equals(fileArr[0]) && params.id.equals(fileArr[1])) {
                DraftEntity entity = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
                if (entity != null && entity.getData() != null) {
                    showSelectDialog(entity, params);
                    // Returns at the first readable match, so later drafts are left alone.
                    return true;
                } else {
                    // Unreadable or empty drafts that match are deleted from storage.
                    DraftUtil.deleteDraft(file.getName());
                }
            }
        }
        return false;
    }

    @Override
    protected String getContentHint() {
        return viewInterface().getAttachActivity().getString(R.string.mf_hint_content_option);
    }

    @Override
    protected boolean isDataNull() {
        return !publishParams.isCanAutoSave();
    }

    @Override
    protected boolean isCanAutoSave() {
        return publishParams.isCanAutoSave();
    }

    @Override
    protected String getToolBarTitle() {
        return "写回答";
    }

    @Override
    protected boolean needLocation() {
        return false;
    }
}
