package com.ralrarix.motorfans.modules.label;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.entity.base.ItemEntity;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The content of a label (a car, a topic …) page by page. Get an instance through
 * Factory.getInstance().
 */
public interface LabelApi {

    /**
     * labelType, itemId, page and type (a URL-encoded JSON array of {"type","limit"}); encoded =
     * true sends the values as the caller encoded them.
     */
    @GET("forum/public/labelController.do?action=20112v4")
    Flowable<Result<List<ItemEntity>>> getLabelList(@QueryMap(encoded = true) Map<String, String> params);

    class Factory {
        private final static Singleton<LabelApi> singleton = new Singleton<LabelApi>() {
            @Override
            protected LabelApi create() {
                return RetrofitClient.createApi(LabelApi.class);
            }
        };

        public static LabelApi getInstance() {
            return singleton.get();
        }
    }
}
