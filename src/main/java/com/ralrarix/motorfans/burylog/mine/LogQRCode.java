/*
 * Holds the QR code page ID and its share-click ID.
 */
package com.ralrarix.motorfans.burylog.mine;

public interface LogQRCode {

    String PAGE_OPEN = "P_50113";//页面打开

    String EVENT_SHARE_CLICK = "A_501130326";//分享点击
}
