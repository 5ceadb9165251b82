/*
 * A source-only annotation that holds the four record type codes sent to the server and used to
 * key the tabs.
 */
package com.ralrarix.motorfans.modules.mine.record;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RecordType {
    String TYPE_MOTION = "1"; // 动态
    String TYPE_STORY = "2"; // 文章
    String TYPE_QUESTION = "3"; // 提问
    String TYPE_OPINION = "4"; // 回答
}
