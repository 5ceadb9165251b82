package com.ralrarix.motorfans.modules.address.vovh;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the address list: provinces or the cities of one province.
 */
public class AddressBean {
    @SerializedName("list")
    private List<ChooseAddressVO2Impl> list;

    public List<ChooseAddressVO2Impl> getList() {
        return list;
    }
}
