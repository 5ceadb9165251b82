/*
 * Holds one author certification record read from JSON by Gson, maps its type to a badge drawable,
 * and decides which certifications fill two badge image views. DisplayHandler is a chain node:
 * each node looks in a list for an entry of its own type and shows it only when that entry is
 * certified, otherwise it passes the same view down the chain. The first view takes the first
 * non-region match in chain order, and the second view takes only a certified region entry.
 * DisplayHandlerChain builds one shared chain on first use, and callers pass the list and both
 * views to its handle method.
 */
package com.ralrarix.motorfans.entity.base;

import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.zenderen.android.util.CommonUtil;
import com.google.gson.annotations.SerializedName;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.home.WebActivityStarter;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

//status
//0 未认证
//1 已认证
//type
//1 行家
//2 达人
//3 品牌认证
//4 地域种草
//5 企业认证
//6 自媒体
//7 官方认证
//8 她力量

public class AuthorCertifyEntity implements Serializable {
    @SerializedName("certifyName")
    private String certifyName;


    /**
     * Compared with CertifyStatus values; only STATUS_CERTIFIED (1) lets DisplayHandler show the
     * badge for this entry.
     */
    @SerializedName("status")
    /**
     * @see CertifyStatus
     */
    private int status;


    /**
     * Matched against each DisplayHandler's type and mapped to an icon by getDrawableId.
     */
    @SerializedName("type")
    /**
     * @see CertifyType
     */
    private int type;

    @SerializedName("imgUrl")
    private String imgUrl;

    /**
     * Read only by its getter and by equals and hashCode in this class.
     */
    @SerializedName("count")
    private int count;

    public String getCertifyName() {
        return certifyName;
    }

    public void setCertifyName(String certifyName) {
        this.certifyName = certifyName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 根据type获取对应的drawable
     */
    @DrawableRes
    public int getDrawableId() {
        // TYPE_HJ, TYPE_BRAND and any unlisted value all fall to the default, so type 3 and type 1
        // get the same icon_hangjia drawable.
        switch (type) {
            case CertifyType.TYPE_DR:
                return R.drawable.icon_daren;
            case CertifyType.TYPE_REGION: // 地域
                return R.drawable.renzheng_dyq;
            case CertifyType.TYPE_ENTERPRISE: // 企业
                return R.drawable.renzheng_qy;
            case CertifyType.TYPE_FEMALE: // 她力量
                return R.drawable.renzheng_nmt;
            case CertifyType.TYPE_OFFICIAL: //官方
                return R.drawable.renzheng_mt;
            case CertifyType.TYPE_SELF_MEDIA: //自媒体
                return R.drawable.renzheng_zmt;
            default:
                return R.drawable.icon_hangjia;
        }
    }

    /**
     * Equality covers all five fields, the same fields hashCode mixes, so equal entities hash
     * alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AuthorCertifyEntity that = (AuthorCertifyEntity) o;

        return status == that.status && type == that.type && count == that.count && CommonUtil.equals(certifyName,
                that.certifyName) && CommonUtil.equals(imgUrl, that.imgUrl);
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash
                (certifyName,
                        status,
                        type,
                        imgUrl,
                        count);
    }

    /**
     * One link in the chain; it owns a single certification type and an optional successor.
     */
    public static class DisplayHandler {
        @Nullable
        private DisplayHandler nextHandler;
        private final int type;

        /**
         * Private, so nodes are created only inside AuthorCertifyEntity, in practice by
         * DisplayHandlerChain.
         */
        private DisplayHandler(int type) {
            this.type = type;
        }

        /**
         * 返回要显示的认证实体
         */
        AuthorCertifyEntity findTargetCertify(@Nullable List<AuthorCertifyEntity> entityList) {
            // A null list gives null, null items are skipped, and the first entry of this node's
            // type wins even if it is uncertified, so a later certified duplicate of the same type
            // is never looked at.
            if (entityList == null) return null;

            for (AuthorCertifyEntity entity : entityList) {
                if (entity == null) continue;
                if (entity.getType() == type) return entity;
            }

            return null;
        }

        /**
         * Returns this so links can be nested in one expression; getDefaultHandler builds the
         * chain from the innermost node out.
         */
        private DisplayHandler setNextHandler(@Nullable DisplayHandler next) {
            this.nextHandler = next;
            return this;
        }

        private boolean hasNextHandler() {
            return this.nextHandler != null;
        }

        /**
         * 可以处理图片1的认证：如果为“地域种草”则交给第二位的图片处理规则做处理
         */
        private boolean canHandleImgOne(@Nullable List<AuthorCertifyEntity> entityList) {
            // Region entries are kept out of the first view so they show only in the second.
            if (type == CertifyType.TYPE_REGION) return false;
            AuthorCertifyEntity target = findTargetCertify(entityList);
            return target != null && target.getStatus() == CertifyStatus.STATUS_CERTIFIED;
        }

        /**
         * 可以处理图片2的认证：仅“地域种草”可以处理
         */
        private boolean canHandleImgTwo(@Nullable List<AuthorCertifyEntity> entityList) {
            if (type != CertifyType.TYPE_REGION) return false;
            AuthorCertifyEntity target = findTargetCertify(entityList);
            return target != null && target.getStatus() == CertifyStatus.STATUS_CERTIFIED;
        }


        /**
         * Resolves the two views separately, each starting from this node. Because slot one
         * rejects region and slot two accepts only region, one entry never appears in both views.
         */
        public final void handle(@Nullable List<AuthorCertifyEntity> entityList,
                                 @NonNull ImageView iv1,
                                 @NonNull ImageView iv2) {
            handle(entityList, iv1, 0);
            handle(entityList, iv2, 1);
        }

        /**
         * For the chosen slot, a node that accepts shows its target's drawable, makes the view
         * visible and opens the all-certifications web page on click; otherwise it delegates to
         * the next node, and the last node hides the view. Example with certified enterprise (5)
         * and certified region (4): slot 0 skips the region head, then the enterprise node shows
         * renzheng_qy; slot 1 is taken by the region head and shows renzheng_dyq.
         */
        private void handle(@Nullable List<AuthorCertifyEntity> entityList,
                            @NonNull ImageView imageView,
                            @IntRange(from = 0, to = 1) int which) {
            if (which == 0) {
                if (canHandleImgOne(entityList)) {
                    // Same lookup that canHandleImgOne just passed, so target is non-null here.
                    AuthorCertifyEntity target = findTargetCertify(entityList);
                    imageView.setImageResource(target.getDrawableId());
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebActivityStarter.startAllAuthentication(v.getContext());
                        }
                    });
                } else {
                    if (hasNextHandler()) {
                        //noinspection ConstantConditions
                        nextHandler.handle(entityList, imageView, which);
                    } else {
                        // Only visibility changes, so any earlier image and click listener stay
                        // set on the hidden view.
                        imageView.setVisibility(View.GONE);
                    }
                }
            } else {
                // Only a region node passes; in the default chain that is the head, so a miss
                // walks the six other nodes, which all reject, and ends with GONE.
                if (canHandleImgTwo(entityList)) {
                    AuthorCertifyEntity target = findTargetCertify(entityList);
                    imageView.setImageResource(target.getDrawableId());
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WebActivityStarter.startAllAuthentication(v.getContext());
                        }
                    });

                } else {
                    if (hasNextHandler()) {
                        //noinspection ConstantConditions
                        nextHandler.handle(entityList, imageView, which);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public static class DisplayHandlerChain {
        /**
         * Built on the first getDefaultHandler call and reused by every caller after that.
         */
        private static DisplayHandler sHandler;

        public static DisplayHandler getDefaultHandler() {
            if (sHandler == null) {
                // Order sets priority for the first view: enterprise, official, self-media,
                // female, DR, then HJ. Region at the head serves only the second view, and
                // TYPE_BRAND has no node, so brand entries never fill either view.
                sHandler = new DisplayHandler(CertifyType.TYPE_REGION)
                        .setNextHandler(new DisplayHandler(CertifyType.TYPE_ENTERPRISE)
                                .setNextHandler(new DisplayHandler(CertifyType.TYPE_OFFICIAL)
                                        .setNextHandler(new DisplayHandler(CertifyType.TYPE_SELF_MEDIA)
                                                .setNextHandler(new DisplayHandler(CertifyType.TYPE_FEMALE)
                                                        .setNextHandler(new DisplayHandler(CertifyType.TYPE_DR)
                                                                .setNextHandler(new DisplayHandler(CertifyType.TYPE_HJ))
                                                        )
                                                ))));

            }
            return sHandler;
        }
    }


    /**
     * Source-retention IntDef, so it only guides lint checks; the fields stay plain int constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CertifyType.TYPE_HJ, CertifyType.TYPE_DR, CertifyType.TYPE_BRAND, CertifyType.TYPE_REGION, CertifyType.TYPE_ENTERPRISE, CertifyType.TYPE_SELF_MEDIA, CertifyType.TYPE_OFFICIAL, CertifyType.TYPE_FEMALE})
    public @interface CertifyType {
        int TYPE_HJ = 1;
        int TYPE_DR = 2;
        int TYPE_BRAND = 3;
        int TYPE_REGION = 4;
        int TYPE_ENTERPRISE = 5;
        int TYPE_SELF_MEDIA = 6;
        int TYPE_OFFICIAL = 7;
        int TYPE_FEMALE = 8;
    }

    /**
     * Only STATUS_CERTIFIED is checked in the handlers; any other value counts as not shown.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {CertifyStatus.STATUS_UN_CERTIFIED, CertifyStatus.STATUS_CERTIFIED})
    public @interface CertifyStatus {
        int STATUS_UN_CERTIFIED = 0;
        int STATUS_CERTIFIED = 1;
    }
}
