/*
 * Native-ad item for the second adapter framework, mirroring AbsMtgAdVH1 and also acting as a fake
 * RecyclerView holder. On attach it builds a key from the owning list (or the activity context)
 * plus the adapter position, takes the matching campaign from the shared LazyLoader and passes it
 * to fillFeedsImageLayout. A fake owner and adapter position can be set by a fake owner through
 * the FakeRecyclerViewHolder methods. Creator narrows the return type of createViewHolder to this
 * class.
 */
package com.ralrarix.motorfans.ad.mtg.vh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.FakeRecyclerViewOwner;
import android.support.v7.widget.ViewHolderHelper;
import android.view.View;
import android.view.ViewGroup;

import com.zenderen.android.log.L;
import com.zenderen.android.util.ApplicationContext;
import com.ralrarix.motorfans.ad.mtg.MtgAdHandlerManager;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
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

import osp.leobert.android.pandora.rv.ViewHolderCreator;

public abstract class AbsMtgAdVH2 extends AbsViewHolder2<MtgAdVO2>
        implements FakeRecyclerViewOwner.FakeRecyclerViewHolder {

    private final ItemInteract interact;
    private static final String TAG = "MtgAd";

    /**
     * Points at the handler that produced the shown campaign, so subclasses register views with
     * that same handler.
     */
    @Nullable
    protected MtgNativeHandler nativeHandle;
    private MtgAdVO2 data;
    private @Nullable List<Campaign> campaigns;
    /**
     * Stored by setFakeRecyclerAdapterPosition and read back by getFakeRecyclerAdapterPosition;
     * nothing else in this class uses it.
     */
    private int fakeAdapterPosition;

    public AbsMtgAdVH2(View itemView, ItemInteract interact) {
        super(itemView);
        this.interact = interact;
    }

    @Override
    public void setData(MtgAdVO2 data) {
        this.data = data;
    }

    /**
     * Skipped until setData has supplied an ad point and unit id.
     */
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        if (null != data) {
            MtgAdHandlerManager.LazyLoader loader = MtgAdHandlerManager.getInstance()
                    .getLoader(data.getAdPoint(), data.getUnitId());

            String key;
            // The owner's string form plus the position gives each list slot its own key, so one
            // campaign stays tied to one position.
            if (null == ViewHolderHelper.getOwnerRecyclerView(this)) {
                key = String.valueOf(ApplicationContext.getActivityContext(itemView));
            } else {
                key = String.valueOf(ViewHolderHelper.getOwnerRecyclerView(this));
            }
            L.d("lmsg","Mtg:"+getAdapterPosition());
            key += String.valueOf(getAdapterPosition());
            // Null until the loader has received at least one campaign; the item is then left
            // unfilled.
            Campaign campaign = loader.getPlaceHolder(key);
            // Taking the loader's handler means click and impression registration goes to the
            // handler that loaded this campaign.
            nativeHandle = loader.getHandler();

            if (null != campaign) {
                fillFeedsImageLayout(campaign);
            }
        }
    }

    /**
     * Separate from the shared-loader route: the handler here belongs to this holder and replaces
     * nativeHandle.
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
     * Preloads the unit through the SDK with one template, matching the one loadNative adds.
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

    private void fillRandomCampaign() {

        if (null == campaigns) return;
        int bound = campaigns.size();

        // Seeded with the current time; picks an index from 0 up to the list size.
        int roll = new Random(System.currentTimeMillis()).nextInt(bound);

        Campaign rolled = campaigns.get(roll);

        if (null != rolled) {
            fillFeedsImageLayout(rolled);
        }
    }

    protected abstract void fillFeedsImageLayout(Campaign campaign);

    @Override
    public void setFakeRecyclerAdapterPosition(int position) {
        fakeAdapterPosition = position;
    }

    @Override
    public int getFakeRecyclerAdapterPosition() {
        return fakeAdapterPosition;
    }

    /**
     * The owner is passed to ViewHolderHelper rather than stored in this class.
     */
    @Override
    public void setFakeRecyclerViewOwner(FakeRecyclerViewOwner owner) {
        ViewHolderHelper.setFakeRecyclerView2ViewHolder(this, owner);
    }

    public interface ItemInteract {
    }

    /**
     * Subclasses must return an AbsMtgAdVH2, the type that the adapter using this Creator works
     * with.
     */
    public abstract static class Creator extends ViewHolderCreator {
        @Override
        public abstract AbsMtgAdVH2 createViewHolder(ViewGroup parent);
    }
}
