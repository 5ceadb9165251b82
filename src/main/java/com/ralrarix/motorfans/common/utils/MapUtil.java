/*
 * Helpers for an AMap map view: mapping speed to a colour, applying a custom map style, and
 * producing scale-bar text. setMapStyle asks for the storage permission through AndPermission. On
 * grant it copies the asset "gaode_map_style.data" into a storage file, once, and points the map
 * at that file; on denial nothing happens.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.ralrarix.motorfans.R;
import com.ralrarix.motorfans.util.storage.StoragePathManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class MapUtil {
    private final static int DEFAULT_LEVEL=2;

    /**
     * 车速对应的颜色
     */
    public static int getSpeedColor(Context context, double speed) {
        // Speed is split into bands of 20 with upper bounds excluded; for example, 45 gives
        // car_60, because 40 <= 45 < 60. Negative speeds fall in car_20. Speeds of 160 or more,
        // and NaN (which fails every comparison), fall in car_180.
        if (speed < 20) {
            return context.getResources().getColor(R.color.car_20);
        } else if (speed < 40) {
            return context.getResources().getColor(R.color.car_40);
        } else if (speed < 60) {
            return context.getResources().getColor(R.color.car_60);
        } else if (speed < 80) {
            return context.getResources().getColor(R.color.car_80);
        } else if (speed < 100) {
            return context.getResources().getColor(R.color.car_100);
        } else if (speed < 120) {
            return context.getResources().getColor(R.color.car_120);
        } else if (speed < 140) {
            return context.getResources().getColor(R.color.car_140);
        } else if (speed < 160) {
            return context.getResources().getColor(R.color.car_160);
        } else {
            return context.getResources().getColor(R.color.car_180);
        }
    }

    /**
     * The copy and the style update run in the permission callback, only after the user grants
     * storage access.
     */
    public static void setMapStyle(final AMap aMap, final Context context) {
        AndPermission.with(context).runtime().permission(Permission.Group.STORAGE).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                copyStyleFile(data);
            }

            private void copyStyleFile(List<String> data) {
                // A null directory means no storage path is available, so no style is applied.
                File dataFileDir = StoragePathManager.getInstance().getDataFile("map_data2");
                if (dataFileDir==null)
                    return;
                // An existing file is reused as is, so the asset is only copied the first time or
                // after the file has been removed.
                if(!dataFileDir.exists()) {//如果文件不存在
                    //获取assets目录下的自定义地图样式文件，写入存储
                    if (!dataFileDir.getParentFile().exists()) {//如果父目录不存在，创建父目录
                        dataFileDir.getParentFile().mkdirs();
                    }
                    //通过AssetManager获取assets目录资源
                    try (InputStream inputStream = context.getAssets().open("gaode_map_style.data");
                         FileOutputStream outputStream = new FileOutputStream(dataFileDir)) {
                        // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                        int length;
                        byte[] buffer = new byte[1024];
                        while ((length = inputStream.read(buffer)) != -1){
                            outputStream.write(buffer, 0, length);
                        }
                        outputStream.flush();
                    } catch (Exception e) {
                        CrashReport.postCatchedException(e);
                        e.printStackTrace();
                        // Removes the partial file, so the next call copies again instead of using
                        // a truncated style. The map keeps its default style.
                        dataFileDir.delete();
                        return;
                    }
                }
                //加载自定义地图样式
                aMap.setCustomMapStylePath(dataFileDir.getAbsolutePath());
                aMap.setMapCustomEnable(true);
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                handleDenied(data);
            }

            private void handleDenied(List<String> data) {

            }

        }).start();

    }


    /**
     * @param zoom     当前的放大比例
     * @param mapWidth 地图宽度
     * @return 比例尺文字
     */
    public static String getMapRuler(float zoom,int mapWidth) {
        // Rounds down to a readable unit with integer division; for example, 7 gives "7m", 37
        // gives "30m", 456 gives "400m", and 2500 gives "2km".
        int mapMeter = getMapRulerMeter(zoom, mapWidth);
        if (mapMeter < 10) {
            return mapMeter + "m";
        } else if (mapMeter < 100) {
            return (mapMeter / 10 * 10) + "m";
        } else if (mapMeter < 1000) {
            return (mapMeter / 100 * 100) + "m";
        } else {
            return (mapMeter / 1000) + "km";
        }
    }

    /**
     * @param zoom     当前的放大比例
     * @param mapWidth 地图宽度
     * @return 米
     */
    public static int getMapRulerMeter(float zoom, int mapWidth) {
        // The product is truncated toward zero; for example, zoom 1.5 and width 401 give 601.5,
        // which becomes 601.
        return (int) (zoom * mapWidth);
    }

}
