/*
 * Response wrapper whose data field holds brand and good records; the wrapper and its nested
 * record type are both marked deprecated.
 */
package com.ralrarix.motorfans.entity.car;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

@Deprecated
public class CarBrandEntity extends SimpleResult {

    public List<CarBrandData> data;

    @Deprecated
    public class CarBrandData {
        public String brandName;
        public String goodId;
        public String goodName;
        public String goodPic;
    }
}
