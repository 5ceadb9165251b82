package com.ralrarix.motorfans.modules.home.moment.bean;

import android.support.annotation.Keep;

import com.ralrarix.motorfans.entity.SimpleResult;

import java.util.List;

/**
 * Answer of the hot short topic list (WebApi.getHotTopicV150).
 */
@Keep
public class ShortTempEntity extends SimpleResult {

    public List<ShortTopicEntity> data;
}
