/*
 * Holds the state that one media-list item's floating interaction layer shows and changes: author,
 * avatar, follow and praise state, counts, location, description, share config, detail type,
 * gender, collect state and circle tags. Instances come only from the nested Builder, whose
 * build() passes every builder value through the private constructor. InteractiveFloatController
 * reads the package-private getters to render. It then changes follow, praise, comment and collect
 * state in place as clicks and events arrive, while author, avatar, detail id and share config
 * stay as built.
 */
package com.ralrarix.motorfans.view.medialist;

import android.support.annotation.Nullable;

import com.zenderen.android.http.api.AppApi;
import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.config.MotorTypeConfig;
import com.ralrarix.motorfans.entity.GenderTag;
import com.ralrarix.motorfans.entity.base.ICircleEntity;
import com.ralrarix.motorfans.entity.base.PraiseState;

import java.util.List;

public class InteractiveFloatBean {
    /**
     * 作者id
     */
    private int authorId;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 关注状态：1：已关注；2：未关注
     */
    private int followState;
    /**
     * 评论数
     */
    private int commentNumbers;
    /**
     * 地址
     */
    private String location;
    /**
     * 描述
     */
    private String description;
    /**
     * 详情id
     */
    private int detailId;
    /**
     * 分享配置
     */
    private More.ShareConfig shareConfig;
    /**
     *  是否可跳详情
     */
    private boolean canJumpDetail;
    /**
     * 点赞状态：1：已赞；其他：非赞
     */
    @PraiseState
    private int praiseState;
    /**
     * 点赞数
     */
    private int praiseNumbers;
    /**
     * 详情类型
     */
    private String type;

    /**
     * 性别
     */
    @GenderTag.GenderStr
    private String gender;
    /**
     * Null means the collect state is not known yet; render() then shows uncollected and asks the
     * server through syncCollectState.
     */
    @Nullable /* null=未初始化 */
    @AppApi.CollectState
    private Integer collectState;

    /**
     * 标签列表
     */
    List<ICircleEntity> circleList;

    /**
     * Private, so a bean can't be created without going through the Builder.
     */
    private InteractiveFloatBean() {
    }

    /**
     * Copies each builder value through the setters; circleList has no setter and is assigned
     * directly, so the bean holds the same list object the builder was given.
     */
    private InteractiveFloatBean(Builder builder) {
        setAuthorId(builder.authorId);
        setAvatar(builder.avatar);
        setFollowState(builder.followState);
        setCommentNumbers(builder.commentNumbers);
        setLocation(builder.location);
        setDescription(builder.description);
        setDetailId(builder.detailId);
        setShareConfig(builder.shareConfig);
        setCanJumpDetail(builder.canJumpDetail);
        setPraiseState(builder.praiseState);
        setPraiseNumbers(builder.praiseNumbers);
        setType(builder.type);
        setGender(builder.gender);
        setCollectState(builder.collectState);
        this.circleList = builder.circleList;
    }

    /**
     * Getters are package-private, so only code in this package (the controller) reads the bean.
     */
    int getAuthorId() {
        return authorId;
    }

    /**
     * Private like the other identity setters: author, avatar, detail id and share config can only
     * be set once, from the builder.
     */
    private void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    String getAvatar() {
        return avatar;
    }

    private void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    int getFollowState() {
        return followState;
    }

    /**
     * The controller compares this with 2 to decide between following and the unfollow dialog, and
     * overwrites it from FollowPeopleEvent.
     */
    void setFollowState(int followState) {
        this.followState = followState;
    }

    int getCommentNumbers() {
        return commentNumbers;
    }

    void setCommentNumbers(int commentNumbers) {
        this.commentNumbers = commentNumbers;
    }

    String getLocation() {
        return location;
    }

    void setLocation(String location) {
        this.location = location;
    }

    String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    int getDetailId() {
        return detailId;
    }

    /**
     * The controller compares this with "moment_detail" to show the side bar, and passes it on to
     * the detail screen and to collect requests.
     */
    @MotorTypeConfig.EssayDetailType
    public String getType() {
        return type;
    }

    public void setType(@MotorTypeConfig.EssayDetailType String type) {
        this.type = type;
    }

    private void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    More.ShareConfig getShareConfig() {
        return shareConfig;
    }

    private void setShareConfig(More.ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    boolean isCanJumpDetail() {
        return canJumpDetail;
    }

    public void setCanJumpDetail(boolean canJumpDetail) {
        this.canJumpDetail = canJumpDetail;
    }

    int getPraiseState() {
        return praiseState;
    }

    void setPraiseState(int praiseState) {
        this.praiseState = praiseState;
    }

    int getPraiseNumbers() {
        return praiseNumbers;
    }

    void setPraiseNumbers(int praiseNumbers) {
        this.praiseNumbers = praiseNumbers;
    }

    /**
     * Flips praise state and moves the count with it. Example: PRAISED with 5 becomes NOT_PRAISED
     * with 4; any other state with 5 becomes PRAISED with 6.
     */
    void togglePraise() {
        if (praiseState == PraiseState.PRAISED) {
            praiseState = PraiseState.NOT_PRAISED;
            praiseNumbers = praiseNumbers - 1;
        } else {
            praiseState = PraiseState.PRAISED;
            praiseNumbers = praiseNumbers + 1;
        }

        // Keeps the count from going negative, e.g. PRAISED with a count of 0 would give -1 and is
        // held at 0.
        praiseNumbers = Math.max(0, praiseNumbers);
    }

    String getGender() {
        return gender;
    }

    void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Accepts null, which puts the bean back to "state not known".
     */
    void setCollectState(@Nullable @AppApi.CollectState Integer collectState) {
        this.collectState = collectState;
    }

    /**
     * May return null; onCollectClick treats null as uncollected and render() triggers a server
     * check for it.
     */
    @Nullable
    @AppApi.CollectState
    Integer getCollectState() {
        return collectState;
    }

    /**
     * Author id and circle list are the only required inputs; every other builder value defaults
     * to 0, false or null until set.
     */
    public static InteractiveFloatBean.Builder newBuilder(int authorId, List<ICircleEntity> circleList) {
        return new InteractiveFloatBean.Builder(authorId, circleList);
    }

    /**
     * Fluent builder: each setter stores one value and returns this, and build() turns the current
     * values into a new bean.
     */
    public static class Builder {
        /**
         * 作者id
         */
        private int authorId;
        /**
         * 头像
         */
        private String avatar;
        /**
         * 关注状态：1：已关注；2：未关注
         */
        private int followState;
        /**
         * 评论数
         */
        private int commentNumbers;
        /**
         * 地址
         */
        private String location;
        /**
         * 描述
         */
        private String description;
        /**
         * 详情id
         */
        private int detailId;
        /**
         * 分享配置
         */
        private More.ShareConfig shareConfig;
        /**
         *  是否可跳详情
         */
        private boolean canJumpDetail;
        /**
         * 点赞状态：1：已赞；其他：非赞
         */
        private int praiseState;
        /**
         * 点赞数
         */
        private int praiseNumbers;
        /**
         * 详情类型
         */
        @MotorTypeConfig.EssayDetailType
        private String type;

        /**
         * Gender string passed to the view together with the avatar.
         */
        @GenderTag.GenderStr
        private String gender;
        /**
         * Left null unless collectState() is called, which makes the built bean start in the
         * unknown collect state.
         */
        @Nullable /* null=未初始化 */
        @AppApi.CollectState
        private Integer collectState;

        /**
         * Final and set only in the constructor, so every bean built from this builder shares this
         * list object.
         */
        private final List<ICircleEntity> circleList;

        /**
         * Fields not set later keep Java defaults; e.g. followState stays 0, which toggleFollow
         * treats like any value other than 2.
         */
        public Builder(int authorId, List<ICircleEntity> circleList) {
            this.authorId = authorId;
            this.circleList = circleList;
        }

        public Builder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public Builder type(@MotorTypeConfig.EssayDetailType String type) {
            this.type = type;
            return this;
        }

        public Builder followState(int followState) {
            this.followState = followState;
            return this;
        }

        public Builder praiseState(int praiseState) {
            this.praiseState = praiseState;
            return this;
        }

        public Builder praiseNumbers(int praiseNumbers) {
            this.praiseNumbers = praiseNumbers;
            return this;
        }

        public Builder commentNumbers(int commentNumbers) {
            this.commentNumbers = commentNumbers;
            return this;
        }

        public Builder location(String location) {
            this.location = location;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder detailId(int detailId) {
            this.detailId = detailId;
            return this;
        }

        public Builder shareConfig(More.ShareConfig shareConfig) {
            this.shareConfig = shareConfig;
            return this;
        }

        public Builder canJumpDetail(boolean canJumpDetail) {
            this.canJumpDetail = canJumpDetail;
            return this;
        }

        public Builder gender(@GenderTag.GenderStr String gender) {
            this.gender = gender;
            return this;
        }

        public Builder collectState(@Nullable @AppApi.CollectState Integer collectState) {
            this.collectState = collectState;
            return this;
        }

        /**
         * Each call makes a new bean from the current values, so the builder can be changed and
         * built again.
         */
        public InteractiveFloatBean build() {
            return new InteractiveFloatBean(this);
        }
    }
}
