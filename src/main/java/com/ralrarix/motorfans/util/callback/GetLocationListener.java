/*
 * Location callback base: subclasses must handle results, while overriding failure handling is
 * optional.
 */
package com.ralrarix.motorfans.util.callback;

import com.amap.api.location.AMapLocation;

public abstract class GetLocationListener {

   public abstract void onLocationResult(AMapLocation aMapLocation);

   public void onFailed(int retCode){

   }

}
