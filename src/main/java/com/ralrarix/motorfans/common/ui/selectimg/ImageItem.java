/*
 * One picker image: its local path and whether it is selected; Serializable so it can be passed
 * along.
 */
package com.ralrarix.motorfans.common.ui.selectimg;

import java.io.Serializable;

/**
 * 选图/浏览大图里的一张图片：path 本地路径，isSelect 是否选中
 */
public class ImageItem implements Serializable {

    public String path;
    public boolean isSelect;
}
