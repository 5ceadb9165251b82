/*
 * Defines the MVP contract for the brand page: View lists what the page must display, and
 * Presenter declares the loads and follow actions that feed it. The nested FollowViewDecor styles
 * a follow TextView for either follow state. The two preset instances on View are interface
 * constants, so every implementation shares them. Presenter is bound to a Contract.View through
 * IBasePresenter, and its follow methods pair a brand id with the acting user's author id.
 */
package com.ralrarix.motorfans.modules.carbarn.brand;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.common.utils.DisplayUtils;
import com.ralrarix.motorfans.event.LoginEvent;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.BrandInfo;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.MotorsQueryDTO;
import com.ralrarix.motorfans.modules.carbarn.brand.bean.RecommendMotorVOImpl;
import com.ralrarix.motorfans.modules.carbarn.vo.MotorInfoVoImpl;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;

import java.util.List;

interface Contract {
    interface View extends ICommonView {
        /**
         * Both presets use 12 sp text and a 60 by 27 dp button. They differ only in colors and
         * backgrounds, and the unsticky one uses white and black text.
         */
        FollowViewDecor STICKY_FOLLOW_DECOR = new FollowViewDecor(
                12,
                R.color.colorNormalButtonSelectedTextColor,
                R.color.ce5332c,
                R.drawable.shape_night_stroke_999_radius_max,
                R.drawable.shape_stroke_e5332c_2px_radius_max,
                60,
                27
        );

        FollowViewDecor UN_STICKY_FOLLOW_DECOR = new FollowViewDecor(
                12,
                R.color.white,
                R.color.black,
                R.drawable.shape_stroke_ccffffff_radius_max,
                R.drawable.shape_fff_radius_max,
                60,
                27
        );

        void displayBrandInfo(BrandInfo data);

        void displayRecommendMotors(List<RecommendMotorVOImpl> list);

        void displayMotors(int total, List<MotorInfoVoImpl> data);

        boolean hasData();

        void syncFollowView(int followStatus, boolean animFirst);

        void onLoadMoreError(OnRetryClickListener listener);

        /**
         * An immutable bundle of follow-button styling: text colors and backgrounds for each state
         * plus the size, all applied at once by decor.
         */
        class FollowViewDecor {
            @ColorRes
            final int followedTextColor;
            @ColorRes
            final int unfollowTextColor;
            final int followedBackground;
            final int unfollowBackground;
            // dp, converted to px when applied
            final int width;
            final int height;
            @Dimension(unit = Dimension.SP)
            final int textSize;

            public FollowViewDecor(
                    @Dimension(unit = Dimension.SP) int textSize,
                    @ColorRes int followedTextColor,
                    @ColorRes int unfollowTextColor,
                    int followedBackground,
                    int unfollowBackground,
                    int width,
                    int height
            ) {
                this.textSize = textSize;
                this.followedTextColor = followedTextColor;
                this.unfollowTextColor = unfollowTextColor;
                this.followedBackground = followedBackground;
                this.unfollowBackground = unfollowBackground;
                this.width = width;
                this.height = height;
            }

            /**
             * Non-positive values are returned unchanged and only positive ones go through
             * DisplayUtils.convertDpToPx, so a width of 0 stays 0.
             */
            private int dpToPx(int dp, Context ct) {
                if (dp <= 0) {
                    return dp;
                }
                return DisplayUtils.convertDpToPx(ct, dp);
            }

            /**
             * @param followStatus 2 means not followed, anything else means followed
             */
            public void decor(@NonNull TextView followView, int followStatus) {
                followView.setWidth(dpToPx(width, followView.getContext()));
                followView.setHeight(dpToPx(height, followView.getContext()));
                // setTextSize with a plain number reads it in sp, which matches the textSize
                // annotation.
                followView.setTextSize(textSize);
                // For example, status 1 reaches the else branch and shows 已关注 with
                // followedTextColor and followedBackground.
                if (followStatus == 2) {
                    followView.setText("关注");
                    followView.setTextColor(followView.getResources().getColor(unfollowTextColor));
                    followView.setBackgroundResource(unfollowBackground);
                } else {
                    followView.setText("已关注");
                    followView.setTextColor(followView.getResources().getColor(followedTextColor));
                    followView.setBackgroundResource(followedBackground);
                }
            }
        }

        void onLoginEvent(LoginEvent loginEvent);
    }

    interface Presenter extends IBasePresenter<Contract.View> {
        void fetchBrandInfo(int brandId);

        void fetchRecommendMotors(int brandId);

        void fetchMotorList(int brandId,
                            @NonNull MotorsQueryDTO query,
                            OnRetryClickListener loadMoreRetryListener);

        /**
         * Takes the same brand id and query as fetchMotorList, plus a retry listener.
         */
        void retryIfNecessary(int brandId,
                              @NonNull MotorsQueryDTO query,
                              OnRetryClickListener listener);

        void syncBrandFollowStatus(int brandId, int authorId);

        void followBrand(int brandId, int authorId);

        void unFollowBrand(int brandId, int authorId);
    }
}
