/*
 * Declares Retrofit GET endpoints for the home screen: tab label categories, message status for a
 * uid, short topic detail and paged recommendation lists. Each endpoint returns an RxJava Flowable
 * wrapping a Result. The nested Factory keeps one implementation in a Singleton holder, built by
 * RetrofitClient.createApi, and getInstance hands that holder's value to callers.
 */
package com.ralrarix.motorfans.modules.home;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.dbcache.entity.CategoryEntity;
import com.ralrarix.motorfans.entity.home.RecommendEntity;
import com.ralrarix.motorfans.group.vo.ShortTopicDetailVo;
import com.ralrarix.motorfans.modules.home.bean.MessageEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface HomeApi {


    /**
     * Takes no parameters; the action code is fixed in the path's query string.
     */
    @GET("forum/public/forumController.do?action=20001v3")
    Flowable<Result<List<CategoryEntity>>> httpGetHomeLabelList();

    /**
     * 获取消息状态
     * <p>
     * 参数：{"uid":"调用者的uid"}
     */
    @GET("uic/message/cueV3")
    Flowable<Result<MessageEntity>> httpGetMessageCnt(@Query("uid") String uid);

    /**
     * 获取短消息的详情
     */
    @GET("forum/public/shortTopicController.do?action=201005")
    Flowable<Result<ShortTopicDetailVo>> queryShortTopicDetail(@QueryMap Map<String, String> paramsMap);

    /**
     * GET 获取推荐数据
     */
    @GET("forum/public/motorotherController.do?action=20085")
    Flowable<Result<List<RecommendEntity>>> fetchRecommendList(
            @Query("location") String location,
            @Query("page") String page);

    /**
     * Callers obtain the API through Factory.getInstance instead of building a Retrofit proxy
     * themselves.
     */
    class Factory {
        private static final Singleton<HomeApi> singleton = new Singleton<HomeApi>() {
            @Override
            protected HomeApi create() {
                return createHomeApi();
            }

            // Builds the Retrofit proxy for HomeApi; create delegates here.
            protected HomeApi createHomeApi() {
                return RetrofitClient.createApi(HomeApi.class);
            }
        };

        public static HomeApi getInstance() {
            return singleton.get();
        }
    }

}
