/*
 * Declares the contract between the ranking presenter and view: the view asks `fetchRankList` for
 * a group tag and rank type, and the presenter answers through `displayAllRank` with the list for
 * one type. `RankItemInteract` carries row taps back to the host. The string constants double as
 * request values and as the only legal values of the two annotations.
 */
package com.ralrarix.motorfans.modules.ride.rank;

import android.support.annotation.StringDef;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.ralrarix.motorfans.modules.ride.rank.bean.RankData;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface Contact {

    interface Presenter extends IBasePresenter<View> {

        /**
         * Rank types travel as strings; the fragment also uses them as keys for its cached lists
         * and its saved scroll positions.
         */
        String RANK_TYPE_WEEK = "1";
        String RANK_TYPE_MONTH = "2";
        String RANK_TYPE_ALL_HISTORY = "3";

        /**
         * Group tags pick which ranking a fragment shows and are stored in the fragment's
         * arguments.
         */
        String GROUP_TAG_ALL = "rank_pager_all";
        String GROUP_TAG_FRIEND = "rank_pager_friend";

        void fetchRankList(@GroupTag String groupTag, @RankTypeTag String rankType);

        /**
         * CLASS retention keeps these checks at build time only; nothing enforces them at run
         * time, so any string can still arrive.
         */
        @Retention(RetentionPolicy.CLASS)
        @StringDef(value = {RANK_TYPE_ALL_HISTORY, RANK_TYPE_MONTH, RANK_TYPE_WEEK})
        @interface RankTypeTag {
        }

        @Retention(RetentionPolicy.CLASS)
        @StringDef(value = {GROUP_TAG_ALL, GROUP_TAG_FRIEND})
        @interface GroupTag {

            class Helper{

                /**
                 * Any tag other than GROUP_TAG_ALL falls to the second label, including null or an
                 * unknown string; the fragment sends these labels with its tracking events.
                 */
                public static String   name(@GroupTag String tag){
                    if (GROUP_TAG_ALL.equals(tag)){
                        return "全部";
                    }else{
                        return "好友";
                    }
                }
            }
        }
    }

    interface View extends ICommonView {

        /**
         * `type` names the rank type the list was fetched for, which may no longer be the one on
         * screen when the reply arrives.
         */
        void displayAllRank(@Presenter.RankTypeTag String type, List<RankData> list);
    }

    interface RankItemInteract{
        void navigate2Profile(RankData data);
    }
}
