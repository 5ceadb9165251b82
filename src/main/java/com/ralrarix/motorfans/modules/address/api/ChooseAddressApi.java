/*
 * Retrofit description of the address list call; callers get a Flowable of Result wrapping
 * AddressBean, and the request runs only once it is subscribed.
 */
package com.ralrarix.motorfans.modules.address.api;

import com.zenderen.android.http.Result;
import com.ralrarix.motorfans.modules.address.vovh.AddressBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChooseAddressApi {

    /**
     * 省份列表（parentCode 为空）或某省的城市列表
     *
     * @param name       按名称筛选，空串为全部
     * @param parentCode 省份的 provinceCode
     */
    @GET("carport/address/list")
    Flowable<Result<AddressBean>> getAddressList(@Query("name") String name, @Query("parentCode") String parentCode);
}
