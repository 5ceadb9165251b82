/*
 * Presents one user's profile to a view holder: gender, avatar, certifications, name and the
 * favor, fan, follow and history counts as display strings. CurrentUserImpl reads these from a
 * nullable UserInfoEntity, giving null, an empty list or "0" when it is absent. Assigning bean
 * moves its listener registration to the ViewHistoryCache of the new uid. Cache callbacks then
 * store the size of the local history list and rewrite every TextView registered through
 * registerOnHistoryChangedDisplayer with the combined count.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.os.Build
import android.widget.TextView
import com.zenderen.android.log.L
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.dbcache.entity.ViewedCacheEntityV150
import com.ralrarix.motorfans.entity.GenderTag
import com.ralrarix.motorfans.entity.base.AuthorCertifyEntity
import com.ralrarix.motorfans.modules.account.UserInfoEntity
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache
import com.ralrarix.motorfans.modules.mine.history.cache.ViewHistoryCache.OnCacheChangedListener
import osp.leobert.android.pandora.rv.DataSet
import java.util.ArrayList
import java.util.HashSet
import kotlin.properties.Delegates
import kotlin.reflect.KProperty

interface UserInfoVO2 : DataSet.Data<UserInfoVO2, AbsViewHolder2<UserInfoVO2>> {

    @GenderTag.GenderStr
    fun getGender(): String?

    fun getAvatar(): String?

    fun getCertifyList(): List<AuthorCertifyEntity>

    fun getUsername(): String?

    /*收藏*/
    fun favorCount(): String

    fun fansCount(): String

    fun followCount(): String

    fun registerOnHistoryChangedDisplayer(tv: TextView)

    fun historyCount(): String

    /**
     * Null holders are ignored; otherwise the holder receives this object itself as its data.
     */
    override fun setToViewHolder(viewHolder: AbsViewHolder2<UserInfoVO2>?) {
        if (null != viewHolder) {
            viewHolder.setData(this)
        }
    }

    class CurrentUserImpl : OnCacheChangedListener, UserInfoVO2 {

        /**
         * Size of the last history list the cache reported, added to the server count in
         * historyCount; stays 0 until a callback arrives.
         */
        var localViewHistoryCount = 0

        /**
         * onChange runs after every assignment: the listener leaves the cache of the old uid and
         * joins the one for the new uid, and assigning null only unregisters.
         */
        var bean: UserInfoEntity? by Delegates.observable(null,
                onChange = { property: KProperty<*>, oldV: UserInfoEntity?, newV: UserInfoEntity? ->
                    oldV?.apply { ViewHistoryCache.getInstance(oldV.uid).removeOnCacheChangedListener(this@CurrentUserImpl) }
                    run {
                        newV?.apply {
                            ViewHistoryCache.getInstance(newV.uid)
                                    .addOnCacheChangedListener(this@CurrentUserImpl)
                        }
                    }
                })

        /**
         * Views that display the history count; being a HashSet, registering the same view twice
         * keeps one entry, and nothing here removes them.
         */
        val set = HashSet<TextView>()

        @GenderTag.GenderStr
        override fun getGender(): String? {
            return bean?.gender
        }

        override fun getAvatar(): String? {
            return bean?.avatar
        }

        /**
         * Falls back to a new empty list, so callers never receive null.
         */
        override fun getCertifyList(): List<AuthorCertifyEntity> {
            return bean?.certifyList ?: ArrayList()
        }

        override fun getUsername(): String? {
            return bean?.username
        }

        override fun onMounting() {
        }

        /**
         * Each count is null when bean or its field is null and then shows "0".
         */
        override fun favorCount(): String {
            return bean?.collectCount?.toString() ?: "0"
        }

        override fun fansCount(): String {
            return bean?.followers?.toString() ?: "0"
        }

        override fun followCount(): String {
            return bean?.followCount?.toString() ?: "0"
        }

        /**
         * The view is not written here; it first shows the count at the next onMounted or
         * onChanged callback.
         */
        override fun registerOnHistoryChangedDisplayer(tv: TextView) {
            set.add(tv)
        }

        /**
         * A null list is ignored and keeps the previous count; otherwise its size replaces it and
         * all registered views are refreshed.
         */
        override fun onMounted(histories: MutableList<ViewedCacheEntityV150>?) {
            if (null != histories) {
                localViewHistoryCount = histories.size
                updateHistoryViews()
            }
        }

        override fun onChanged(histories: MutableList<ViewedCacheEntityV150>?) {
            if (null != histories) {
                localViewHistoryCount = histories.size
                updateHistoryViews()
            }
        }

        /**
         * Both branches set the same text on every registered view; the stream form is used only
         * on API 24 and above.
         */
        private fun updateHistoryViews() {
            L.e("lmsg", "apply history change:$localViewHistoryCount ,${set.size}  ")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                set.stream().forEach { it.text = historyCount() }
            } else {
                set.forEach { it.text = historyCount() }
            }
        }

        private fun getBeanHistoryCount(): Int {
            return bean?.historyCount ?: 0
        }

        override fun historyCount(): String {
            // Local views are added to the server count, e.g. 60 + 30 gives "90". Any total of 1000
            // or more shows "999+".
            val total = localViewHistoryCount + getBeanHistoryCount()
            return if (total < 1000)
                total.toString()
            else "999+"
        }

        /**
         * Equality and hashCode use only localViewHistoryCount and bean; the registered view set
         * is ignored, so two instances with an equal bean and count 3 are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CurrentUserImpl

            if (localViewHistoryCount != other.localViewHistoryCount) return false
            if (bean != other.bean) return false

            return true
        }

        override fun hashCode(): Int {
            var result = localViewHistoryCount
            result = 31 * result + (bean?.hashCode() ?: 0)
            return result
        }


    }
}
