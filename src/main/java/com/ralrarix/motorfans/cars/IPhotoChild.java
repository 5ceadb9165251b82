package com.ralrarix.motorfans.cars;

import com.ralrarix.motorfans.cars.vovh.BigImageVO2Impl;

import java.util.List;

/**
 * A page of MotorPhotosActivity that shows one category's photos and follows the color filter.
 */
public interface IPhotoChild {

    /**
     * @param list the category's photos of the chosen color; null or empty shows the empty view
     */
    void onColorChanged(List<BigImageVO2Impl> list);
}
