/*
 * Runs the "mine" tab screen as a fragment that implements KtContact.View. It fills a vertical
 * RecyclerView whose rows come from a Pandora data set, where each view-object class is mapped to
 * a view holder creator. It also fades the top bar in as the first row scrolls away.
 * KtMinePresenter is created in initView and receives visibility, login, logout and refresh calls:
 * from onVisible and from EventBus handlers that run on the main thread between onCreate and
 * onDestroy. mountDataSource receives the whole data set, registers every row relation, then
 * creates and binds the adapter. Every row click goes through navigationDelegate, which is built
 * in onAttach.
 */
package com.ralrarix.motorfans.modules.mine.index

import android.content.Context
import android.os.Bundle
import android.support.annotation.Keep
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.zenderen.android.framework.CommonFragment
import com.zenderen.android.log.L
import com.zenderen.android.ui.StateView
import com.ralrarix.motorfans.R
import com.ralrarix.motorfans.burylog.mine.BP_MinePage
import com.ralrarix.motorfans.common.base.adapter.IViewHolder2
import com.ralrarix.motorfans.common.base.adapter.RvAdapter2
import com.ralrarix.motorfans.common.checkable.CheckableJobs
import com.ralrarix.motorfans.common.checkable.jobs.HasLoginCheckJob
import com.ralrarix.motorfans.common.utils.DisplayUtils
import com.ralrarix.motorfans.common.utils.Utility
import com.ralrarix.motorfans.edit.SelectPublishActivity
import com.ralrarix.motorfans.edit.po.PublishResultEvent
import com.ralrarix.motorfans.event.LoginEvent
import com.ralrarix.motorfans.event.TokenErrorEntity
import com.ralrarix.motorfans.event.UserInfoRefreshEvent
import com.ralrarix.motorfans.login.RegistActivity
import com.ralrarix.motorfans.mall.YouZanActivity
import com.ralrarix.motorfans.mine.EnergySignActivity
import com.ralrarix.motorfans.modules.account.IUserInfoHolder
import com.ralrarix.motorfans.modules.global.vh.InvisibleVH2
import com.ralrarix.motorfans.modules.log.MotorLogManager
import com.ralrarix.motorfans.modules.mine.bio.UserBio2Activity
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO
import com.ralrarix.motorfans.modules.mine.index.vh.BigPublishCardVH
import com.ralrarix.motorfans.modules.mine.index.vh.HaloCertifyVH2
import com.ralrarix.motorfans.modules.mine.index.vh.HaloCertifyVO2
import com.ralrarix.motorfans.modules.mine.index.vh.LoginEntranceVH2
import com.ralrarix.motorfans.modules.mine.index.vh.LoginEntranceVO2
import com.ralrarix.motorfans.modules.mine.index.vh.MallEntranceVH2
import com.ralrarix.motorfans.modules.mine.index.vh.MallEntranceVO2
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVH2
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVO2
import com.ralrarix.motorfans.modules.mine.index.vh.MotorCertifyVH2
import com.ralrarix.motorfans.modules.mine.index.vh.MotorCertifyVO2
import com.ralrarix.motorfans.modules.mine.index.vh.NonMotorCertifyVH2
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVH2
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVO2
import com.ralrarix.motorfans.modules.mine.index.vh.PublishCardVO
import com.ralrarix.motorfans.modules.mine.index.vh.PublishVo
import com.ralrarix.motorfans.modules.mine.index.vh.RideInfoVH2
import com.ralrarix.motorfans.modules.mine.index.vh.RideInfoVO2
import com.ralrarix.motorfans.modules.mine.index.vh.ShortCutEntranceVH2
import com.ralrarix.motorfans.modules.mine.index.vh.ShortCutEntranceVO2
import com.ralrarix.motorfans.modules.mine.index.vh.SignInfoVH2
import com.ralrarix.motorfans.modules.mine.index.vh.SignInfoVO2
import com.ralrarix.motorfans.modules.mine.index.vh.SloganVH2
import com.ralrarix.motorfans.modules.mine.index.vh.SloganVO2
import com.ralrarix.motorfans.modules.mine.index.vh.SmallPublishCardVH
import com.ralrarix.motorfans.modules.mine.index.vh.StoryCardVH
import com.ralrarix.motorfans.modules.mine.index.vh.TitleRecyclerViewVH2
import com.ralrarix.motorfans.modules.mine.index.vh.TitleRecyclerViewVO2
import com.ralrarix.motorfans.modules.mine.index.vh.UserInfoVH2
import com.ralrarix.motorfans.modules.mine.index.vh.UserInfoVO2
import com.ralrarix.motorfans.ui.framework.NonItemResponseDefaultOnClickListener
import com.ralrarix.motorfans.ui.widget.SignView
import com.ralrarix.motorfans.ui.widget.rv.sticky.AlignTopSmoothScroller
import com.ralrarix.motorfans.view.bar.BarStyle6
import kotlinx.android.synthetic.main.app_fg_home_mine_kt.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import osp.leobert.android.pandora.Pandora
import osp.leobert.android.pandora.PandoraBoxAdapter
import osp.leobert.android.pandora.rv.DataSet
import osp.leobert.android.pandora.rv.DateVhMappingPool
import osp.leobert.android.pandora.rv.PandoraRealRvDataSet
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet
import osp.leobert.android.pandora.rv.ViewHolderCreator

@BP_MinePage
@Keep
class KtMineFragment : CommonFragment(),
        KtContact.View {

    companion object {
        /**
         * Factory with no arguments. No Bundle is attached, which is why getIntentInfo has nothing
         * to read.
         */
        fun newInstance(): KtMineFragment {
            val fragment = KtMineFragment()
            return fragment
        }
    }

    /**
     * Assigned by initPresenter, which initView calls first. Any presenter call made before
     * initView runs throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: KtContact.Presenter

    /**
     * Stays null until onAttach finds a non-null activity. Every navigation call uses ?., so a
     * click while it is null does nothing.
     */
    private var navigationDelegate: Contact.NavigationDelegate? = null

    /**
     * Outer list adapter, created in mountDataSource and bound there to the wrapper's inner data
     * set so that data changes reach the RecyclerView.
     */
    private lateinit var adapter: RvAdapter2<PandoraWrapperRvDataSet<DataSet.Data<*, *>>>

    /**
     * Last bar opacity ratio passed to apply2Bar, in the range 0..1. It starts at 0, so
     * checkHeader treats the bar as transparent until the first scroll update.
     */
    private var rHolder: Float = 0.toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration here is paired with unregister in onDestroy. This keeps the @Subscribe
        // handlers below live for the whole fragment lifetime, not only while it is visible.
        EventBus.getDefault().register(this)
    }

    override fun decorRootView(rootView: View?): View {
        val ret = super.decorRootView(rootView)

        // The state view is bound only when the layout contains the stub. Otherwise stateView
        // keeps whatever the superclass set.
        rootView?.findViewById<View>(R.id.fg_mine_state_view_stub)?.let {
            stateView = StateView.bind(it)
        }

        return ret
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        // The delegate wraps the host activity. If the activity is null at attach time,
        // navigationDelegate stays null and every navigation below is skipped.
        activity?.let {
            navigationDelegate = MineNavigationDelegate(it)
        }
    }

    /**
     * Left empty because the fragment takes no arguments.
     */
    override fun getIntentInfo() {

    }

    /**
     * Left empty. Rows are supplied through mountDataSource instead of being loaded here.
     */
    override fun initData() {

    }

    override fun initView() {
        // Runs first so that the presenter exists before any later lifecycle or event call uses
        // it.
        initPresenter()

        // The bar starts with a left text label, two right-hand image buttons and a white title.
        // apply2Bar and checkHeader later show or hide the two images.
        fg_mine_bar.displayLeft("设置", resources.getColor(R.color.white))
        fg_mine_bar.displayRight(R.drawable.saoyisao_b)
        fg_mine_bar.displayRight2(R.drawable.erweima_b)
        fg_mine_bar.setTitleColor(resources.getColor(R.color.white))

        // With no item animator, rows change in place without the default fade or move animations.
        fg_mine_rv.itemAnimator = null

        // Maps the bar's three touch targets: the second image opens the user's QR code, the left
        // label opens settings, and the first image opens the scanner.
        fg_mine_bar.setBar6Callbacks(object : BarStyle6.Bar6Callbacks {
            override fun onImage2Clicked() {
                navigationDelegate?.navigate2MyQrCode()
            }

            override fun onLeftOpClicked() {
                navigationDelegate?.navigate2Setting()
            }

            override fun onImage1Clicked() {
                navigationDelegate?.navigate2QrCodeScanActivity()
            }
        })
    }

    override fun initListener() {
        fg_mine_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Scroll distance, in pixels, over which the bar goes from transparent to fully
            // opaque.
            val dp50: Float = Utility.dip2px(50f).toFloat()

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only the view at adapter position 0 drives the bar. When that row is no longer
                // laid out, the lookup returns null and the bar keeps its last state.
                val itemView = recyclerView.layoutManager?.findViewByPosition(0)
                itemView?.let {
                    // The ratio is the first row's upward offset divided by 50dp, capped at 1. For
                    // example, with dp50 = 150 px and top = -90, r = 0.6. With top = -300, r = 2,
                    // which is clamped to 1.
                    val r = (Math.abs(it.top) / dp50.toFloat())
                    val r2 = if (r > 1) 1f else r
                    apply2Bar(r2)
                }
            }
        })
    }

    /**
     * Tints the bar to the ratio and stores the ratio for checkHeader. Above 0.5 the bar shows the
     * username as the title (empty when logged out) and hides both images. At 0.5 or below it
     * clears the title and shows the images only for a logged-in user. For example, r = 0.6 shows
     * the title, while r = 0.5 takes the else branch.
     */
    private fun apply2Bar(r: Float) {
        val r2 = r
        DisplayUtils.setAlphaAndColor(fg_mine_bar, R.color.c26262a, r2)
        // Stored so that checkHeader, which runs without a scroll event, can apply the same
        // visibility decision.
        this.rHolder = r2
        if (r2 > 0.5) {
            if (IUserInfoHolder.userInfo.hasLogin()) {
                fg_mine_bar.setTitle(IUserInfoHolder.userInfo.username)
            } else {
                fg_mine_bar.setTitle("")
            }
            fg_mine_bar.setTitleColor(resources.getColor(R.color.white))
            fg_mine_bar.hideRight()
            fg_mine_bar.hideRight2()
        } else {
            fg_mine_bar.setTitle("")
            if (IUserInfoHolder.userInfo.hasLogin()) {
                fg_mine_bar.showRight()
                fg_mine_bar.showRight2()
            } else {
                fg_mine_bar.hideRight()
                fg_mine_bar.hideRight2()
            }
        }
    }

    override fun initPresenter() {
        // Passes this fragment as the view, so the presenter can call mountDataSource and the
        // other KtContact.View methods back.
        presenter = KtMinePresenter(this)
    }

    override fun setContentViewId(): Int = R.layout.app_fg_home_mine_kt

    /**
     * Smooth-scrolls the list back to position 0 and aligns it to the top. The bar ratio then
     * updates through the scroll listener as the list moves. checkHeader runs immediately with the
     * ratio stored before the scroll.
     */
    override fun onStateChanged() {
        val smoothScroller = AlignTopSmoothScroller(context)
        smoothScroller.targetPosition = 0
        fg_mine_rv.layoutManager?.startSmoothScroll(smoothScroller)
        checkHeader()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The first and later visible callbacks share one path, so the page is tracked and
        // refreshed on every appearance.
        onVisible()
    }

    override fun onUserVisible() {
        super.onUserVisible()
        onVisible()
    }

    private fun onVisible() {
        // Records a page-view event, lets the presenter refresh, then re-syncs the bar icons,
        // since login state may have changed while the page was hidden.
        MotorLogManager.track("P_50110")
        presenter.onResume()
        checkHeader()
    }

    /**
     * Shows the two images only when the user is logged in and the stored ratio is below 0.5. This
     * is the same rule apply2Bar uses in its lower branch, so the icons stay consistent after
     * login changes that happen without scrolling.
     */
    private fun checkHeader() {
        if (IUserInfoHolder.userInfo.hasLogin() && rHolder < 0.5f) {
            fg_mine_bar.showRight()
            fg_mine_bar.showRight2()
        } else {
            fg_mine_bar.hideRight()
            fg_mine_bar.hideRight2()
        }
    }

    /**发布成功之后调用下用户信息接口更新一下用户信息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishResult(event: PublishResultEvent) {
        // Failed publishes are ignored, and so is any publish result that arrives while another
        // fragment is in front.
        if (isFrontendFragment && event.isSuccess()) {
            presenter.getUserInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTokenErrorEntity(tokenErrorEntity: TokenErrorEntity) {
        // A token error is handled exactly like a logout.
        presenter.onLogout()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoRefreshEvent(event: UserInfoRefreshEvent) {
        L.e("lmsg", "onUserInfoRefreshEvent")
        // The event's own contents are not used. The presenter gets the current user from
        // IUserInfoHolder at the time of the event.
        val userInfo = IUserInfoHolder.userInfo
        presenter.refreshUserInfo(userInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent?) {
        // A null event is ignored. Otherwise hasLogin selects between the presenter's login and
        // logout paths.
        loginEvent?.let {
            if (loginEvent.hasLogin) {
                L.e("lmsg", "onUserInfoRefreshEvent")
                presenter.onLogin()
            } else {
                presenter.onLogout()
            }
        }
    }

    override fun onDestroy() {
        // Unregistering comes before presenter.onDestroy, so no subscriber method can forward an
        // event to a presenter that has already been torn down.
        EventBus.getDefault().unregister(this)
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun mountDataSource(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>) {
        // Each register call adds one relation and returns the same data set, so the chain is
        // equivalent to calling all twelve in sequence on wholeDataSet. Every row class the
        // presenter supplies needs a relation here.
        registerUserInfoVo(wholeDataSet).let { registerNotificationVo(it) }.let { registerSignInfoVo(it) }
                .let { registerLoginEntranceVo(it) }.let { registerPublishVo(it) }.let { registerMedalInfoVo(it) }
                .let { registerRideInfoVO2(it) }.let { registerMallEntranceVo(it) }.let { registerShortCutsVo(it) }
                .let { registerMotorCertifyVo(it) }.let { registerHaloCertifyVo(it) }.let { registerSloganVo(it) }

        // The adapter is created only after all relations exist, so it can resolve a view holder
        // creator for every row class.
        adapter = RvAdapter2(wholeDataSet)
        fg_mine_rv.adapter = adapter

        // Binds the wrapper's inner data set to the adapter so that Pandora changes notify the
        // RecyclerView. The cast requires the inner set to be a PandoraBoxAdapter; any other type
        // throws ClassCastException here.
        Pandora.bind2RecyclerViewAdapter(wholeDataSet.dataSet as PandoraBoxAdapter<*>, adapter)
        // The list is vertical by default. Horizontal lists appear only inside the publish row.
        fg_mine_rv.layoutManager = LinearLayoutManager(context)
    }

    private fun registerNotificationVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // Notification rows are split by subtype. The token is the row's getType() rendered as a
        // string, so two rows of the same type share one view type.
        wholeDataSet.registerDVRelation(object : DateVhMappingPool.DVRelation<NotificationVO2.Delegate> {
            override fun subTypeToken(data: NotificationVO2.Delegate): String =
                    data.getType().toString()

            override fun getDataClz(): Class<NotificationVO2.Delegate> =
                    NotificationVO2.Delegate::class.java

            override fun getVhCreator(subTypeToken: String): ViewHolderCreator<*> {
                // A row whose type renders as "0" gets an invisible holder and takes no space in
                // the UI. Every other type gets the interactive notification holder.
                return if (TextUtils.equals(0.toString(), subTypeToken)) {
                    InvisibleVH2.Creator()
                } else {
                    NotificationVH2.Creator(object : NotificationVH2.ItemInteract {
                        // Deleting a notification with null data does nothing. Otherwise the
                        // presenter marks it as read and the action is tracked.
                        override fun onDeleteTriggered(pos: Int, data: NotificationVO2?) {
                            if (data != null) {
                                presenter.readUserNotify(data)
                                MotorLogManager.track("A_50110000935")
                            }
                        }

                        // Every non-null notification action opens account security. Only
                        // MOBILE_MISSING and WECHAT_MISSING record a tracking event, each with its
                        // own event id; other types are not tracked.
                        override fun onActionTriggered(pos: Int, data: NotificationVO2?) {
                            if (data != null) {
                                navigationDelegate?.navigate2AccountSecurity()
                                if (data.getType() == NotificationVO2.Type.MOBILE_MISSING) {
                                    MotorLogManager.track("A_50110000918")
                                } else if (data.getType() == NotificationVO2.Type.WECHAT_MISSING) {
                                    MotorLogManager.track("A_50110000917")
                                }
                            }

                        }
                    })
                }
            }

            // Declares two view kinds for this data class, matching the two creators getVhCreator
            // can return.
            override fun one2N(): Int {
                return 2
            }
        })
        return wholeDataSet
    }


    private fun registerUserInfoVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // Header row holder. Each counter or button in it maps to one navigation target.
        val vhd = UserInfoVH2.Creator(object : UserInfoVH2.ItemInteract {
            override fun onUserInfoTriggered(pos: Int, data: UserInfoVO2?) {
                // Opens the bio page for the uid of the current user in IUserInfoHolder, not for
                // anything carried in the clicked row's data.
                UserBio2Activity.startActivity(context, IUserInfoHolder.userInfo.getUid())
            }

            override fun onCollectionTriggered(
                    pos: Int,
                    data: UserInfoVO2?
            ) {
                navigationDelegate?.navigate2MyCollections()
            }

            override fun onCertifyTriggered(adapterPosition: Int, mData: UserInfoVO2?) {
                navigationDelegate?.navigate2MotorCertify()
            }


            override fun onHistoryTriggered(pos: Int, data: UserInfoVO2?) {
                navigationDelegate?.navigate2ViewHistory()
            }

            override fun onFollowTriggered(pos: Int, data: UserInfoVO2?) {
                navigationDelegate?.navigate2MyFlavor()
            }

            override fun onFansTriggered(pos: Int, data: UserInfoVO2?) {
                navigationDelegate?.navigate2MyFans()
            }
        })
        // The relation is keyed on CurrentUserImpl only, so other UserInfoVO2 implementations get
        // no holder from this registration.
        wholeDataSet.registerDVRelation(UserInfoVO2.CurrentUserImpl::class.java, vhd)
        return wholeDataSet
    }

    private fun registerLoginEntranceVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // Logged-out entry row. Register opens the registration screen directly, login goes
        // through the delegate, and WeChat login is started by the presenter. Register and WeChat
        // login are tracked; plain login is not.
        wholeDataSet.registerDVRelation(
                LoginEntranceVO2::class.java,
                LoginEntranceVH2.Creator(object : LoginEntranceVH2.ItemInteract {
                    override fun onRegisterTriggered() {

                        MotorLogManager.track("A_501100309")
                        RegistActivity.startActivityWithAction(context)
                    }

                    override fun onLoginTriggered() {
                        navigationDelegate?.navigate2Login()
                    }

                    override fun onWechatLoginTriggered() {
                        MotorLogManager.track("A_50110000915")
                        presenter.wechatLogin()
                    }
                }))
        return wholeDataSet
    }

    private fun registerSignInfoVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        wholeDataSet.registerDVRelation(
                SignInfoVO2.Impl::class.java,
                SignInfoVH2.Creator(object : SignInfoVH2.ItemInteract {
                    // Nothing happens when the fragment has no activity. Otherwise a login check
                    // runs first, and the listener fires only after every queued check passes. A
                    // logged-out user therefore never reaches the sign page from here.
                    override fun onSignClicked(signView: SignView, view: View) {

                        activity?.let {
                            CheckableJobs.getInstance().next(HasLoginCheckJob(it))
                                    .onAllCheckLegal(object : CheckableJobs.OnAllCheckLegalListener {
                                        override fun onAllCheckLegal() {
                                            MotorLogManager.track("A_501100305")
                                            // The tag records the sign state at click time. A null
                                            // dataVO counts as not signed because of the == true
                                            // comparison.
                                            MotorLogManager.track("A_50110000913",
                                                    Pair.create("tag", if (signView.dataVO?.hasSigned() == true) "已签到" else "未签到"))
                                            // Opens the sign page only after both tracking events
                                            // are recorded.
                                            EnergySignActivity.newInstance(activity)
                                        }
                                    }).start()
                        }
                    }
                }))
        return wholeDataSet
    }


    private fun registerPublishVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // The publish row is an outer holder with a title and a nested horizontal or grid list of
        // publish cards. The four values passed at the end are dp margins converted to pixels for
        // that holder.
        wholeDataSet.registerDVRelation(PublishVo::class.java,
                TitleRecyclerViewVH2.MarginCreator(object : TitleRecyclerViewVH2.ItemInteract {
                    // A single inner data set and adapter2 belong to this interact object. Every
                    // publish-row holder created by this creator therefore shows the same card
                    // list.
                    val dataSet = PandoraRealRvDataSet<DataSet.Data<*, *>>(Pandora.real())


                    val adapter2 =
                            RvAdapter2<PandoraRealRvDataSet<DataSet.Data<*, *>>>(dataSet, "我的-我的发布")
                    private var relationsReady = false
                    // Each list gets the shared inner adapter. The adapter is bound and the three
                    // card relations are registered on the shared dataSet the first time only.
                    override fun decorRecyclerView(itemView: View, recyclerView: RecyclerView) {
                        // The layout manager is reset to a horizontal linear one each time a
                        // holder is decorated. delegateSetData may replace it again once data
                        // arrives.
                        recyclerView.let {
                            it.layoutManager =
                                    LinearLayoutManager(it.context, LinearLayoutManager.HORIZONTAL,
                                            false)
                            it.adapter = adapter2
                            if (!relationsReady) {
                                relationsReady = true
                                Pandora.bind2RecyclerViewAdapter(
                                        dataSet.realDataSet as PandoraBoxAdapter<*>, adapter2)
                                dataSet.registerDVRelation(
                                        PublishCardVO.BigCardVOImpl::class.java,
                                        BigPublishCardVH.Creator(object : BigPublishCardVH.ItemInteract {
                                            // A big card opens the publish chooser when the user
                                            // is logged in, and the login screen otherwise.
                                            override fun callPublish() {
                                                if (Utility.checkHasLogin()) {
                                                    SelectPublishActivity.newInstance(activity, null)
                                                } else {
                                                    Utility.startLogin(activity)
                                                }
                                            }
                                        }))

                                dataSet.registerDVRelation(
                                        PublishCardVO.SmallCardVOImpl::class.java,
                                        SmallPublishCardVH.Creator(object : SmallPublishCardVH.ItemInteract {
                                            // Same login gate as the big card, so both card kinds
                                            // lead to the same publish flow.
                                            override fun callPublish() {
                                                if (Utility.checkHasLogin()) {
                                                    SelectPublishActivity.newInstance(activity, null)
                                                } else {
                                                    Utility.startLogin(activity)
                                                }
                                            }
                                        }))

                                dataSet.registerDVRelation(UserStoriesDTO.StoryCardVOImpl::class.java,
                                        StoryCardVH.Creator(object : StoryCardVH.ItemInteract {
                                            // A story card opens the user's published list, not
                                            // the publish chooser.
                                            override fun onStoryClicked() {

                                                navigationDelegate?.navigate2MyPublish()
                                            }
                                        }))
                            }

                            // A click on the whole row, outside the inner list, also opens the
                            // user's published list.
                            itemView.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(view: View?) {
                                    navigationDelegate?.navigate2MyPublish()
                                }
                            })
                            // clicks on the list's empty area also open the publish page
                            it.addOnItemTouchListener(NonItemResponseDefaultOnClickListener(it,
                                    object : View.OnClickListener {
                                        override fun onClick(v: View?) {
                                            navigationDelegate?.navigate2MyPublish()
                                        }
                                    }))
                            // The inner list also drops item animations, so card updates replace
                            // in place.
                            it.itemAnimator = null
                        }
                    }

                    // Called with each bind of the row. A null VO empties the inner list and skips
                    // layout changes. Otherwise the layout is sized for the number of cards before
                    // the cards are set.
                    override fun delegateSetData(recyclerView: RecyclerView,
                                                 data: TitleRecyclerViewVO2?) {
                        if (data == null) {
                            dataSet.clearAllData()
                        } else {
                            // A single card uses a fixed 59dp height in a horizontal list.
                            if (data.data.size == 1) {
                                recyclerView.let {
                                    it.layoutParams.let { lp ->
                                        lp.height = Utility.dip2px(59f)
                                        it.layoutParams = lp
                                        it.layoutManager = LinearLayoutManager(it.context,
                                                LinearLayoutManager.HORIZONTAL, false)
                                    }
                                }
                            } else {
                                recyclerView.let {
                                    it.layoutParams.let { lp ->
                                        val i = (it.measuredWidth - it.paddingLeft - it.paddingRight - Utility.dip2px(8f) * 3) / 4
                                        lp.height = i
                                        it.layoutParams = lp

                                        // The span count equals the content width in pixels, so
                                        // each span size below is a pixel width. The first cell of
                                        // each group of four spans i and the next three span i
                                        // plus the gap: 252 + 3 × 276 = 1080. This fills one row
                                        // exactly and leaves the gap in front of each later cell.
                                        it.layoutManager = GridLayoutManager(it.context, it.measuredWidth - it.paddingLeft - it.paddingRight,
                                                GridLayoutManager.VERTICAL, false)
                                                .apply {
                                                    spanSizeLookup = (object : GridLayoutManager.SpanSizeLookup() {
                                                        override fun getSpanSize(position: Int): Int =
                                                                if (position % 4 == 0) i
                                                                else i + Utility.dip2px(8f)
                                                    })
                                                }
                                    }
                                }
                            }
                        }

                        // Cards are pushed into the shared inner set only after the layout manager
                        // has been chosen. The cast requires realDataSet to be a
                        // PandoraBoxAdapter.
                        data?.let { Pandora.setData(dataSet.realDataSet as PandoraBoxAdapter<DataSet.Data<*, *>>, it.data) }

                    }

                }, intArrayOf(DisplayUtils.convertDpToPx(activity, 14f),
                        DisplayUtils.convertDpToPx(activity, 8f),
                        DisplayUtils.convertDpToPx(activity, 14f),
                        DisplayUtils.convertDpToPx(activity, 4f))))
        return wholeDataSet
    }

    private fun registerMedalInfoVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // The medal row only links to the medal center. The trailing values are dp margins
        // converted for MarginCreator, like the publish row's.
        wholeDataSet.registerDVRelation(
                MedalInfoVO2.Impl::class.java,
                MedalInfoVH2.MarginCreator(object : MedalInfoVH2.ItemInteract {
                    override fun navigate2MedalCenter() {
                        navigationDelegate?.navigate2MedalCenter()
                    }
                }, intArrayOf(DisplayUtils.convertDpToPx(activity, 14f),
                        DisplayUtils.convertDpToPx(activity, 4f),
                        DisplayUtils.convertDpToPx(activity, 14f),
                        DisplayUtils.convertDpToPx(activity, 4f))))
        return wholeDataSet
    }

    private fun registerRideInfoVO2(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        wholeDataSet.registerDVRelation(
                RideInfoVO2.Impl::class.java,
                RideInfoVH2.Creator(object : RideInfoVH2.ItemInteract {
                    // Always true here, because this fragment only ever shows the logged-in user's
                    // own ride info.
                    override fun isCurrentUserPage(): Boolean = true

                    override fun navigate2Traces() {
                        // Tracking comes before navigation, so the event is recorded even when the
                        // delegate is null.
                        MotorLogManager.track("A_50110001011")
                        navigationDelegate?.navigate2RideNotes()
                    }
                }))
        return wholeDataSet
    }

    private fun registerMallEntranceVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        wholeDataSet.registerDVRelation(
                MallEntranceVO2.Impl::class.java,
                MallEntranceVH2.Creator(object : MallEntranceVH2.ItemInteract {
                    override fun navigate2Mall() {
                        // Without an attached activity neither tracking nor the mall page happens.
                        activity?.let {
                            MotorLogManager.track("A_SC0204000946")
                            YouZanActivity.newIndexInstance(it)
                        }
                    }
                }))
        return wholeDataSet
    }

    private fun registerMotorCertifyVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // Motor certification rows are split into two view types by isNonCertify(). The two
        // private tokens are only compared with each other, never shown to the user.
        wholeDataSet.registerDVRelation(
                object : DateVhMappingPool.DVRelation<MotorCertifyVO2.Impl> {
                    private val noMotorToken = "type_none_motor"
                    private val haveMotorToken = "type_have_motor"
                    override fun subTypeToken(data: MotorCertifyVO2.Impl): String = if (data.isNonCertify())
                        noMotorToken
                    else
                        haveMotorToken

                    override fun getDataClz(): Class<MotorCertifyVO2.Impl> =
                            MotorCertifyVO2.Impl::class.java

                    override fun getVhCreator(subTypeToken: String): ViewHolderCreator<*> {
                        // Both holders open the same certification page. They differ only in
                        // layout and in the tracking event id recorded before navigation.
                        return if (subTypeToken == noMotorToken) {
                            NonMotorCertifyVH2.Creator(object : NonMotorCertifyVH2.ItemInteract {
                                override fun navigate2MotorCertify() {
                                    MotorLogManager.track("A_50110001007")
                                    navigationDelegate?.navigate2MotorCertify()
                                }
                            })
                        } else {
                            MotorCertifyVH2.Creator(object : MotorCertifyVH2.ItemInteract {
                                override fun navigate2MotorCertify() {
                                    MotorLogManager.track("A_50110001008")
                                    navigationDelegate?.navigate2MotorCertify()
                                }
                            })
                        }
                    }

                    override fun one2N(): Int {
                        return 2
                    }
                })
        return wholeDataSet
    }

    private fun registerShortCutsVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // Every shortcut records the same event id with a different tag string for each entry,
        // then navigates to its own page. A new shortcut needs both a tag and a delegate target.
        wholeDataSet.registerDVRelation(
                ShortCutEntranceVO2.Impl::class.java,
                ShortCutEntranceVH2.Creator(object : ShortCutEntranceVH2.ItemInteract {
                    override fun navigate2Order() {
                        MotorLogManager.track("A_501100307", Pair.create("tag", "订单"))
                        navigationDelegate?.navigate2MyOrder()
                    }

                    override fun navigate2Bag() {
                        MotorLogManager.track("A_501100307", Pair.create("tag", "兑换背包"))
                        navigationDelegate?.navigate2MyBag()
                    }

                    override fun navigate2Coupon() {
                        MotorLogManager.track("A_501100307", Pair.create("tag", "优惠券"))
                        navigationDelegate?.navigate2MyCoupon()
                    }

                    override fun navigate2Activities() {
                        MotorLogManager.track("A_501100307", Pair.create("tag", "我的活动"))
                        navigationDelegate?.navigate2Activities()
                    }

                    override fun navigate2MyShop() {
                        MotorLogManager.track("A_501100307", Pair.create("tag", "我的店铺"))
                        navigationDelegate?.navigate2MyShops()
                    }
                }))
        return wholeDataSet
    }

    private fun registerHaloCertifyVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // The halo certification row records its event and then opens the web-based certifications
        // page through the delegate.
        wholeDataSet.registerDVRelation(HaloCertifyVO2.Impl::class.java,
                HaloCertifyVH2.Creator(object : HaloCertifyVH2.ItemInteract {
                    override fun navigate2H5Certify() {
                        MotorLogManager.track("A_50110001013")
                        navigationDelegate?.navigate2H5Certifies()
                    }
                }))
        return wholeDataSet
    }

    private fun registerSloganVo(wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>>): PandoraWrapperRvDataSet<DataSet.Data<*, *>> {
        // The slogan row gets no interaction callback, so this fragment handles no clicks for it.
        wholeDataSet.registerDVRelation(SloganVO2.Impl::class.java,
                SloganVH2.Creator(null))
        return wholeDataSet
    }

}
