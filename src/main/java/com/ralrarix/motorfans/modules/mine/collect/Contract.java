/*
 * Defines the view and presenter sides of the collections list, plus the collection type strings.
 * The presenter fetches pages and performs deletes. The view shows pages, a load-more error, a
 * finished delete or a token error. Helper turns type strings into tab names and into the type
 * used for deletes.
 */
package com.ralrarix.motorfans.modules.mine.collect;

import android.text.TextUtils;

import com.zenderen.android.mvp.IBasePresenter;
import com.zenderen.android.mvp.ICommonView;
import com.zenderen.base.LoadMoreLayout;
import com.ralrarix.motorfans.modules.global.OnRetryClickListener;
import com.ralrarix.motorfans.modules.mine.collect.bean.CollectionDto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

interface Contract {
    interface View extends ICommonView {
        void displayRecords(int page, List<CollectionDto> records);

        void onLoadMoreError(LoadMoreLayout.OnRetryClickListener retryClickListener);

        void onNotifyDeleteResult(String detailId, String type);

        void onTokenError();
    }

    interface Presenter extends IBasePresenter<View> {
        /**
         * Page size for fetches. The fragment also hands it to the load-more helper with each
         * page.
         */
        int DEFAULT_PAGE_SIZE = 20;

        void fetchCollections(int page, String followType, OnRetryClickListener delegate);

        void actionDelete(String detailId, String type);

    }

    /**
     * Source retention only: the annotation marks String parameters for type checks and leaves no
     * trace at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CollectionsType {
        String TYPE_CAR = "car_detail";
        String TYPE_MOMENT = "moment_detail";
        String TYPE_STORY = "essay_detail";
        String TYPE_QUESTION = "topic_detail";
        String TYPE_OPINION = "opinion_detail";
        String TYPE_ACTIVITY = "type_activity";

        class Helper {
            public static String name(@CollectionsType String type) {
                // Empty or null types, and any type not listed, including TYPE_ACTIVITY, get 文章.
                if (TextUtils.isEmpty(type)) {
                    return "文章";
                }
                switch (type) {
                    case CollectionsType.TYPE_CAR:
                        return "车辆";
                    case CollectionsType.TYPE_MOMENT:
                        return "动态";
                    case CollectionsType.TYPE_STORY:
                        return "文章";
                    case CollectionsType.TYPE_QUESTION:
                        return "提问";
                    case CollectionsType.TYPE_OPINION:
                        return "回答";
                    default:
                        return "文章";
                }
            }

            public static String followType(String type) {
                // Only topic_detail keeps its type. Empty, null and every other type become
                // essay_detail, so opinion_detail, for example, maps to essay_detail.
                if (TextUtils.isEmpty(type)) {
                    return CollectionsType.TYPE_STORY;
                }
                switch (type) {
                    case CollectionsType.TYPE_QUESTION:
                        return CollectionsType.TYPE_QUESTION;
                    default:
                        return CollectionsType.TYPE_STORY;
                }
            }
        }
    }
}
