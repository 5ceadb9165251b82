/*
 * Plain holder for one text body and its list of picture addresses.
 */
package com.ralrarix.motorfans.entity;

import java.util.List;

/**
 * 图文消息拆出的正文与图片地址
 */
public class ArticleEntity {

    public String content;
    public List<String> photoUrls;
}
