/*
 * Gathers the parts of an article or moment detail page and flattens them, in a fixed order, into
 * the list of rows a pandora RecyclerView adapter shows. getDetailsSection builds that list in
 * this order: cover, title, answer bar, author bar, location, content, banner, tags or topics,
 * praise and advert, each only when present. The index helpers recompute row positions from the
 * same null checks, so they stay correct only while that order holds. Praise and advert positions
 * are kept in static fields, which every instance shares and each getDetailsSection call
 * overwrites.
 */
package com.ralrarix.motorfans.modules.detail.voImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.entity.BannerListEntity;
import com.ralrarix.motorfans.entity.base.ImageEntity;
import com.ralrarix.motorfans.modules.detail.bean.ContentBean;
import com.ralrarix.motorfans.modules.global.vh.detailSet2.LinkSetVO2;
import com.ralrarix.motorfans.modules.qa.detail.bean.ImageSetVOImpl;
import com.ralrarix.motorfans.util.Check;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import osp.leobert.android.pandora.rv.DataSet;

public class ArticleDetailVO2 implements Serializable {
    private static final long serialVersionUID = 1L;
    public TitleVoImpl titleVo;
    public CoverVoImpl coverVo;
    public AuthorBarVoImpl authorBarVo;
    public AnswerBarVoImpl answerBarVo;

    public LocationVoImpl locationVo;
    public List<ContentBean> contentVo;
    public LinkSetVO2 bannerVo;
    public TagsOrTopicsVoImpl tagsOrTopicsVo;
    public PraiseVoImpl praiseVo;
    public BannerListEntity advertVo;
    public boolean isOriginal;

    /**
     * Set by the most recent getDetailsSection call; -1 means the section was not added.
     */
    private static int praiseVhIndex = -1;
    private static int advertVhIndex = -1;

    /**
     * Counts the rows before the author bar. Example: no cover but a title and an answer bar gives
     * 0 + 1 + 1 = 2.
     */
    public static int getAuthorVhIndex(@NonNull ArticleDetailVO2 vo2) {
        int cover = vo2.coverVo == null ? 0 : 1;
        int title = vo2.titleVo == null ? 0 : 1;
        int answer = vo2.answerBarVo == null ? 0 : 1;

        return cover + title + answer;
    }

    public static int getTitleVhIndex(@NonNull ArticleDetailVO2 vo2) {
        return vo2.coverVo == null ? 0 : 1;
    }

    /**
     * Position of the first content row, after every header row that is present; with all five
     * present it is 5.
     */
    public static int getContentVhIndex(@NonNull ArticleDetailVO2 vo2) {
        int cover = vo2.coverVo == null ? 0 : 1;
        int title = vo2.titleVo == null ? 0 : 1;
        int answer = vo2.answerBarVo == null ? 0 : 1;
        int authorBar = vo2.authorBarVo == null ? 0 : 1;
        int locationVo = vo2.locationVo == null ? 0 : 1;

        return cover + title + answer + authorBar + locationVo;
    }

    @Deprecated
    public static int getPraiseVhIndex() {
        return praiseVhIndex;
    }

    public static void resetVhIndex() {
        praiseVhIndex = -1;
        advertVhIndex = -1;
    }

    public static int getAdvertVhIndex() {
        return advertVhIndex;
    }

    public static List<DataSet.Data> getDetailsSection(@NonNull ArticleDetailVO2 vo2, String from) {
        // Clears indexes from a previous build so that a section left out this time reads as -1.
        resetVhIndex();

        List<DataSet.Data> _dataSet = new ArrayList<>();

        if (vo2.coverVo != null) _dataSet.add(vo2.coverVo);
        if (vo2.titleVo != null) _dataSet.add(vo2.titleVo);
        if (vo2.answerBarVo != null) _dataSet.add(vo2.answerBarVo);
        if (vo2.authorBarVo != null) _dataSet.add(vo2.authorBarVo);
        if (vo2.locationVo != null) _dataSet.add(vo2.locationVo);

        if (vo2.contentVo != null) {
            if ("moment_detail".equals(from)) {
                // Works on a copy so that removing image items does not change vo2.contentVo.
                List<ContentBean> list_temp = new ArrayList<>(vo2.contentVo);
                ImageSetVOImpl impl = new ImageSetVOImpl();
                //动态详情：把所有图片合并到一个图片集中，其余内容照常展示
                Iterator<ContentBean> iterator = list_temp.iterator();
                while (iterator.hasNext()) {
                    ContentBean next = iterator.next();
                    if ("3".equals(next.type)) {
                        //图片类型
                        if (next.images == null && !TextUtils.isEmpty(next.img)) {
                            //只有 img 字段时转为图片实体
                            ImageEntity imageEntity = new ImageEntity();
                            imageEntity.imgUrl = next.img;
                            imageEntity.imgOrgUrl = next.img;
                            impl.addEntity(imageEntity);
                        } else {
                            impl.addEntities(next.images);
                        }
                        // Image items are dropped from the row list here and shown once, in the
                        // merged set appended after the remaining content.
                        iterator.remove();
                    }
                }
                L.d("list size =" + vo2.contentVo.size());
                _dataSet.addAll(list_temp);
                // The merged set is added only when at least one image was collected.
                if (impl.getImageSet() != null && impl.getImageSet().size() > 0) {
                    _dataSet.add(impl);
                }
            } else
                _dataSet.addAll(vo2.contentVo);
        }

        if (vo2.bannerVo != null && !Check.isListNullOrEmpty(vo2.bannerVo.linkList)) {
            _dataSet.add(vo2.bannerVo);
        }

        if (!Check.nullOrEmpty(vo2.tagsOrTopicsVo.getData())) {
            _dataSet.add(vo2.tagsOrTopicsVo);
        }

        if (vo2.praiseVo != null) {
            _dataSet.add(vo2.praiseVo);
            // The lookup runs after the add, so the stored value is the row's real position in the
            // final list.
            praiseVhIndex = _dataSet.indexOf(vo2.praiseVo);
        }
        if (vo2.advertVo != null && !Check.isListNullOrEmpty(vo2.advertVo.banners)) {
            _dataSet.add(vo2.advertVo);
            advertVhIndex = _dataSet.indexOf(vo2.advertVo);
        }

        return _dataSet;
    }
}
