/*
 * Shows a two-page follow screen for one user, with the first page listing "myFollowees" and the
 * second "myFollowers". Callers open it through actionStart, which packs a type and a user id into
 * the intent. initView reads both back, builds one FollowListFragment per page with that id, and
 * hands them to KFollowFansPageAdapter. It then picks the starting page from the type and ties the
 * tab layout to the pager, so tab titles come from the adapter. The back button only closes the
 * activity.
 */
package com.ralrarix.motorfans.mine

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import com.zenderen.android.framework.CommonActivity
import com.ralrarix.motorfans.R
import kotlinx.android.synthetic.main.activity_follow_fans.*

class KFollowFansPageActivity : CommonActivity() {
    companion object Starter {
        /**
         * type = 0 关注
         * type = 1 粉丝
         */
        fun actionStart(context: Context, type: Int, uId: Int) {
            // The extra keys "type" and "uid" must match the keys read back in initView, or the
            // defaults there apply.
            val intent = Intent(context, KFollowFansPageActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("uid", uId)
            context.startActivity(intent)
        }

    }

    override fun getIntentInfo() {
        super.getIntentInfo()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
    }

    override fun initPresenter() {

    }

    override fun initView() {
        // A missing extra defaults to 1, and any value other than 0 selects the second page, so
        // the follower list is the fallback; type 5, for example, opens page 1.
        val type = intent.getIntExtra("type", 1)
        // A missing uid falls back to 0, and that value is passed unchanged to both fragments.
        val uid = intent.getIntExtra("uid", 0)

        val itemList = listOf(
                KFollowFansPageAdapter.ItemInfo("关注", FollowListFragment.newInstance("myFollowees", uid)),
                KFollowFansPageAdapter.ItemInfo("粉丝", FollowListFragment.newInstance("myFollowers", uid))
        )
        val viewPagerAdapter = KFollowFansPageAdapter(supportFragmentManager, itemList)
        viewpager.adapter = viewPagerAdapter
        // With two pages the limit is 2, so the page that is not shown stays alive instead of
        // being rebuilt whenever the user switches tabs.
        viewpager.offscreenPageLimit = viewPagerAdapter.count
        // 选中页需在设置 adapter 之后才生效
        if (type == 0) {
            viewpager.currentItem = 0
        } else {
            viewpager.currentItem = 1
        }
        // The adapter is already attached, so the tabs are built from its two page titles in list
        // order.
        xtablayout.setupWithViewPager(viewpager)
        xtablayout.setTabTextColors(ContextCompat.getColor(this,
                R.color.colorTextFirst), ContextCompat.getColor(this, R.color.colorTextFirst))
        // Unselected tabs take th6 and the selected tab takes th2, the same color given to the
        // indicator next.
        xtablayout.setTabTextColors(ContextCompat.getColor(this,
                R.color.th6), ContextCompat.getColor(this, R.color.th2))
        xtablayout.setSelectedTabIndicatorColor(resources.getColor(R.color.th2))
        xtablayout.tabMode = 0
    }

    override fun setContentViewId(): Int {
        return R.layout.activity_follow_fans
    }


}
