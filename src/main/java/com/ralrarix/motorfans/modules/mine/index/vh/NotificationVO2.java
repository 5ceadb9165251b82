/*
 * Defines the item model for notification rows: an integer type, a display message, and how an
 * item hands itself to a view holder. Impl is the immutable value, built directly or through its
 * three factory methods, one per missing-account case. Delegate wraps a swappable Impl and
 * forwards every call to it, falling back to defaults when none is set.
 */
package com.ralrarix.motorfans.modules.mine.index.vh;

import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;

import java.util.Objects;

import osp.leobert.android.pandora.rv.DataSet;

/**
 * Items are list data whose setToViewHolder pushes them into an AbsViewHolder2.
 */
public interface NotificationVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>> {
    @NotificationVO2.Type
    int getType();

    String getMessage();

    /**
     * Constants for getType; zero means no notification and is also what an empty Delegate
     * reports.
     */
    @interface Type {
        int NONE = 0;
        int PWD_MISSING = 1;
        int MOBILE_MISSING = 2;
        int WECHAT_MISSING = 3;
    }

    /**
     * Lets a single list entry change its content in place through setImpl while the outer object
     * stays the same.
     */
    class Delegate implements NotificationVO2 {
        private Impl impl;

        public Delegate(Impl impl) {
            this.impl = impl;
        }

        public void setImpl(Impl impl) {
            this.impl = impl;
        }

        @Override
        public String getMessage() {
            if (impl != null)
                return impl.getMessage();

            // With no Impl set, the message is null and the type is 0, which matches NONE.
            return null;
        }

        @Override
        public int getType() {
            if (impl != null)
                return impl.getType();

            return 0;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> absViewHolder2) {
            // Forwarding means the holder receives the inner Impl itself, not this Delegate,
            // because Impl passes this to setData.
            if (impl != null)
                impl.setToViewHolder(absViewHolder2);
        }

        /**
         * Two Delegates are equal exactly when their Impls are equal, including both being null,
         * so swapping in an equal Impl changes nothing for comparisons.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Delegate delegate = (Delegate) o;
            return Objects.equals(impl, delegate.impl);
        }

        @Override
        public int hashCode() {
            return Objects.hash(impl);
        }
    }

    class Impl implements NotificationVO2 {
        private final String message;
        @NotificationVO2.Type
        private final int type;

        public Impl(@NotificationVO2.Type int type, String message) {
            this.type = type;
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        @NotificationVO2.Type
        public int getType() {
            return type;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> abs) {
            abs.setData(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Impl impl = (Impl) o;
            // Value equality on type and message, kept consistent with hashCode below; for
            // example, two missingPwd() results are equal though they are distinct objects.
            return type == impl.type &&
                    Objects.equals(message, impl.message);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, message);
        }

        /**
         * Each factory builds a fresh Impl pairing one Type constant with its fixed message text.
         */
        public static NotificationVO2.Impl missingPwd() {
            return new NotificationVO2.Impl(NotificationVO2.Type.PWD_MISSING, "设置密码，可使用密码登录");
        }

        public static NotificationVO2.Impl missingMobile() {
            return new NotificationVO2.Impl(NotificationVO2.Type.MOBILE_MISSING, "绑定手机号，账号安全低风险");
        }

        public static NotificationVO2.Impl missingWechat() {
            return new NotificationVO2.Impl(NotificationVO2.Type.WECHAT_MISSING, "绑定微信，登录更便捷");
        }
    }
}
