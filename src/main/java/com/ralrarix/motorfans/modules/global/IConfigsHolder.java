/*
 * Holds app-wide configuration as interface constants: the server config object and the list of
 * car series colors, plus a lookup of a color by its id. setCarColors replaces the color list as a
 * whole.
 */
package com.ralrarix.motorfans.modules.global;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralrarix.motorfans.modules.global.api.CarColor;
import com.ralrarix.motorfans.modules.global.api.Configs;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局配置：服务端下发的配置与车系颜色，ConfigInitializeService 启动时填充
 */
public interface IConfigsHolder {

    Configs sConfigs = Configs.create();

    CarColorConfigs sCarColorConfigs = new CarColorConfigs();

    /**
     * 车系颜色配置
     */
    final class CarColorConfigs {
        private volatile List<CarColor> carColors = new ArrayList<>();

        public void setCarColors(List<CarColor> colors) {
            // Null becomes an empty list, and other input is copied into a new list. Because the
            // field is volatile, other threads see the new list.
            this.carColors = colors == null ? new ArrayList<CarColor>() : new ArrayList<>(colors);
        }

        public List<CarColor> getCarColors() {
            return carColors;
        }
    }

    final class Helper {
        private Helper() {
        }

        /**
         * 根据颜色 id 查找颜色，找不到时为 null
         */
        @Nullable
        public static CarColor searchColor(String colorId) {
            if (TextUtils.isEmpty(colorId)) {
                return null;
            }
            for (CarColor color : sCarColorConfigs.getCarColors()) {
                // The color's id is turned into a string and compared as text with colorId.
                if (color != null && colorId.equals(String.valueOf(color.getColorId()))) {
                    return color;
                }
            }
            return null;
        }
    }
}
