package com.ralrarix.motorfans.modules.label;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The kinds of content a label list asks for (LabelRequestEntity.Type).
 */
public interface ILabelType {

    String TYPE_INFORMATION = "114";    // 资讯
    String TYPE_VIDEO = "115";          // 视频
    String TYPE_EVALUATION = "1811";    // 测评
    String TYPE_TENCENT_VIDEO = "tencent_video";

    @StringDef({TYPE_INFORMATION, TYPE_VIDEO, TYPE_EVALUATION, TYPE_TENCENT_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    @interface LabelType {
    }
}
