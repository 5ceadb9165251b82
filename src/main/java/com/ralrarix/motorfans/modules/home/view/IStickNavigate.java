package com.ralrarix.motorfans.modules.home.view;

/**
 * Where the entries of the home top grid lead.
 */
public interface IStickNavigate {

    void navigateHotCarActivity();

    void navigateCompareCarActivity();

    void navigateFollowActivity();

    void navigateAgencyActivity();

    void navigateNearUserActivity();

    void navigateCarBrandActivity(String typeId, String typeName);

    /**
     * Opens the page of a grid entry by its type key, for example "type_hot".
     */
    void navigateDetail(String type, String tag, String brandId);
}
