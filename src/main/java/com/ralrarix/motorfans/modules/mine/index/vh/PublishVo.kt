/*
 * Supplies the title and nested items for a titled list section built from a user's stories. The
 * title shows the count in a smaller span when there is one. The items fall back to a single big
 * card whenever there are no story details. Equality over stories and count lets the list tell
 * whether the section changed.
 */
package com.ralrarix.motorfans.modules.mine.index.vh

import android.support.annotation.Keep
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan

import com.ralrarix.motorfans.MyApplication
import com.ralrarix.motorfans.common.base.adapter.vh2.AbsViewHolder2
import com.ralrarix.motorfans.common.utils.DisplayUtils
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO

import java.util.Collections

import osp.leobert.android.pandora.rv.DataSet

@Keep
class PublishVo(
    var stories: UserStoriesDTO?,
    var count: Int // total count
) : TitleRecyclerViewVO2 {
    /**
     * The plain label is used only when stories is null or count is exactly 0, so any other count,
     * negative included, gets the bracketed form.
     */
    override val title: CharSequence?
        get() {
            return if (null == stories) {
                "我的发布"
            } else {
                if (count == 0) {
                    "我的发布"
                } else {
                    // For count 12 this yields the label, then (12), with only the digits sized at
                    // 13sp converted to pixels; the brackets keep the surrounding text size.
                    SpannableStringBuilder().apply {
                        append("我的发布(")
                        val spannableString = SpannableString(count.toString())
                        spannableString.setSpan(
                                AbsoluteSizeSpan(
                                        DisplayUtils.sp2px(MyApplication.getInstance(), 13f)
                                ), 0, spannableString.length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(spannableString)
                        append(")")
                    }
                }
            }
        }

    /**
     * With details present, the list is the small card first, then every detail in order. The
     * fallback is an immutable single-item list, so callers must not add to it.
     */
    override val data: Collection<DataSet.Data<*, *>>
        get() = if (null == stories) {
            Collections.singletonList(
                    PublishCardVO.BigCardVOImpl()
            )
        } else {
            if (stories?.details?.isNotEmpty() == true) {
                val list: MutableList<DataSet.Data<*, *>> = ArrayList()
                list.add(
                        PublishCardVO.SmallCardVOImpl()
                )
                list.addAll(stories?.details!!)
                list
            } else {
                Collections.singletonList(
                        PublishCardVO.BigCardVOImpl()
                )
            }
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PublishVo

        if (stories != other.stories) return false
        if (count != other.count) return false

        return true
    }

    /**
     * Uses the same fields as equals; for null stories and count 3 the hash is 3.
     */
    override fun hashCode(): Int {
        var result = stories?.hashCode() ?: 0
        result = 31 * result + count
        return result
    }
}
