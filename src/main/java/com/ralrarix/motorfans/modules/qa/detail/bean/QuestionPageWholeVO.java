/*
 * Turns one question-detail DTO into the view objects the question detail page shows: an optional
 * cover, an optional title, an author/info block and a grouped body. The body comes from the DTO's
 * content list with its link list appended, walked once by a transform method. That method merges
 * all text blocks into one text object, collects single images into one image set, and keeps links
 * and videos as separate items in their original order. A flag picks between regular video items
 * and mini-video items.
 */
package com.ralrarix.motorfans.modules.qa.detail.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.voImpl.CoverVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.LinkVoImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.MiniVideoVOImpl;
import com.ralrarix.motorfans.modules.detail.voImpl.VideoVoImpl;
import com.ralrarix.motorfans.util.Transformation;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 问答详情页需要的数据都在这里面
 */
public class QuestionPageWholeVO {

    /**
     * Built whenever the DTO is non-null, even if every author field in it is empty.
     */
    public QuestionDetailInfoVOImpl infoVO;

    /**
     * Left null when the DTO title is empty, so the page can skip the title row.
     */
    public QuestionTitleVOImpl titleVo;
    /**
     * Left null when the DTO is null or its content list is null.
     */
    public QuestionContents questionContents;
    /**
     * Left null when the DTO cover string is empty.
     */
    public CoverVoImpl coverVo;
    /**
     * Groups the question body by kind instead of keeping one item per content block.
     */
    public static class QuestionContents {
        public PlainTextVOImpl textVo;
        public ImageSetVOImpl imageSetVO;
        /**
         * Links and videos in the order they were met; text and images are pulled out into the two
         * fields above.
         */
        public List<ContentBean> linkAndVideoVos;
    }


    /**
     * A null DTO gives an instance with all four fields null rather than null itself, so callers
     * can read fields without a null check on the result.
     */
    public static QuestionPageWholeVO newInstance(QuestionDetailDTO questionDetailDTO, boolean useMiniVideo) {
        QuestionPageWholeVO questionPageWholeVO = new QuestionPageWholeVO();

        if (null == questionDetailDTO) {
            return questionPageWholeVO;
        }

        if(!TextUtils.isEmpty(questionDetailDTO.getCover())) {
            questionPageWholeVO.coverVo = new CoverVoImpl(questionDetailDTO.getCover());
        }

        if (!TextUtils.isEmpty(questionDetailDTO.getTitle())) {
            questionPageWholeVO.titleVo = new QuestionTitleVOImpl(questionDetailDTO.getTitle());
        }

        // Author, view count, gender, creation time and update time are passed as they are, with
        // no empty checks.
        questionPageWholeVO.infoVO = new QuestionDetailInfoVOImpl(questionDetailDTO.getAutherImg(),
                questionDetailDTO.getAuther(),
                questionDetailDTO.getAutherId(),
                questionDetailDTO.getViewCnt(), questionDetailDTO.getGender(),questionDetailDTO.getDateline(),questionDetailDTO.getUpdateTime());

        // The link list is appended after the content list, so link items always come after every
        // content item in linkAndVideoVos; links are dropped when content is null.
        List<ContentBean> contentInfos = new ArrayList<>();
        if (questionDetailDTO.getContent() != null) {
            contentInfos.addAll(questionDetailDTO.getContent());
            if(questionDetailDTO.getLink() != null){
                contentInfos.addAll(questionDetailDTO.getLink());
            }
            // false gives VideoVoImpl items for videos; true gives MiniVideoVOImpl items and also
            // needs a non-empty link on each video.
            if (!useMiniVideo) {
                questionPageWholeVO.questionContents = transform(contentInfos);
            } else {
                questionPageWholeVO.questionContents = transformUseMiniVideo(contentInfos);
            }
        }

        return questionPageWholeVO;
    }

    /**
     * Same as the two-argument form with regular, not mini, video items.
     */
    public static QuestionPageWholeVO newInstance(QuestionDetailDTO questionDetailDTO) {
        return newInstance(questionDetailDTO,false);
    }

    /**
     * Instances come only from the static factories.
     */
    private QuestionPageWholeVO() {

    }

    /**
     * @param list List
     * @return QuestionContents
     */
    public static QuestionContents transform(@NonNull List<? extends ContentBean> list) {
        // Delegates with discardSpace set to true.
        return transform(list, true);
    }

    /**
     * @param list List
     * @param discardSpace boolean, currently unused
     * @return QuestionContents
     */
    public static QuestionContents transform(@NonNull List<? extends ContentBean> list, boolean discardSpace) {
        QuestionPageWholeVO.QuestionContents questionContents = new QuestionPageWholeVO.QuestionContents();
        PlainTextVOImpl textVo = new PlainTextVOImpl();
        // Starting at the empty string makes the first text block take the else branch below,
        // which also sets richContent for the first time.
        textVo.content = "";
        ImageSetVOImpl imageSetVO = new ImageSetVOImpl();
        questionContents.textVo = textVo;
        questionContents.imageSetVO = imageSetVO;
        questionContents.linkAndVideoVos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContentBean t = list.get(i);

            switch (t.type) {
                case ContentBean.Type.TYPE_TEXT:
                    if (!TextUtils.isEmpty(t.content)) {
                        // Text blocks are joined with CRLF: blocks "a" then "b" give content
                        // "a\r\nb", and richContent grows the same way from each block's
                        // topic-processed form.
                        if(!TextUtils.isEmpty(questionContents.textVo.content)){
                            questionContents.textVo.content = questionContents.textVo.content + "\r\n" + t.content;
                            questionContents.textVo.richContent = questionContents.textVo.richContent + "\r\n" + Transformation.getFinalTopic(MyApplication.getInstance(),t.content,t.shortTopicList);
                        }else {
                            questionContents.textVo.content = t.content;
                            questionContents.textVo.richContent = Transformation.getFinalTopic(MyApplication.getInstance(),t.content,t.shortTopicList);
                        }
                    }
                    break;

                // A relation block becomes a link item only when it has content text.
                case ContentBean.Type.TYPE_RELATION:
                    if (!TextUtils.isEmpty(t.content)) {
                        LinkVoImpl voImpl = new LinkVoImpl(t);
                        questionContents.linkAndVideoVos.add(voImpl);
                    }
                    break;

                case ContentBean.Type.TYPE_IMAGE_SINGLE:
                    // The block's img string gates the step, but what is added to the shared image
                    // set is the block's images list.
                    if (!TextUtils.isEmpty(t.img)) {
                        imageSetVO.addEntities(t.images);
                    }
                    break;

                // A video needs a duration to be kept; this single-video case copies cover,
                // duration, id and link but not content.
                case ContentBean.Type.TYPE_VIDEO_SINGLE:
                    if (!TextUtils.isEmpty(t.duration)) {
                        VideoVoImpl voImpl = new VideoVoImpl();
                        voImpl.img = t.img;
                        voImpl.duration = t.duration;
                        voImpl.id = t.id;
                        voImpl.link = t.link;
                        questionContents.linkAndVideoVos.add(voImpl);
                    }
                    break;

                // Same as a single video, plus the accompanying text in content.
                case ContentBean.Type.TYPE_VIDEO_TEXT:
                    if (!TextUtils.isEmpty(t.duration)) {
                        VideoVoImpl voImpl = new VideoVoImpl();
                        voImpl.img = t.img;
                        voImpl.content = t.content;
                        voImpl.duration = t.duration;
                        voImpl.id = t.id;
                        voImpl.link = t.link;
                        questionContents.linkAndVideoVos.add(voImpl);
                    }
                    break;
            }
        }
        // The text object is dropped when no text survived, so callers test textVo for null
        // instead of an empty string.
        if (TextUtils.isEmpty(questionContents.textVo.getPlainText())) {
            questionContents.textVo = null;
        }

        return questionContents;
    }

    /**
     * @param list List
     * @return QuestionContents
     */
    public static QuestionContents transformUseMiniVideo(@NonNull List<? extends ContentBean> list) {
        return transformUseMiniVideo(list,true);
    }

    /**
     * @param list List
     * @param discardSpace boolean, currently unused
     * @return QuestionContents
     */
    public static QuestionContents transformUseMiniVideo(@NonNull List<? extends ContentBean> list, boolean discardSpace) {
        // Same walk as the regular transform, except in how the two video kinds are built.
        QuestionPageWholeVO.QuestionContents questionContents = new QuestionPageWholeVO.QuestionContents();
        PlainTextVOImpl textVo = new PlainTextVOImpl();
        textVo.content = "";
        ImageSetVOImpl imageSetVO = new ImageSetVOImpl();
        questionContents.textVo = textVo;
        questionContents.imageSetVO = imageSetVO;
        questionContents.linkAndVideoVos = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ContentBean t = list.get(i);

            switch (t.type) {
                case ContentBean.Type.TYPE_TEXT:
                    if (!TextUtils.isEmpty(t.content)) {
                        if(!TextUtils.isEmpty(questionContents.textVo.content)){
                            questionContents.textVo.content = questionContents.textVo.content + "\r\n" + t.content;
                            questionContents.textVo.richContent = questionContents.textVo.richContent + "\r\n" + Transformation.getFinalTopic(MyApplication.getInstance(),t.content,t.shortTopicList);
                        }else {
                            questionContents.textVo.content = t.content;
                            questionContents.textVo.richContent = Transformation.getFinalTopic(MyApplication.getInstance(),t.content,t.shortTopicList);
                        }
                    }
                    break;

                case ContentBean.Type.TYPE_RELATION:
                    if (!TextUtils.isEmpty(t.content)) {
                        LinkVoImpl voImpl = new LinkVoImpl(t);
                        questionContents.linkAndVideoVos.add(voImpl);
                    }
                    break;

                case ContentBean.Type.TYPE_IMAGE_SINGLE:
                    if (!TextUtils.isEmpty(t.img)) {
                        imageSetVO.addEntities(t.images);
                    }
                    break;

                case ContentBean.Type.TYPE_VIDEO_SINGLE:
                // Both video kinds become one mini-video item through the factory, and each needs
                // a duration and a link.
                case ContentBean.Type.TYPE_VIDEO_TEXT:
                    if (!TextUtils.isEmpty(t.duration)  && !TextUtils.isEmpty(t.link)) {
                        MiniVideoVOImpl voImpl = MiniVideoVOImpl.createMiniVideoBean(t);
                        questionContents.linkAndVideoVos.add(voImpl);
                    }
                    break;
            }
        }
        if (TextUtils.isEmpty(questionContents.textVo.getPlainText())) {
            questionContents.textVo = null;
        }

        return questionContents;
    }
}
