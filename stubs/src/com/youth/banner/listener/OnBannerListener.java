/*
 * Stand-in for the youth5201314 Banner library (com.youth.banner), written for this project from
 * its callers; not the library's own code.
 */
package com.youth.banner.listener;

/**
 * Hears taps on a banner page.
 */
public interface OnBannerListener {

    /**
     * @param position index of the tapped page in the list given to setImages
     */
    void OnBannerClick(int position);
}
