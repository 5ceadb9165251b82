/*
 * Builds the rows of an article detail list as a tree of Pandora data sets. The root wrapper
 * holds, in order, a wrapper of article paragraph sections, a recommendation set, and a comment
 * wrapper whose children are the hot comment set and then the latest comment set. Each public
 * setter swaps out one section's rows inside startTransaction/endTransaction calls. fillDetails
 * splits the article content into paragraph sections at subtitle items and records catalogList and
 * catalogCount. getCatalogAmount, findParaStart and getCatalogIndexByPos use that record to map
 * between catalog entries and list positions.
 */
package com.ralrarix.motorfans.modules.detail;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.common.base.IntegerProvider;
import com.ralrarix.motorfans.common.base.adapter.vh.StateViewVO2;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.modules.detail.bean.CatalogBean;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.detail.vh.CommentSectionVO2;
import com.ralrarix.motorfans.modules.detail.vh.LicenseVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.ArticleDetailVO2;
import com.ralrarix.motorfans.modules.detail.voImpl.CommentVoImpl;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.EmptyCommentVO2;
import com.ralrarix.motorfans.util.Check;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import osp.leobert.android.pandora.Pandora;
import osp.leobert.android.pandora.PandoraBoxAdapter;
import osp.leobert.android.pandora.PandoraException;
import osp.leobert.android.pandora.RealDataSet;
import osp.leobert.android.pandora.WrapperDataSet;
import osp.leobert.android.pandora.rv.DataSet;
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet;

public class DetailDataSet2 extends PandoraWrapperRvDataSet<DataSet.Data> {
    /**
     * needDivider and needSecDivider read these two indexes; nothing shown here changes them from
     * -1.
     */
    private int dividerStart = -1;//行间分割线的开始index
    private int secDividerIndex = -1;//段间分割线的开始index

    public static final String ALIAS_SECTION_RECOMMEND="recommend";
    public static final String ALIAS_COMMENT_PREFIX="comment_";
    public static final String ALIAS_COMMENT_HOT= ALIAS_COMMENT_PREFIX+"hot";
    public static final String ALIAS_COMMENT_LATEST= ALIAS_COMMENT_PREFIX+"latest";
    /**
     * Each paragraph section gets this prefix plus "_" and its count, for example
     * "content_para_2", and getCatalogIndexByPos checks for it.
     */
    public static final String ALIAS_PARA_SEC_PREFIX="content_para";




    /*
    文章的段落子项会被归位至此容器中
     */
    public WrapperDataSet<DataSet.Data> detailsDataSet;



    /**
     * 目录缓存信息
     */
    public List<CatalogBean> catalogList = new LinkedList<>();

    /**
     * Rebuilt by collectVideoList on each setDetailsData call; it holds content items whose type
     * is "6" or "7".
     */
    public List<ContentBean> allVideoList = new LinkedList<>();

    /**
     * Counts rows across all paragraph sections, header rows included.
     */
    public boolean hasContents(){
        return detailsDataSet.getDataCount()>0;
    }

    /**
     * Number of paragraph sections fillDetails created; "moment_detail" always yields 1.
     */
    private int catalogCount = 0;

    public RealDataSet<DataSet.Data> recommendData;//相关推荐

    public WrapperDataSet<DataSet.Data> commentData;
    public RealDataSet<DataSet.Data> hotCommentData;
    @NonNull
    public final RealDataSet<DataSet.Data> latestCommentData;



    /**
     * The order of the addSub and addChild calls sets the order rows appear in the list: article,
     * recommendations, hot comments, latest comments.
     */
    public DetailDataSet2() {
        super(Pandora.<DataSet.Data>wrapper());

        detailsDataSet = Pandora.<DataSet.Data>wrapper();
        recommendData = Pandora.real();
        commentData = Pandora.wrapper();
        hotCommentData = Pandora.real();
        latestCommentData = Pandora.real();

        // setAlias can throw PandoraException; it is caught and printed so construction still
        // finishes with all sections attached.
        try {
            recommendData.setAlias(ALIAS_SECTION_RECOMMEND);
            hotCommentData.setAlias(ALIAS_COMMENT_HOT);
            latestCommentData.setAlias(ALIAS_COMMENT_LATEST);
        } catch (PandoraException e) {
            e.printStackTrace();
        }

        this.addSub(detailsDataSet);
        this.addSub(recommendData);
        this.addSub(commentData);

        commentData.addChild(hotCommentData);
        commentData.addChild(latestCommentData);
    }


    /**
     * 记录标题、作者栏在recyclerView中的位置
     * 取自articleDetailVO
     */
    private int titleVhIndex;
    /**
     * Both are reset to 0 on every setDetailsData call, so a null article leaves them at 0.
     */
    private int authorVhIndex;

    /**
     * The title and author indexes are read before fillDetails because fillDetails uses
     * titleVhIndex for the first catalog entry. A null article empties the paragraph sections but
     * keeps the previous catalog and video lists.
     */
    public void setDetailsData(final ArticleDetailVO2 articleDetailVO,String type) {

        try{
            startTransaction();
            authorVhIndex=0;//reset
            titleVhIndex=0;//reset
            if (null != articleDetailVO) {
                List<DataSet.Data> contentDatas =
                        ArticleDetailVO2.getDetailsSection(articleDetailVO, type);

                titleVhIndex=ArticleDetailVO2.getTitleVhIndex(articleDetailVO);
                authorVhIndex=ArticleDetailVO2.getAuthorVhIndex(articleDetailVO);

                fillDetails(articleDetailVO, type,contentDatas);
                allVideoList = collectVideoList(articleDetailVO.contentVo);


            } else {
                detailsDataSet.clearAllChildren();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            endTransaction();
        }

    }

    /**
     * 更新推荐阅读数据
     */
    public void setRecommendData(List<DataSet.Data> recommendData) {
        try {
            startTransaction();
            // A null or empty list leaves the previous recommendations in place instead of
            // clearing them.
            if (!Check.isListNullOrEmpty(recommendData)) {
                this.recommendData.clearAllData();
                this.recommendData.addAll(toDataList(recommendData));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            endTransaction();
        }

    }


    /**
     * Opens a transaction only on the comment wrapper. With 3 hot comments the section becomes a
     * header built with count 3 followed by the 3 comment rows. A null or empty list leaves the
     * section with no rows at all, not even a header.
     */
    public void setHotCommentData(List<CommentVoImpl> hotData,@NonNull IntegerProvider fav){
        try {
            commentData.startTransaction();
            hotCommentData.clearAllData();
            if (!Check.isListNullOrEmpty(hotData)){
                hotCommentData.add(0, new CommentSectionVO2.Impl("精彩评论(%s)", "精彩评论", fav,hotData.size()));
                hotCommentData.addAll(toDataList(hotData));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            commentData.endTransaction();
        }

    }

    /**
     * Nests the comment wrapper's transaction inside the root's and closes them in reverse order.
     * The header shows totalCount, not the size of latestData. An empty list gets a single
     * EmptyCommentVO2 row, so this section always has at least two rows.
     */
    public void setLatestCommentData(List<CommentVoImpl> latestData,@NonNull IntegerProvider fav, int totalCount) {
        try {
            startTransaction();
            commentData.startTransaction();

            latestCommentData.clearAllData();
            latestCommentData.add(0, new CommentSectionVO2.Impl("全部评论(%s)", "全部评论", fav, totalCount));

            if (Check.isListNullOrEmpty(latestData)) {
                latestCommentData.add(new EmptyCommentVO2(""));
            } else {
                Pandora.addAll(latestCommentData, latestData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            commentData.endTransaction();
            endTransaction();
        }
    }

    /**
     * 将列表元素逐个转换为DataSet.Data
     */
    private List<DataSet.Data> toDataList(List<?> list) {
        // Each element is cast to DataSet.Data. An element of another type throws
        // ClassCastException, which the calling setter's catch prints; in setHotCommentData the
        // header row is already added by then.
        List<DataSet.Data> result = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                result.add((DataSet.Data) list.get(i));
            }
        }
        return result;
    }

    /**
     * indexInRv is set to the item's position within contentVo, not its position in the whole
     * list. The returned list is the same allVideoList object after being cleared and refilled.
     */
    private List<ContentBean> collectVideoList(List<ContentBean> contentVo) {
        allVideoList.clear();
        if (!Check.isListNullOrEmpty(contentVo)) {
            ContentBean videoVO;
            for (int i = 0; i < contentVo.size(); i++) {
                videoVO = contentVo.get(i);
                if (
                        null != videoVO && (
                                TextUtils.equals("6",videoVO.type)
                                        || TextUtils.equals("7",videoVO.type)

                        )
                        ) {
                    videoVO.indexInRv=i;
                    allVideoList.add(videoVO);
                }
            }
        }
        return allVideoList;
    }

    /**
     * 按段落拆分文章内容并填充详情数据集
     */
    private void fillDetails(ArticleDetailVO2 articleDetailVO, String type,List<DataSet.Data> contentDatas) {
        try {
            // The article sections, catalog and count are all rebuilt from scratch on each call.
            detailsDataSet.clearAllChildren();
            catalogList.clear();
            catalogCount = 0;

            // Moment content goes into one unaliased section with no catalog entries, so
            // catalogCount is 1 and getCatalogAmount returns 0.
            if ("moment_detail".equals(type)) {
                catalogCount++;
                RealDataSet<DataSet.Data> contenDatasSection = Pandora.real();
                detailsDataSet.addChild(contenDatasSection);
                contenDatasSection.setData(contentDatas);
                return;
            }

            //添加标题
            catalogList.add(0, new CatalogBean(titleVhIndex,
                    null != articleDetailVO.titleVo ? articleDetailVO.titleVo.getTitle() : ""));
            //放进Adapter
            RealDataSet<DataSet.Data> contenDatasSection = Pandora.real();

            if (null != articleDetailVO.coverVo) {
                contenDatasSection.add(articleDetailVO.coverVo);
            }
            if (null != articleDetailVO.titleVo) {
                contenDatasSection.add(articleDetailVO.titleVo);
            }

            if (null != articleDetailVO.answerBarVo) {//问吧ID
                contenDatasSection.add(articleDetailVO.answerBarVo);
            }

            if (null != articleDetailVO.authorBarVo) {//作者卡片 or 问吧回复
                contenDatasSection.add(articleDetailVO.authorBarVo);
            }

            if (null != articleDetailVO.locationVo) {//定位信息Vo
                contenDatasSection.add(articleDetailVO.locationVo);
            }


            /**加载 文章内容*/
            if (!Check.isListNullOrEmpty(articleDetailVO.contentVo)) {

                for (int i = 0; i < articleDetailVO.contentVo.size(); i++) {
                    ContentBean contentBean = articleDetailVO.contentVo.get(i);

                    // 小标题开启新的段落
                    if (null != contentBean && TextUtils.equals( "4",contentBean.type) && i > 0) {
                        catalogList.add(new CatalogBean(0, contentBean.content));

                        if( contenDatasSection.getDataCount()>0 && catalogCount>0){
                            contenDatasSection=Pandora.real();
                        }
                    }

                    // hasBind2Parent ensures each section is counted, aliased and attached exactly
                    // once.
                    if (!contenDatasSection.hasBind2Parent()){
                        catalogCount++;
                        contenDatasSection.setAlias(ALIAS_PARA_SEC_PREFIX + "_" + catalogCount);
                        detailsDataSet.addChild(contenDatasSection);
                    }
                    contenDatasSection.add(contentBean);
                }//end for

            }//end if

            // With no content items the header section is attached here without an alias, and
            // catalogCount stays 0.
            if (!contenDatasSection.hasBind2Parent()){
                detailsDataSet.addChild(contenDatasSection);
            }

            //声明
            if ("essay_detail".equals(type)) {
                if (articleDetailVO.isOriginal) {
                    contenDatasSection.add(LicenseVO2.sOriginalLicense);
                } else {
                    contenDatasSection.add(LicenseVO2.sUnoriginalLicense);
                }
            }

            //标签与话题列表
            if (!Check.nullOrEmpty(articleDetailVO.tagsOrTopicsVo.getData())) {
                contenDatasSection.add(articleDetailVO.tagsOrTopicsVo);
            }

            //banner
            if (articleDetailVO.bannerVo != null
                    && !Check.isListNullOrEmpty(articleDetailVO.bannerVo.linkList)) {
                contenDatasSection.add(articleDetailVO.bannerVo);
            }

            if (articleDetailVO.praiseVo != null) {
                contenDatasSection.add(articleDetailVO.praiseVo);
            }
            // 插入广告位
            if (articleDetailVO.advertVo != null &&
                    !Check.isListNullOrEmpty(articleDetailVO.advertVo.banners)) {
                contenDatasSection.add(articleDetailVO.advertVo);
            }

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            endTransaction();
        }

    }


    /**
     * 段落数，不超过1时返回0
     */
    public int getCatalogAmount() {
        // For example, a count of 3 returns 3, while a single paragraph returns 0 because one
        // section needs no catalog.
        int count=catalogCount;
        if (count<=1) return 0;
        return count;
    }

    /**
     * The catalog index is used directly as the child index in detailsDataSet. The method returns
     * that child's start index in the full list, or -1 when there is no such child.
     */
    public int findParaStart(int catlogIndex){
        PandoraBoxAdapter<DataSet.Data> child = detailsDataSet.getChild(catlogIndex);
        if(null !=child){
            return child.getStartIndex();
        }
        return -1;
    }

    /**
     * @param index 点击某列表项的index
     */
    public int getCatalogIndexByPos(@IntRange(from = 0) int index) {
        // Positions in a paragraph section return that section's group index. Positions in any
        // other section, such as recommendations, comments or an unaliased header section, map to
        // the last catalog entry. An unmatched position, or a zero catalog amount, gives -1.
        PandoraBoxAdapter<DataSet.Data> holderByIndex = retrieveAdapterByDataIndex(index);
        if(null !=holderByIndex){
            if (
                    null != holderByIndex.getAlias()
                            && holderByIndex.getAlias().startsWith(ALIAS_PARA_SEC_PREFIX)
                    ){
                return holderByIndex.getGroupIndex();
            }
            return getCatalogAmount()-1;
        }
        return -1;
    }

    public boolean needDivider(int index) {
        // True for indexes from dividerStart up to but not including secDividerIndex.
        return index>=dividerStart && index<secDividerIndex;
    }

    public boolean needSecDivider(int i) {
        // True only at secDividerIndex, and only when that index is not negative.
        return i==secDividerIndex && i>=0;
    }

    public int getTitleVhIndex() {
        return titleVhIndex;
    }

    public int getAuthorVhIndex() {
        return authorVhIndex;
    }

    /**
     * 重新加载评论
     */
    public void onReloadingComments(@NonNull IntegerProvider fav) {
        // Within one comment-wrapper transaction, the hot section is replaced by a loading header
        // and a 300dp state row, and the latest section is emptied.
        commentData.startTransaction();

        hotCommentData.clearAllData();
        hotCommentData.add(new CommentSectionVO2.Impl("获取评论中...",
                "获取评论中...",fav,0));
        hotCommentData.add(new StateViewVO2.Impl(-1,
                DisplayUtils.convertDpToPx(MyApplication.getInstance(), 300.0F),
                4));

        latestCommentData.clearAllData();
        commentData.endTransaction();
    }


}
