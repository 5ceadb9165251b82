/*
 * Configures the shared rich-publish flow for writing articles. It sets the tracking codes, picks
 * which draft files belong to articles, and recovers a matching draft when the editor opens. It
 * also decides when the article counts as empty or worth auto-saving. The draft handling reads the
 * article id from each draft's file name and stops at the first readable draft that matches. It
 * then shows a dialog that either restores the draft or appends its content to the current
 * parameters.
 */
package com.ralrarix.motorfans.edit.mvp;

import android.view.View;

import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.ui.dialog.CommonDialog;
import com.ralrarix.motorfans.common.ui.selectimg.FileUtils;
import com.ralrarix.motorfans.draft.DraftEntity;
import com.ralrarix.motorfans.draft.DraftUtil;
import com.ralrarix.motorfans.edit.po.PublishParams;
import com.ralrarix.motorfans.util.Check;
import com.ralrarix.motorfans.util.Transformation;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

public class ArticlePublishPresenter extends RichPublishPresenter {

    public ArticlePublishPresenter(RichPublishContract.View view) {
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

    /**
     * Accepts any file whose name starts with "art", which also covers names beginning with
     * "artAdd".
     */
    @Override
    protected FileFilter getDraftFileFilter() {
        return new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().startsWith("art")
                        || file.getName().startsWith("artAdd");
            }
        };
    }

    @Override
    protected boolean handlerDraft(File[] files, final PublishParams params) {

            for (File file : files) {
                if (file.isFile()) {
                    String[] fileArr = file.getName().split("_");
                    if (fileArr.length >= 3) {
                        //只处理文章类草稿
                        if (params.id.equals(fileArr[1])) {

                            if ("artAdd".equals(fileArr[0])) {
                                final DraftEntity entity = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
                                if (entity != null && entity.getData() != null) {
                                    showSelectDialogForNewParagraph(entity, params);
                                    return true;
                                } else {
                                    DraftUtil.deleteDraft(file.getName());
                                }

                            } else if ("art".equals(fileArr[0])) {
                                final DraftEntity entity = (DraftEntity) FileUtils.readObjectFromFile(file.getAbsolutePath());
                                if (entity != null && entity.getData() != null) {
                                    showSelectDialog(entity, params);
                                    return true;
                                } else {
                                    DraftUtil.deleteDraft(file.getName());
                                }
                            }
                        }
                    }
                }
            }

        return false;
    }

    /**
     * 提示可更新草稿
     */
    protected void showSelectDialogForNewParagraph(final DraftEntity entity, final PublishParams params) {

        // The pattern includes its own parentheses and date words, so the result can be appended
        // directly to the prompt text.
        String dateStr = Transformation.dateConverToString(new Date(entity.getTime()), "(yyyy年MM月dd日 HH:mm)");

        CommonDialog dialog = new CommonDialog(viewInterface().getAttachActivity(),
                null,
                "已更新过内容，是否添加草稿？草稿保存于" + dateStr,
                "舍弃草稿",
                "添加",
                new View.OnClickListener() {
                    // Discard: the draft is deleted and the editor loads the incoming params
                    // unchanged.
                    @Override
                    public void onClick(View v) {
                        DraftUtil.deleteDraft(entity);
                        publishParams = params;
                        setData();
                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 带草稿进入有两种
                 *  旧日志 art
                 *  新日志 artAdd
                 */
                draftId = entity.getId();
                // Add: remembering the draft id ties later saves to this draft, and its content
                // entries are appended after the current content.
                publishParams = params;
                //在添加草稿的情况，草稿中没有内容没有必要重复添加
                PublishParams paramsTemp = (PublishParams) entity.getData();
                if (!Check.isListNullOrEmpty(paramsTemp.content)) {
                    publishParams.content.addAll(paramsTemp.content);
                }

                setData();
            }
        });

        // The dialog cannot be cancelled, so the user must pick one of the two buttons, and each
        // path ends in setData().
        dialog.setCancelable(false);
        dialog.showDialog();
    }

    @Override
    protected String getContentHint() {
        return viewInterface().getAttachActivity().getString(R.string.mf_hint_content);
    }

    @Override
    protected boolean isDataNull() {
        // This is the exact logical negation of isCanAutoSave() below. Content is treated as empty
        // only when nothing can be auto-saved and the title is also empty.
        return !publishParams.isCanAutoSave() && publishParams.isTitleNull();
    }

    @Override
    protected boolean isCanAutoSave() {
        return !publishParams.isTitleNull()
                || publishParams.isCanAutoSave();
    }

    @Override
    protected String getToolBarTitle() {
        return "写文章";
    }

    @Override
    protected boolean needLocation() {
        return true;
    }
}
