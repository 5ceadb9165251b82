/*
 * Collects tracking data and reports it. track wraps a plain key into a normal BuryPoint and
 * passes this context to the point's send. report is the package-private last step: it appends the
 * wrapper's data after this context's own and hands the result to MotorLogManager.track. NO_OP
 * overrides both createContextData and report, so it adds and sends nothing.
 */
package com.ralrarix.motorfans.burylog;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.ralrarix.motorfans.modules.log.MotorLogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 埋点上下文：页面(或控件)为自己的埋点补上上下文数据，并可把通用的转发 key
 * (如 MoreDialog_transfer_share) 转成本页面自己的埋点，最后经 MotorLogManager 上报。
 */
public abstract class BuryPointContext {

    /**
     * 不补数据、不转发、不上报
     */
    public static final BuryPointContext NO_OP = new BuryPointContext() {
        @Override
        public List<Pair<String, String>> createContextData(String key) {
            return null;
        }

        @Override
        void report(@NonNull String key, @Nullable List<Pair<String, String>> data) {
        }
    };

    /**
     * Only one wrapper is held; wrapBy replaces it, and wrapBy(null) removes it.
     */
    @Nullable
    private BuryPointContextWrapper wrapper;

    /**
     * @return 埋点 key 对应的上下文数据，没有时返回 null
     */
    public abstract List<Pair<String, String>> createContextData(String key);

    /**
     * 转发型埋点(BuryPoint.transfer)的 key 对应的实际埋点；默认没有，事件被丢弃
     */
    protected Set<BuryPoint> transferByKey(String key) {
        return null;
    }

    /**
     * 外层(如所在的列表项)补充的上下文数据，追加在本上下文的数据之后
     */
    public void wrapBy(@Nullable BuryPointContextWrapper wrapper) {
        this.wrapper = wrapper;
    }

    public void track(@NonNull String key) {
        track(BuryPoint.normal(key));
    }

    @SafeVarargs
    public final void track(@NonNull BuryPoint point, Pair<String, String>... extra) {
        point.send(this, extra);
    }

    void report(@NonNull String key, @Nullable List<Pair<String, String>> data) {
        // The wrapper is asked with the key being reported, so it can return different data per
        // event.
        List<Pair<String, String>> wrapped = wrapper != null ? wrapper.createContextDataInternal(key) : null;
        // When the wrapper gives null or an empty list, data goes on unchanged, even if it is
        // null.
        if (wrapped != null && !wrapped.isEmpty()) {
            // A new list is built, so neither input list is changed; for example, own [a] and
            // wrapped [b] give [a, b].
            List<Pair<String, String>> all = new ArrayList<>();
            if (data != null) {
                all.addAll(data);
            }
            all.addAll(wrapped);
            data = all;
        }
        MotorLogManager.track(key, data);
    }

    public static abstract class BuryPointContextWrapper {
        /**
         * @param currentPageId 正在上报的埋点 key
         */
        protected abstract List<Pair<String, String>> createContextDataInternal(String currentPageId);
    }
}
