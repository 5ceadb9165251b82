/*
 * Base list item that shows one native-ad campaign. On attach it asks the shared LazyLoader for
 * the campaign tied to this item's list and position and passes it to fillFeedsImageLayout, which
 * subclasses implement. loadNative and preloadNative give a separate route that uses a handler
 * owned by this holder and shows a random campaign from the result.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.ViewHolderHelper;
import android.view.View;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ad.mtg.MtgAdHandlerManager;
import com.ralrarix.motorfans.common.base.adapter.vh.AbsViewHolder;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public abstract class AbsMtgAdVH1 extends AbsViewHolder<MtgAdVO1> {

    private final ItemInteract interact;
    private static final String TAG = "MtgAd";


    /**
     * display related
     */
    @Nullable
    private List<Campaign> campaigns;

    /**
     * Set on attach to the loader's shared handler, or by loadNative to a new handler, so
     * fillFeedsImageLayout registers views with whichever handler produced the campaign.
     */
    @Nullable
    protected MtgNativeHandler nativeHandle;

    public AbsMtgAdVH1(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    private MtgAdVO1 data;

    @Override
    public void setData(MtgAdVO1 data) {
        this.data = data;
    }

    /**
     * Does nothing until setData has run. Re-attaching at the same position in the same list
     * rebuilds the same key, so getPlaceHolder returns the same slot and sends no new request.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (null != data) {
            MtgAdHandlerManager.LazyLoader loader = MtgAdHandlerManager.getInstance()
                    .getLoader(data.getAdPoint(), data.getUnitId());

            String key;
            // With no owning RecyclerView, the activity context's string form stands in as the
            // owner part of the key.
            if (null == ViewHolderHelper.getOwnerRecyclerView(this)) {
                key = String.valueOf(ApplicationContext.getActivityContext(itemView));
            } else {
                key = String.valueOf(ViewHolderHelper.getOwnerRecyclerView(this));
            }
            key += String.valueOf(getAdapterPosition());
            // May be null before any load finishes; the item then stays unfilled until a later
            // attach.
            Campaign campaign = loader.getPlaceHolder(key);
            nativeHandle = loader.getHandler();

            if (null != campaign) {
                fillFeedsImageLayout(campaign);
            }
        }
    }

    /**
     * Builds a handler for this holder alone and shows a random campaign from each successful
     * load.
     */
    protected void loadNative(final String unitId, Context context) {
        Map<String, Object> properties = MtgNativeHandler.getNativeProperties(unitId);
        nativeHandle = new MtgNativeHandler(properties, context);
        properties.put("ad_num", 3);
        nativeHandle.addTemplate(new NativeListener.Template(2, 1));
        nativeHandle.setAdListener(new NativeListener.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> list, int i) {
                    campaigns = list;
                    fillRandomCampaign();
            }

            @Override
            public void onAdLoadError(String s) {
                L.d(TAG, "onAdLoadError:" + s);
            }

            @Override
            public void onAdClick(Campaign campaign) {
                L.d(TAG, "onAdClick");
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {

            }

            @Override
            public void onLoggingImpression(int i) {

            }
        });

        nativeHandle.load();

    }

    /**
     * Asks the SDK to preload the unit with the same single template that loadNative adds.
     */
    protected void preloadNative(String unitId) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        Map<String, Object> preloadMap = new HashMap<>();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", unitId);
        List<NativeListener.Template> templateList = new ArrayList<NativeListener.Template>();
        templateList.add(new NativeListener.Template(2, 1));
        preloadMap.put("native_info", MtgNativeHandler.getTemplateString(templateList));
        sdk.preload(preloadMap);
    }

    /**
     * The random generator is seeded with the current time, and the index falls in the range from
     * 0 up to the list size.
     */
    private void fillRandomCampaign() {

        if (null == campaigns) return;
        int bound = campaigns.size();

        int roll = new Random(System.currentTimeMillis()).nextInt(bound);

        Campaign rolled = campaigns.get(roll);

        if (null != rolled) {
            fillFeedsImageLayout(rolled);
        }
    }

    protected abstract void fillFeedsImageLayout(Campaign campaign);

    public interface ItemInteract {
    }
}
