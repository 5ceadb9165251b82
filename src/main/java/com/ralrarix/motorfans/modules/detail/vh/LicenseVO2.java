/*
 * Row data for the license view holder. Two shared constants read their text from the global
 * configuration through an anonymous object's toString, so each getLicense call does a fresh
 * lookup. Impl binds by passing itself to the holder's setData. Its equality and hash are based on
 * the current text.
 */
package com.ralrarix.motorfans.modules.detail.vh;

import android.support.annotation.NonNull;

import com.zenderen.android.util.CommonUtil;
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2;
import com.ralrarix.motorfans.modules.global.IConfigsHolder;

import osp.leobert.android.pandora.rv.DataSet;

public interface LicenseVO2 extends DataSet.Data<DataSet.Data, AbsViewHolder2<DataSet.Data>>{
    String getLicense();

    /**
     * The config is not read when the constant is created. Each toString call reads IConfigsHolder
     * again, so the shown text follows the current configuration.
     */
    LicenseVO2 sOriginalLicense = new LicenseVO2.Impl(new Object(){
        @Override
        public String toString() {
            return IConfigsHolder.sConfigs.getConf().getOriginalDesc();
        }
    });

    LicenseVO2 sUnoriginalLicense = new LicenseVO2.Impl(new Object(){
        @Override
        public String toString() {
            return IConfigsHolder.sConfigs.getConf().getUnOriginalDesc();
        }
    });

    class Impl implements LicenseVO2{
        @NonNull
        final Object source;

        public Impl(Object source) {
            this.source = source;
        }

        @Override
        public void setToViewHolder(AbsViewHolder2<DataSet.Data> viewHolder) {
            // Binding only hands this object to the holder; the holder itself decides how to
            // display it.
            viewHolder.setData(this);
        }

        @Override
        public String getLicense() {
            return source.toString();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Impl impl = (Impl) o;
            // Two Impls with different sources are equal when their strings match. Because the
            // text is read live, the result can change when the configuration changes.
            return CommonUtil.equals(source.toString(), impl.source.toString());
        }

        @Override
        public int hashCode() {
            // Hashes the same string that equals compares, so equal objects get equal hashes.
            return CommonUtil.hash(source.toString());
        }
    }
}
