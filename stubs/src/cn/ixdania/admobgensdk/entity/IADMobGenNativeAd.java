// Stand-in for the ADMobGen ad SDK (cn.ixdania.admobgensdk.entity.IADMobGenNativeAd): only what the app calls.
package cn.ixdania.admobgensdk.entity;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad whose parts the app lays out itself.
 */
public interface IADMobGenNativeAd {

    String getTitle();

    String getDescription();

    String getImage();

    Object getNative();

    void registerViewForInteraction(ViewGroup group, List<View> clickViews, List<View> creativeViews);

    String getPlatform();
}
