/*
 * Drives the "mine" screen list by keeping two prebuilt row collections, one for logged-in and one
 * for logged-out users, and mounting exactly one of them under a single wrapper data set that is
 * handed to the view at construction. onResume, onLogin and onLogout pick the collection from the
 * login state held in IUserInfoHolder.userInfo. getUserInfo loads the profile, fills the logged-in
 * rows in place and then fans out to sign-status, medal, trace, newest-story and local
 * notification loads, each updating only its own row. Every row mutation is wrapped in
 * startTransaction/endTransaction on wholeDataSet. The request callbacks share onFetchUserInfo and
 * userInfoEntityHolder.
 */
package com.ralrarix.motorfans.modules.mine.index

import android.content.Context
import android.support.annotation.Keep
import android.util.Pair
import com.zenderen.android.LoginTrigger
import com.zenderen.android.TokenFactory
import com.zenderen.android.http.Result
import com.zenderen.android.http.RetrofitException
import com.zenderen.android.http.RxSchedulers
import com.zenderen.android.mvp.BasePresenter
import com.zenderen.android.util.ApplicationContext
import com.zenderen.android.util.OrangeToast
import com.zenderen.android.util.TimeUtil
import com.ralrarix.motorfans.MTMainActivity
import com.ralrarix.motorfans.common.domain.Closure
import com.ralrarix.motorfans.common.utils.ActivityCollector
import com.ralrarix.motorfans.common.utils.BuriedPointUtil
import com.ralrarix.motorfans.http.CommonRetrofitSubscriber
import com.ralrarix.motorfans.modules.account.IUserInfoHolder
import com.ralrarix.motorfans.modules.account.UserInfoEntity
import com.ralrarix.motorfans.modules.account.wx.bean.WxAuthResBean
import com.ralrarix.motorfans.modules.home.center.bean.RidingDetailEntity
import com.ralrarix.motorfans.modules.log.MotorLogManager
import com.ralrarix.motorfans.modules.mine.index.bean.CheckSignResBean
import com.ralrarix.motorfans.modules.mine.index.bean.OwnMedalSimpleEntity
import com.ralrarix.motorfans.modules.mine.index.bean.UserNotifyOpsBean
import com.ralrarix.motorfans.modules.mine.index.bean.UserStoriesDTO
import com.ralrarix.motorfans.modules.mine.index.vh.HaloCertifyVO2
import com.ralrarix.motorfans.modules.mine.index.vh.LoginEntranceVO2
import com.ralrarix.motorfans.modules.mine.index.vh.MallEntranceVO2
import com.ralrarix.motorfans.modules.mine.index.vh.MedalInfoVO2
import com.ralrarix.motorfans.modules.mine.index.vh.MotorCertifyVO2
import com.ralrarix.motorfans.modules.mine.index.vh.NotificationVO2
import com.ralrarix.motorfans.modules.mine.index.vh.PublishVo
import com.ralrarix.motorfans.modules.mine.index.vh.RideInfoVO2
import com.ralrarix.motorfans.modules.mine.index.vh.ShortCutEntranceVO2
import com.ralrarix.motorfans.modules.mine.index.vh.SignInfoVO2
import com.ralrarix.motorfans.modules.mine.index.vh.SloganVO2
import com.ralrarix.motorfans.modules.mine.index.vh.UserInfoVO2
import com.ralrarix.motorfans.util.KtRxSchedulers
import com.ralrarix.wanmt.wxapi.WxShareAndLoginUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Objects
import osp.leobert.android.pandora.Pandora
import osp.leobert.android.pandora.rv.DataSet
import osp.leobert.android.pandora.rv.PandoraWrapperRvDataSet

@Keep
class KtMinePresenter constructor(view: KtContact.View) : BasePresenter<KtContact.View>(view), KtContact.Presenter {
    /**
     * The aliases tag each child collection, so the lifecycle methods can tell which collection is
     * mounted by reading the alias of child 0 rather than by comparing references.
     */
    companion object {
        const val ALIAS_LOGIN_SPALL = "loginedSpalls"
        const val ALIAS_UNLOGIN_SPALL = "unLoginedSpalls"
    }

    /**
     * Set to true in the user-info request's onStart and cleared on complete, on failure, on
     * result code 1004 and on token invalidation; getUserInfo reads it when the user is not logged
     * in.
     */
    private var onFetchUserInfo: Boolean = false//正在获取用户信息

    /**
     * Last entity received, or null when nothing is loaded; while null, getUserInfo shows the
     * loading view, and refreshUserInfo counts any non-null entity as a change.
     */
    private var userInfoEntityHolder: UserInfoEntity? = null

    /**
     * 整个数据的入口
     */
    private val wholeDataSet: PandoraWrapperRvDataSet<DataSet.Data<*, *>> = PandoraWrapperRvDataSet(Pandora.wrapper())
    /**
     * 已登录的数据集合
     */
    private val loginedSpalls = Pandora.real<DataSet.Data<*, *>>()
    /**
     * 未登录的数据集合
     */
    private val unLoginedSpalls = Pandora.real<DataSet.Data<*, *>>()

    /**
     * The rows held in these fields are mutated in place by the fetch callbacks. Only
     * mallEntranceVo is also in the logged-out collection; that collection otherwise gets fresh
     * instances built with null or 0, so fetched data never shows there.
     */
    private val userSignInfoVo = SignInfoVO2.Impl(null)                            //签到、能量卡
    private val userStoriesVo = PublishVo(null, 0)                     //动态
    private val medalInfoVo = MedalInfoVO2.Impl(null)                    //勋章
    private val rideInfoVo = RideInfoVO2.Impl(null)                        //足迹
    private val mallEntranceVo = MallEntranceVO2.Impl()                        //商城
    private val shortCutEntranceVo = ShortCutEntranceVO2.Impl(0)
    private val userInfoVo = UserInfoVO2.CurrentUserImpl()                    //用户信息
    private val motorCertifyVo = MotorCertifyVO2.Impl(null)                    //摩托车认证
    private val sloganVo = SloganVO2.Impl(null)                                                //slogan
    private val notifyDelegateVo = NotificationVO2.Delegate(null)

    /**
     * The add order is the on-screen row order. Each collection gets its alias before it can be
     * mounted, because the alias checks rely on it.
     */
    init {
        loginedSpalls.alias = ALIAS_LOGIN_SPALL
        loginedSpalls.add(userInfoVo)
        loginedSpalls.add(userSignInfoVo)
        loginedSpalls.add(notifyDelegateVo)
        loginedSpalls.add(userStoriesVo)
        loginedSpalls.add(medalInfoVo)
        loginedSpalls.add(rideInfoVo)
        loginedSpalls.add(motorCertifyVo)
        loginedSpalls.add(mallEntranceVo)
        loginedSpalls.add(shortCutEntranceVo)
        loginedSpalls.add(HaloCertifyVO2.Impl())
        loginedSpalls.add(sloganVo)

        unLoginedSpalls.alias = ALIAS_UNLOGIN_SPALL
        unLoginedSpalls.add(LoginEntranceVO2())
        unLoginedSpalls.add(SignInfoVO2.Impl(null))
        unLoginedSpalls.add(PublishVo(null, 0))
        unLoginedSpalls.add(MedalInfoVO2.Impl(null))
        unLoginedSpalls.add(RideInfoVO2.Impl(null))
        unLoginedSpalls.add(MotorCertifyVO2.Impl(null))
        unLoginedSpalls.add(mallEntranceVo)
        unLoginedSpalls.add(ShortCutEntranceVO2.Impl(0))
        unLoginedSpalls.add(HaloCertifyVO2.Impl())

        // wholeDataSet is mounted while it still has no child, so nothing is displayed until the
        // first onResume or onLogin adds a collection.
        view.mountDataSource(wholeDataSet)
    }

    override fun onResume() {
        super.onResume()

        // All child swaps below happen inside one transaction. Both early returns end it first, so
        // no transaction is left open.
        wholeDataSet.startTransaction()

        if (hasLoggedIn()) {
            // This runs before the alias check, so the profile is reloaded on every resume while
            // logged in, even when the logged-in rows are already mounted.
            getUserInfo()

            // Checking only child 0 is enough because each branch clears all children before
            // adding a single collection, so the wrapper holds at most one.
            val child = wholeDataSet.getChild(0)
            if (ALIAS_LOGIN_SPALL == child?.alias) {
                wholeDataSet.endTransaction()
                return
            }

            wholeDataSet.clearAllChildren()
            wholeDataSet.addSub(loginedSpalls)
        } else {
            val child = wholeDataSet.getChild(0)
            if (ALIAS_UNLOGIN_SPALL == child?.alias) {
                wholeDataSet.endTransaction()
                return
            }

            wholeDataSet.clearAllChildren()
            wholeDataSet.addSub(unLoginedSpalls)
        }

        wholeDataSet.endTransaction()
    }

    /**
     * Same collection switch as onResume, but without super.onResume(). Then getUserInfo is called
     * again after the transaction, including on the path that falls through to clearAllChildren.
     */
    override fun onLogin() {
        wholeDataSet.startTransaction()

        if (hasLoggedIn()) {
            getUserInfo()

            val child = wholeDataSet.getChild(0)
            if (ALIAS_LOGIN_SPALL == child?.alias) {
                wholeDataSet.endTransaction()
                return
            }

            wholeDataSet.clearAllChildren()
            wholeDataSet.addSub(loginedSpalls)
        } else {
            val child = wholeDataSet.getChild(0)
            if (ALIAS_UNLOGIN_SPALL == child?.alias) {
                wholeDataSet.endTransaction()
                return
            }

            wholeDataSet.clearAllChildren()
            wholeDataSet.addSub(unLoginedSpalls)
        }

        wholeDataSet.endTransaction()
        getUserInfo()
    }

    override fun refreshUserInfo(data: UserInfoEntity) {
        // The view's onStateChanged is called only when data differs from the previously held
        // entity by equals().
        val needReload = !Objects.equals(data, userInfoEntityHolder)
        // Store only after the comparison, so needReload reflects the previous value.
        userInfoEntityHolder = data

        // Only the user-info, energy and slogan rows are updated here; the other rows keep their
        // data until getUserInfo's follow-up requests replace it.
        wholeDataSet.startTransaction()

        userInfoVo.bean = data

        userSignInfoVo.energyCount = data.available                                        //更新能量
        sloganVo.bean = data
        wholeDataSet.endTransaction()

        // The view is notified after the transaction closes, so it sees the finished rows.
        if (needReload) viewInterface()?.onStateChanged()
    }

    override fun onLogout() {
        // Cleared first, so the next getUserInfo shows the loading view again and the next
        // refreshUserInfo always counts as a change.
        userInfoEntityHolder = null
        wholeDataSet.startTransaction()
        val child = wholeDataSet.getChild(0)
        // When the logged-out rows are already mounted, the method returns without calling
        // onStateChanged; the view is notified only when the collection is actually swapped.
        if (ALIAS_UNLOGIN_SPALL == child?.alias) {
            wholeDataSet.endTransaction()
            return
        }

        wholeDataSet.clearAllChildren()
        wholeDataSet.addSub(unLoginedSpalls)
        wholeDataSet.endTransaction()

        viewInterface()?.onStateChanged()
    }

    /**
     * Failure messages are suppressed for every result code. On success the story row gets the
     * DTO, which may be null, inside a transaction.
     */
    override fun fetchNewestStory(uid: Int) {
        addDisposable(
            getWebService().fetchNewestStory(uid)
                .compose(KtRxSchedulers.applyFlowableIo())
                .subscribeWith(object : CommonRetrofitSubscriber<UserStoriesDTO>() {
                    override fun needInterceptFailureMsg(resultCode: Int): Boolean {
                        return true
                    }

                    override fun onSuccess(data: UserStoriesDTO?) {
                        super.onSuccess(data)
                        data?.canShowEntrance()
                        wholeDataSet.startTransaction()
                        userStoriesVo.stories = data
                        wholeDataSet.endTransaction()
                    }
                }))
    }


    /**
     * 获取用户信息
     */
    override fun getUserInfo() {
        if (!this.hasLoggedIn()) {// 未登录
            if (!onFetchUserInfo) return
        }
        addDisposable(
            getWebService().fetchUserInfo(getCurrentUid())
                .compose(KtRxSchedulers.applyFlowableIo())
                .subscribeWith(object : CommonRetrofitSubscriber<UserInfoEntity>() {
                    // Messages are intercepted for every code except 1004, whose message
                    // onFailureCode shows itself after rendering the returned entity.
                    override fun needInterceptFailureMsg(resultCode: Int): Boolean {
                        return 1004 != resultCode
                    }

                    // The loading view appears only while no entity is held, so a reload with data
                    // already on screen shows no loading view.
                    override fun onStart() {
                        super.onStart()
                        onFetchUserInfo = true
                        if (userInfoEntityHolder == null) {
                            viewInterface()?.showLoadingView()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        onFetchUserInfo = false
                        viewInterface()?.dismissStateView()
                    }

                    override fun onSuccess(data: UserInfoEntity?) {
                        // The holder takes the value even when it is null; the rows and follow-up
                        // requests are touched only when it is non-null.
                        userInfoEntityHolder = data
                        if (data!= null) {

                            wholeDataSet.startTransaction()

                            //更新contentInfo数据源中的user Info
                            UserInfoEntity.copyUserInfo(data, IUserInfoHolder.userInfo, true)
                            userInfoVo.bean = data

                            // 更新能量卡
                            userSignInfoVo.energyCount = data.available

                            // 更新slogan
                            sloganVo.bean = data

                            //刷新摩托车认证信息
                            motorCertifyVo.bean = UserInfoEntity.getMotorCertifyBean(data)

                            //更新故事动态数
                            userStoriesVo.count = data.essayCount

                            //更新勋章红点
                            medalInfoVo.notify = data.medalRedHot > 0

                            shortCutEntranceVo.shopCount = data.shopCount         //尝试更新商城的入口

                            wholeDataSet.endTransaction()

                            viewInterface()?.dismissStateView()

                            //签到状态
                            checkSignStatus()

                            //勋章信息
                            fetchOwnMedalInfo()

                            //足迹信息
                            fetchTraceInfo()

                            //请求最新的故事信息
                            fetchNewestStory(data.uid)

                            //刷新notifyInfo
                            this@KtMinePresenter.refreshUserNotify()
                        }
                    }

                    override fun onTokenInvalid() {
                        super.onTokenInvalid()
                        clearUserOnTokenInvalid()
                    }

                    override fun onFailureCode(resultCode: Int, result: Result<UserInfoEntity>?) {
                        // For code 1004 the response can still carry a user entity. It is rendered
                        // through onSuccess, which also triggers the follow-ups, and its message
                        // is shown. Without an entity, the base handling runs.
                        if (1004 == resultCode) {
                            onFetchUserInfo = false
                            val value = result?.value
                            if (result != null && value is UserInfoEntity) {
                                onSuccess(value)
                                showFailureMsg(result.msg)
                                return
                            }
                        }

                        super.onFailureCode(resultCode, result)
                    }

                    // On a network or parse failure the cached global user is rendered instead,
                    // which also starts the follow-up requests with the locally known uid.
                    override fun onFailure(error: RetrofitException?) {
                        super.onFailure(error)
                        onFetchUserInfo = false
                        onSuccess(IUserInfoHolder.userInfo)
                    }

                    // Clears the global user first so that hasLoggedIn is false, then swaps to the
                    // logged-out rows through onLogout.
                    private fun clearUserOnTokenInvalid() {

                        IUserInfoHolder.userInfo.clear()
                        onFetchUserInfo = false
                        this@KtMinePresenter.onLogout()
                        viewInterface()?.dismissStateView()
                    }
                }))
    }

    /**
     * The notification row is hidden immediately, before the read mark is saved. The save runs on
     * the io scheduler and its emitted Boolean is ignored.
     */
    override fun readUserNotify(data: NotificationVO2) {
        if (!hasLoggedIn()) return

        wholeDataSet.startTransaction()
        notifyDelegateVo.setImpl(null)
        wholeDataSet.endTransaction()

        addDisposable(
            Observable.create(NotifyOpsSaver(data))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()
        )
    }

    /**
     * Loads today's notice operations from local storage on the io scheduler and turns them into a
     * notification row on the main thread.
     */
    private fun refreshUserNotify() {
        if (!hasLoggedIn()) return
        addDisposable(
            Observable.create(TodayNotifyOpsLoader.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableObserver<UserNotifyOpsBean>() {
                    override fun onComplete() {

                    }

                    override fun onNext(userNotifyBean: UserNotifyOpsBean) {
                        // Results that arrive after the view has detached are dropped.
                        val noNotify = view == null
                        if (noNotify) return

                        val uid = userNotifyBean.uid
                        // The loader emits an empty bean when no record exists; a uid of 0 is
                        // treated as no stored operations and passed to the handler as null.
                        val bean = if (uid == 0) null else userNotifyBean
                        // The handler chain decides which notice, if any, to build from the user,
                        // the stored operations and the current time. A null result empties the
                        // delegate row.
                        val notify = Contact.Presenter.UserNotifyHandlerChain
                            .getDefaultHandler()
                            .createNotify(IUserInfoHolder.userInfo, bean, TimeUtil.getCurrentTimeInLong())

                        wholeDataSet.startTransaction()
                        notifyDelegateVo.setImpl(notify)
                        wholeDataSet.endTransaction()
                    }

                    // Any load error hides the notification row rather than leaving the previous
                    // notice visible.
                    override fun onError(t: Throwable) {
                        wholeDataSet.startTransaction()
                        notifyDelegateVo.setImpl(null)
                        wholeDataSet.endTransaction()
                    }
                })
        )
    }

    /**
     * Failure messages are suppressed. A successful response, even a null body, replaces the sign
     * and energy-card row's sign state.
     */
    private fun checkSignStatus() {
        addDisposable(
            getWebService().querySignStatus(getCurrentUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(object : CommonRetrofitSubscriber<CheckSignResBean>() {


                    override fun needInterceptFailureMsg(resultCode: Int): Boolean {
                        return true
                    }

                    override fun onSuccess(data: CheckSignResBean?) {
                        wholeDataSet.startTransaction()
                        userSignInfoVo.checkSignResBean = data
                        wholeDataSet.endTransaction()
                    }
                }))
    }


    /**
     * 刷新足迹信息
     */
    private fun fetchTraceInfo() {
        // The trace row is replaced with the result, which may be null. Failure messages are
        // suppressed for every code.
        addDisposable(
            getWebService().fetchUserTraceInfo(getCurrentUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(object : CommonRetrofitSubscriber<RidingDetailEntity>() {

                    override fun onSuccess(data: RidingDetailEntity?) {
                        super.onSuccess(data)
                        wholeDataSet.startTransaction()
                        rideInfoVo.bean = data
                        wholeDataSet.endTransaction()
                    }

                    override fun needInterceptFailureMsg(resultCode: Int): Boolean {
                        return true
                    }
                }))
    }

    /**
     * Skips the request when logged out; otherwise it replaces the medal row's data, and failure
     * messages are suppressed.
     */
    override fun fetchOwnMedalInfo() {
        if (!hasLoggedIn()) {
            return
        }

        addDisposable(
            getWebService().fetchMedal(getCurrentUid())
                .compose(RxSchedulers.applyFlowableIo())
                .subscribeWith(object : CommonRetrofitSubscriber<OwnMedalSimpleEntity>() {
                    override fun needInterceptFailureMsg(resultCode: Int): Boolean {
                        return true
                    }

                    override fun onSuccess(data: OwnMedalSimpleEntity?) {
                        wholeDataSet.startTransaction()
                        medalInfoVo.bean = data
                        wholeDataSet.endTransaction()
                    }
                }))
    }


    private fun getWebService(): MineIndexApi {
        return MineIndexApi.Factory.getInstance()
    }

    /**
     * hasLoggedIn and getCurrentUid both read the global user object that getUserInfo updates and
     * that token invalidation clears.
     */
    private fun hasLoggedIn(): Boolean {
        return IUserInfoHolder.userInfo.hasLogin()
    }

    private fun getCurrentUid(): Int {
        return IUserInfoHolder.userInfo.uid
    }

    /**
     * 微信登录
     */
    override fun wechatLogin() {
        BuriedPointUtil.upData(501012)
        MotorLogManager.track("A_ZCDL0150000610", Pair.create("Tag", "微信"))
        val context2: Context? = view?.getAttachedContext()
        var realCtx = context2
        if (realCtx == null && ActivityCollector.isActivityExist(MTMainActivity::class.java)) {
            realCtx = ActivityCollector.getActivity(MTMainActivity::class.java)
        }
        if (null != realCtx) {

            ApplicationContext.getActivityContext(realCtx)?.apply {
                val loginToken = TokenFactory.loginToken(this)
                if (this is LoginTrigger) this.setLoginToken(loginToken.token)
            }

        }

        // oauth's return value decides whether the "starting WeChat" dialog is shown. Cancelling
        // or failing to launch dismisses it.
        if (WxShareAndLoginUtils.oauth(object : WxShareAndLoginUtils.WxLifecycleCallback.Adapter() {
                override fun onLaunchFailOrCancel() {
                    super.onLaunchFailOrCancel()
                    view?.dismissLoadingDialog()
                }

                // Once WeChat returns a code, the launch dialog is replaced by a login dialog
                // while the code is exchanged. Nothing happens if the view has already detached.
                override fun onFetchCode(code: String) {
                    if (null == view) {
                        return
                    }
                    view!!.dismissLoadingDialog()
                    view!!.showLoadingDialog("登录中...")
                    WxShareAndLoginUtils.getInstance()
                        .loginViaWechatCode(code, object : WxShareAndLoginUtils.ThirdPartyLoginSubscriber(object : Closure {
                            override fun invoke(os: Array<Any>?) {
                                // A RetrofitException with code 108 shows the server's own
                                // message; every other failure shows a generic retry toast. Both
                                // paths dismiss the dialog.
                                if (os != null && os.isNotEmpty() && os[0] is RetrofitException) {
                                    val e = os[0] as RetrofitException
                                    if (e.code == 108) {
                                        OrangeToast.showToast(e.msg)
                                        view?.dismissLoadingDialog()
                                        return
                                    }
                                }
                                OrangeToast.showToast("登录失败，请重试")
                                view?.dismissLoadingDialog();
                            }
                        })  {
                            override fun onSuccess(data: WxAuthResBean?) {
                                super.onSuccess(data)
                                view?.dismissLoadingDialog();
                            }
                        })
                }
            })) {
            view?.showLoadingDialog("启动微信");
        }
    }

}
