/*
 * Models an analytics event key that sends itself through a BuryPointContext. A normal point
 * merges the context's data for its key with caller-supplied pairs and reports the result. A
 * transfer point reports nothing itself and instead calls send on the other points the context
 * returns for the same key. Equality and hashing use only the key and the concrete class, which
 * decides how points match inside the sets the context returns.
 */
package com.ralrarix.motorfans.burylog;

import android.support.annotation.NonNull;
import android.util.Pair;

import com.zenderen.android.util.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class BuryPoint {

    public static BuryPoint normal(@NonNull String key) {
        return new NormalBuryPoint(key);
    }

    public static BuryPoint transfer(@NonNull String key) {
        return new TransferBuryPoint(key);
    }

    @NonNull
    private String key;

    @NonNull
    public String getKey() {
        return key;
    }

    BuryPoint(@NonNull String key) {
        this.key = key;
    }

    /**
     * Context pairs come first, then extras; if both are null or empty the report gets null, not
     * an empty list. Example: two context pairs and one extra give a three-element list.
     */
    void send(@NonNull BuryPointContext context,
                     Pair<String, String>[] extraPoint) {
        List<Pair<String, String>> contextPoint = context.createContextData(key);

        List<Pair<String, String>> collectPoint = new ArrayList<>();
        if (contextPoint != null) {
            collectPoint.addAll(contextPoint);
        }
        if (extraPoint != null) {
            collectPoint.addAll(Arrays.asList(extraPoint));
        }

        if (collectPoint.isEmpty()) {
            context.report(key, null);
        } else {
            context.report(key, collectPoint);
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes means a normal and a transfer point with the same key are not equal.
        if (o == null || getClass() != o.getClass()) return false;
        BuryPoint buryPoint = (BuryPoint) o;

        return CommonUtil.equals(this.key, buryPoint.key);
    }

    @Override
    public int hashCode() {
        return CommonUtil.hash(key);
    }

    private static class PlainBuryPoint extends BuryPoint {
        public PlainBuryPoint(@NonNull String key) {
            super(key);
        }
    }

    public static class TransferBuryPoint extends BuryPoint {
        TransferBuryPoint(@NonNull String key) {
            super(key);
        }

        /**
         * Forwards the event to every other point registered under the same key.
         */
        @Override
        void send(@NonNull BuryPointContext context,
                         Pair<String, String>[] extraPoint) {
            Set<BuryPoint> points = context.transferByKey(this.getKey());
            if (points == null) {
                return;
            }
            // Removing this point keeps the loop from calling back into itself; the removal
            // changes the set the context returned, not a copy made here.
            points.remove(this);
            for (BuryPoint item : points) {
                item.send(context, extraPoint);
            }
        }
    }

    public static class NormalBuryPoint extends BuryPoint {
        NormalBuryPoint(@NonNull String key) {
            super(key);
        }
    }

}
