/*
 * Keeps one lazily built native-ad loader per ad point and unit id, shared through a process-wide
 * singleton. getLoader creates the MtgNativeHandler and its LazyLoader on first use, and creating
 * a LazyLoader at once starts a request for slot "0". Each LazyLoader gives every new view key the
 * next numbered slot and requests the slot after it, so loading runs one step ahead of the views
 * that ask.
 */
package com.ralrarix.motorfans.ad.mtg;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zenderen.android.log.L;
import com.ralrarix.motorfans.MyApplication;
import com.ralrarix.motorfans.ad.AdPoint;
import com.ralrarix.motorfans.util.Check;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.Frame;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.NativeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class MtgAdHandlerManager {
    private static MtgAdHandlerManager instance;

    /**
     * Looked up by MtgAdUnit value equality, so the same ad point and unit id always reach the
     * same loader; getLoader guards it with this manager's lock.
     */
    final Map<MtgAdUnit, LazyLoader> loaders = new HashMap<>();

    private MtgAdHandlerManager() {
    }

    public static MtgAdHandlerManager getInstance() {
        if (null == instance) {
            synchronized (MtgAdHandlerManager.class) {
                if (null == instance) {
                    instance = new MtgAdHandlerManager();
                }
            }
        }
        return instance;
    }

    private MtgNativeHandler createHandler(@NonNull MtgAdUnit unit) {
        Map<String, Object> property = MtgNativeHandler.getNativeProperties(unit.getUnitId());
        // The property goes into the map before the handler is built from it; LazyLoader keeps
        // only the first campaign of each loaded list.
        property.put("ad_num", 3);
        return new MtgNativeHandler(property, MyApplication.getInstance());
    }

    @NonNull
    public LazyLoader getLoader(@AdPoint String adPoint, String unitId) {
        MtgAdUnit unit = new MtgAdUnit(adPoint, unitId);
        return getLoader(unit);
    }

    @NonNull
    public LazyLoader getLoader(@NonNull MtgAdUnit unit) {
        LazyLoader loader;
        // Check and insert share one lock so two threads asking for the same new unit cannot build
        // two handlers and send two initial requests.
        synchronized (this) {
            if (loaders.containsKey(unit)) {
                loader = loaders.get(unit);
            } else {
                MtgNativeHandler handler = createHandler(unit);
                loader = new LazyLoader(handler);
                loaders.put(unit, loader);
            }
        }
        return loader;
    }

    /**
     * Requests and responses are paired first in, first out through pendingKeys, so each response
     * is filed under the slot of the oldest request still waiting.
     */
    public static class LazyLoader {
        private static final String TAG = "MtgAd";
        private final MtgNativeHandler handler;
        /**
         * First campaign of the latest non-empty response; given to views whose own slot is still
         * empty, and checked by the injector to see whether the unit has loaded anything.
         */
        private Campaign placeHolder;
        Map<String/*index of the view key (owner + adapter position)*/, Campaign> campaigns;
        /**
         * View keys in first-seen order; a key's index here is its slot number, and nothing in
         * this class removes entries.
         */
        List<String> keys = new ArrayList<>();
        /**
         * Slot the next successful response writes to; if no request is pending it keeps its old
         * value and that slot is overwritten.
         */
        private String loadKey = "0";
        private final Queue<String> pendingKeys = new LinkedList<>();

        public LazyLoader(MtgNativeHandler handler) {
            this.handler = handler;
            campaigns = new HashMap<>();
            init();
        }

        public boolean hasPlaceHolder() {
            return null != placeHolder;
        }

        /**
         * Example: with no keys, key "A" gets slot "0" (filled by the request from init), is
         * appended, and load(1) queues slot "1" for the next new key; asking again with "A" finds
         * index 0 and sends nothing. Returns placeHolder, null until any load succeeds, when the
         * slot is empty.
         */
        public Campaign getPlaceHolder(String key) {
            String realKey = "0";
            int index = -1;
            try {
                index = keys.indexOf(key);
                realKey = String.valueOf(index);

                if (index == -1) {
                    realKey = String.valueOf(keys.size());
                    keys.add(key);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // On failure the key falls back to slot "0" with index -1, so a request is still
                // sent below.
                realKey = "0";
                index = -1;
            }


            Campaign campaign = campaigns.get(realKey);
            if (index == -1) {
                // keys.size() is now one past the slot just handed out, so this request fills the
                // slot for the next new key.
                load(keys.size());
            }

            if (null != campaign) {
                return campaign;
            }
            return placeHolder;
        }

        private void init() {
            if (null == handler) return;
            handler.setAdListener(new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    L.d(TAG, "onAdLoaded:====" + list);
                    // Dequeued even for an empty list, so later responses stay matched to their
                    // own slots.
                    String pendingKey = pendingKeys.poll();
                    if (null != pendingKey) {
                        loadKey = pendingKey;
                    }
                    if (!Check.isListNullOrEmpty(list)) {
                        placeHolder = list.get(0);
                        campaigns.put(loadKey, placeHolder);
                    }
                }

                @Override
                public void onAdLoadError(String s) {
                    L.d(TAG, "onAdLoadError:====" + s);
                    // Dropping the failed slot keeps the next response from being filed under it;
                    // that slot stays empty and its view falls back to placeHolder.
                    pendingKeys.poll();
                }

                @Override
                public void onAdClick(Campaign campaign) {

                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {

                }

                @Override
                public void onLoggingImpression(int i) {

                }
            });

            load(0);
        }

        /**
         * Loaded campaigns are stored under the key queued here, so it must be queued before the
         * request goes out.
         */
        private void load(int realKeyName) {
            if (null == handler) return;
            L.d(TAG, "load ad");
            pendingKeys.add(String.valueOf(realKeyName));
            handler.load();
        }

        @Nullable
        public MtgNativeHandler getHandler() {
            return handler;
        }
    }
}
