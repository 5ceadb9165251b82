/*
 * Holds two event IDs: a P_ page ID and an A_ item-click ID.
 */
package com.ralrarix.motorfans.burylog.home;

public interface IHomeActEvent {

    String HOME_ACT_P = "P_10033";

    String HOME_ACT_ITEM = "A_100310443";

}
