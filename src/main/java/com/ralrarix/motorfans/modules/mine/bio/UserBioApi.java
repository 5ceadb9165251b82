package com.ralrarix.motorfans.modules.mine.bio;

import com.zenderen.android.http.Result;
import com.zenderen.android.http.RetrofitClient;
import com.zenderen.android.util.Singleton;
import com.ralrarix.motorfans.modules.mine.bio.bean.UserBioEntity;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 个人主页
 */
public interface UserBioApi {

    /**
     * @param uid       the user shown
     * @param renterUid the viewer (null when logged out); the answer's blackStatus and followType
     *                  are his
     */
    @GET("uic/info/bio")
    Flowable<Result<UserBioEntity>> fetchUserBio(@Query("uid") int uid, @Query("renterUid") Integer renterUid);

    class Factory {
        private static final Singleton<UserBioApi> singleton = new Singleton<UserBioApi>() {
            @Override
            protected UserBioApi create() {
                return RetrofitClient.createApi(UserBioApi.class);
            }
        };

        public static UserBioApi getInstance() {
            return singleton.get();
        }
    }
}
