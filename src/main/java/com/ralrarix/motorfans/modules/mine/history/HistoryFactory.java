/*
 * Turns a viewed article or question detail into a ViewedCacheEntityV150 history record. Both
 * entry points pass the detail, a user id and a title rule chosen from the detail type to one
 * shared chain of three handlers, tried video first, then image, then text. Each handler's
 * canHandle scans the detail's content entries and either claims the detail together with the
 * entry that decided it or passes it on. The handler that claims it fills in the record's display
 * type, cover and counts in handle.
 */
package com.ralrarix.motorfans.modules.mine.history;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150;
import com.ralrarix.motorfans.modules.detail.bean.ArticleDetailBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.mine.history.widget.DisplayType;
import com.ralrarix.motorfans.modules.qa.detail.bean.QuestionDetailDTO;

import java.util.ArrayList;
import java.util.List;

public class HistoryFactory {

    /**
     * Copies the question's type, title, id and content into a fresh ArticleDetailBean so the
     * article chain can process it. info is set to "", so the record's content is empty, and the
     * "topic_detail" rule takes the title from the question's own title.
     */
    public static ViewedCacheEntityV150 newQuestionViewHistory(@NonNull QuestionDetailDTO detailDTO, int uid) {
        ArticleDetailBean detailBean = new ArticleDetailBean();
        detailBean.type = detailDTO.getType();
        detailBean.title = detailDTO.getTitle();
        detailBean.id = String.valueOf(detailDTO.getId());
        detailBean.info = "";
        detailBean.content = new ArrayList<>();
        detailBean.content.addAll(CommonUtil.nonnullList(detailDTO.getContent()));
        return TransferChain.getChain().transform(detailBean, uid, titleProviderFor("topic_detail"));
    }

    /**
     * Precondition: detailBean.type must be non-null, because titleProviderFor switches on it. Any
     * type that the switch does not list still gets the plain title rule.
     */
    public static ViewedCacheEntityV150 newDetailViewHistory(@NonNull ArticleDetailBean detailBean, int uid) {
        return TransferChain.getChain().transform(detailBean, uid, titleProviderFor(detailBean.type));
    }

    /**
     * One link of the chain. Subclasses fill targets with content types that make them claim a
     * detail and excepts with types that make them pass it on. Matching compares an entry's type
     * through List.contains, and a null entry matches neither list.
     */
    public abstract static class ViewCacheTransferHandler {
        protected List<String> excepts = new ArrayList<>();
        protected List<String> targets = new ArrayList<>();

        protected final boolean inExceptCases(ContentBean bean) {
            if (null == bean) return false;
            return excepts.contains(bean.type);
        }

        protected final boolean inTargetCases(ContentBean bean) {
            if (null == bean) return false;
            return targets.contains(bean.type);
        }

        @CheckResult
        @Nullable
        public final ViewedCacheEntityV150 transform(@NonNull ArticleDetailBean detailBean, int userId, TitleProvider titleProvider) {
            // Every link repeats this relabelling before it looks at the detail. When isPgc()
            // holds, pgc entries are scanned ahead of ordinary content. So one non-null pgc entry
            // makes the video handler, which is first in the chain, claim the detail.
            List<ContentBean> list = CommonUtil.nonnullList(detailBean.pgcContent);
            for (ContentBean bean : list) {
                if (null == bean) continue;
                bean.type = "6";//pgc内容标记为视频类型，便于后面的handler处理
            }

            // The handler runs only when canHandle reports true and supplies a non-null entry;
            // otherwise the detail goes to the next link. A link with no next link returns null.
            // In the chain from getChain the last link is the text handler, whose canHandle always
            // accepts.
            Pair<Boolean, ContentBean> pair = canHandle(detailBean);
            if (null != pair && null != pair.first && pair.first && null != pair.second) {
                return handle(detailBean, pair.second, userId, titleProvider);
            } else if (null != next) {
                return next.transform(detailBean, userId, titleProvider);
            } else
                return null;
        }

        /**
         * Returns the handler just linked rather than this, so calls can be strung together to
         * append links in order, as getChain does.
         */
        public ViewCacheTransferHandler nextHandler(ViewCacheTransferHandler next) {
            this.next = next;
            return next;
        }

        private ViewCacheTransferHandler next;

        /**
         * bean is the entry that canHandle picked, and titleProvider decides the record's title.
         */
        protected abstract ViewedCacheEntityV150 handle(@NonNull ArticleDetailBean detailBean, ContentBean bean, int userId, @NonNull TitleProvider titleProvider);

        protected abstract Pair<Boolean, ContentBean> canHandle(@NonNull ArticleDetailBean detailBean);
    }

    /**
     * The default rule uses the detail's own title field as the record title.
     */
    private static abstract class TitleProvider {
        protected String getTitle(@NonNull ArticleDetailBean detailBean) {
            return detailBean.title;
        }
    }

    /**
     * Claims a detail when the first deciding entry has type "3" or "2". Passes the detail on when
     * that entry is "6" or "7".
     */
    private static class ImageTransferHandler extends ViewCacheTransferHandler {

        public ImageTransferHandler() {
            targets.add("3");
            targets.add("2");
            excepts.add("6");
            excepts.add("7");
        }

        @Override
        protected ViewedCacheEntityV150 handle(@NonNull ArticleDetailBean detailBean, ContentBean bean,
                                               int userId, @NonNull TitleProvider titleProvider) {
            ViewedCacheEntityV150 entity = ViewedCacheEntityV150.create();
            entity.type = detailBean.type;
            entity.title = titleProvider.getTitle(detailBean);
            entity.cacheId = String.valueOf(detailBean.id);
            entity.content = detailBean.info;
            entity.authorId = String.valueOf(userId);
            entity.displayType = DisplayType.IMAGE;
            entity.imgCount = 0;

            // The cover is the first image of the matched entry. A null or empty images list
            // throws, which is caught and printed, and this method then leaves fImageUrl unset.
            try {
                entity.fImageUrl = bean.images.get(0).imgUrl;
            } catch (Exception e) {
                e.printStackTrace();
            }

            List<ContentBean> contentBeanList = new ArrayList<>();
            contentBeanList.addAll(CommonUtil.nonnullList(detailBean.pgcContent));
            contentBeanList.addAll(CommonUtil.nonnullList(detailBean.content));
            // imgCount adds up the images of every target entry, and pgcContent is included
            // whether or not isPgc() holds. Example: entries of type "3" with 2 images, "1" with 4
            // and "2" with 1 give an imgCount of 3.
            for (ContentBean contentBean : contentBeanList) {
                if (null == contentBean) continue;
                if (inTargetCases(contentBean)) {
                    entity.imgCount += CommonUtil.nonnullList(contentBean.images).size();
                }
            }

            entity.fVideoCoverUrl = "";
            entity.fVideoDuration = 0L;
            return entity;
        }

        @Override
        protected Pair<Boolean, ContentBean> canHandle(@NonNull ArticleDetailBean detailBean) {
            List<ContentBean> contentBeanList = new ArrayList<>();

            if (detailBean.isPgc()) {
                contentBeanList.addAll(CommonUtil.nonnullList(detailBean.pgcContent));
                contentBeanList.addAll(CommonUtil.nonnullList(detailBean.content));
            } else {
                contentBeanList.addAll(CommonUtil.nonnullList(detailBean.content));
            }


            if (contentBeanList.isEmpty()) {
                return Pair.create(false, null);
            }
            // The first non-null entry whose type is either an exception or a target decides, and
            // entries of other types are skipped. Example: the types "1", "3", "6" give true with
            // the "3" entry, while "6", "3" give false.
            for (ContentBean contentBean : contentBeanList) {
                if (null == contentBean) continue;
                if (inExceptCases(contentBean)) {
                    return Pair.create(false, null);
                } else if (inTargetCases(contentBean)) {
                    return Pair.create(true, contentBean);
                }
            }


            return Pair.create(false, null);
        }
    }

    /**
     * Works like the image handler with the two lists swapped. Because it is first in the chain,
     * it sees every detail. Example: the types "3", "6" make it pass the detail on at the "3"
     * entry, and the image handler then claims it.
     */
    private static class VideoTransferHandler extends ViewCacheTransferHandler {

        public VideoTransferHandler() {
            excepts.add("3");
            excepts.add("2");
            targets.add("6");
            targets.add("7");
        }

        @Override
        protected ViewedCacheEntityV150 handle(@NonNull ArticleDetailBean detailBean, ContentBean bean,
                                               int userId, @NonNull TitleProvider titleProvider) {
            ViewedCacheEntityV150 entity = ViewedCacheEntityV150.create();
            entity.type = detailBean.type;
            entity.title = titleProvider.getTitle(detailBean);
            entity.cacheId = String.valueOf(detailBean.id);
            entity.content = detailBean.info;
            entity.authorId = String.valueOf(userId);
            entity.displayType = DisplayType.VIDEO;
            entity.imgCount = 0;
            entity.fImageUrl = "";

            try {
                entity.fVideoCoverUrl = bean.images.get(0).imgUrl;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cover falls back to the entry's img field when the first image is missing or its
            // URL is empty.
            if (TextUtils.isEmpty(entity.fVideoCoverUrl)) {
                entity.fVideoCoverUrl = bean.img;
            }

            try {
                // Long.parseLong throws NumberFormatException on a null or non-decimal string.
                // That exception is caught, and this method then does not set fVideoDuration.
                long duration = Long.parseLong(bean.duration);
                entity.fVideoDuration = duration;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return entity;
        }

        @Override
        protected Pair<Boolean, ContentBean> canHandle(@NonNull ArticleDetailBean detailBean) {
            List<ContentBean> contentBeanList = new ArrayList<>();
            if (detailBean.isPgc()) {
                contentBeanList.addAll(CommonUtil.nonnullList(detailBean.pgcContent));
                contentBeanList.addAll(CommonUtil.nonnullList(detailBean.content));
            } else {
                contentBeanList.addAll(CommonUtil.nonnullList(detailBean.content));
            }

            if (contentBeanList.isEmpty()) {
                return Pair.create(false, null);
            }
            for (ContentBean contentBean : contentBeanList) {
                if (null == contentBean) continue;
                if (inExceptCases(contentBean)) {
                    return Pair.create(false, null);
                } else if (inTargetCases(contentBean)) {
                    return Pair.create(true, contentBean);
                }
            }


            return Pair.create(false, null);
        }
    }

    /**
     * This is the catch-all last link. It never inspects content, and its record carries only the
     * title, ids and info, with empty media fields.
     */
    private static class TextTransferHandler extends ViewCacheTransferHandler {

        @Override
        protected ViewedCacheEntityV150 handle(@NonNull ArticleDetailBean detailBean, ContentBean bean,
                                               int userId, @NonNull TitleProvider titleProvider) {
            ViewedCacheEntityV150 entity = ViewedCacheEntityV150.create();
            entity.type = detailBean.type;
            entity.title = titleProvider.getTitle(detailBean);
            entity.cacheId = String.valueOf(detailBean.id);
            entity.content = detailBean.info;
            entity.authorId = String.valueOf(userId);
            entity.displayType = DisplayType.TEXT;
            entity.imgCount = 0;
            entity.fImageUrl = "";
            entity.fVideoCoverUrl = "";
            entity.fVideoDuration = 0L;
            return entity;
        }

        @Override
        protected Pair<Boolean, ContentBean> canHandle(@NonNull ArticleDetailBean detailBean) {
            // The empty ContentBean exists only to pass the non-null check in transform; handle
            // ignores it.
            return Pair.create(true, new ContentBean());
        }
    }

    /**
     * 需要这样一个链
     * <br> 简单说就是，可以按优先级尝试处理
     * <br> 该类似责任链设计模式
     */
    private final static class TransferChain {
        /**
         * The chain is built on the first getChain call and then shared by every caller, so the
         * handlers keep no per-detail state.
         */
        private static ViewCacheTransferHandler head;

        public static ViewCacheTransferHandler getChain() {
            if (null == head) {
                // The order matters. A detail with both video and image entries goes to whichever
                // kind the scan meets first, and it reaches the text handler only when neither the
                // video nor the image handler claims it.
                head = new VideoTransferHandler();
                head.nextHandler(new ImageTransferHandler())
                        .nextHandler(new TextTransferHandler());
            }

            return head;
        }

    }

    /**
     * 根据详情类型选择标题的取法
     */
    private static TitleProvider titleProviderFor(String type) {
        // A switch on a String compares with equals and throws NullPointerException when type is
        // null.
        switch (type) {
            case "essay_detail":
                return new TitleProvider() {/*默认取title*/};
            case "opinion_detail":
                return new TitleProvider() {
                    @Override
                    protected String getTitle(@NonNull ArticleDetailBean detailBean) {
                        // Opinion and moment details take the first non-empty text among their
                        // content entries as the title. They fall back to "..." when there is
                        // none, which includes a null or empty content list.
                        List<ContentBean> list = CommonUtil.nonnullList(detailBean.content);
                        for (ContentBean contentBean : list) {
                            if (null == contentBean || TextUtils.isEmpty(contentBean.content))
                                continue;
                            return contentBean.content;
                        }

                        return "...";
                    }

                };
            case "moment_detail":
                return new TitleProvider() {
                    @Override
                    protected String getTitle(@NonNull ArticleDetailBean detailBean) {
                        List<ContentBean> list = CommonUtil.nonnullList(detailBean.content);
                        for (ContentBean contentBean : list) {
                            if (null == contentBean || TextUtils.isEmpty(contentBean.content))
                                continue;
                            return contentBean.content;
                        }

                        return "...";
                    }

                };
            case "topic_detail":
                return new TitleProvider() {/*默认取title*/};
            default:
                return new TitleProvider() {/*默认取title*/};

        }
    }

}
