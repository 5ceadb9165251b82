/*
 * Contract for inserting ad entries into a home feed list at a given ad point, plus recording
 * which home tab is current.
 */
package com.ralrarix.motorfans.modules.home;

import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.entity.base.IndexItemEntity;

import java.util.List;

public interface HomeAdModHandlerInterface {
    void insertModAd(List<IndexItemEntity> itemEntities,@AdPoint String adPoint);
    void setCurrentType(String currentType);
}
