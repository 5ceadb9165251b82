package com.ralrarix.motorfans.modules.share;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ralrarix.motorfans.common.ui.share.More;
import com.ralrarix.motorfans.common.utils.ConstantUtil;

import java.util.List;
import java.util.Locale;

public class ShareEntityFactory {


    /**
     * Builds share data for a car comparison. Non-null ids are joined with "_" in list order, e.g.
     * [3, null, 7] gives "3_7" with firstSerialId 3. If the list is empty or all null, the id
     * parameter is empty and firstSerialId stays -1. The list itself must not be null.
     */
    public static More.ShareConfig newMotorCompareShareEntity(@NonNull List<Integer> scarList, String coverUrl) {
        StringBuilder param = new StringBuilder();
        boolean isFirstElement = true;
        int firstSerialId = -1;
        for (Integer selectedSerialId :
                scarList) {
            // 跳过为null的元素
            if (selectedSerialId == null) continue;

            // Only the first non-null id is kept, using -1 as the "not set yet" marker.
            if (firstSerialId == -1) firstSerialId = selectedSerialId;

            if (isFirstElement) isFirstElement = false;
            else param.append("_");

            param.append(selectedSerialId);
        }

        More.ShareConfig shareEntity =
                new More.ShareConfig("我在哈罗摩托车库对比的这几辆车已经有结果",
                        "我从哈罗摩托车库挑选的这几辆车的对比结果已经出来，你也来看看结果吧！",
                        TextUtils.isEmpty(coverUrl) ? ConstantUtil.SHARE_LOGO_URL : coverUrl,
                        String.format(Locale.CHINA, "https://wap.app.example/compare-car?carId=%s&share=true", param.toString()),
                        "car_detail", firstSerialId);

        return shareEntity;
    }
}
