package com.ralrarix.motorfans.modules.detail.bean;

/**
 * One entry of an article's table of contents: its title and the index it stands for.
 */
public class CatalogBean {

    public int index;
    public String title;

    public CatalogBean(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
