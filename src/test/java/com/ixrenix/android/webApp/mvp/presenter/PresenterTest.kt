/*
 * Runs each MVP presenter against the test server and checks what reaches its view. Each view
 * records its last callback's success flag and data; call() clears the flag, attaches the view,
 * starts the request and polls until the flag is set, so one view object can be reused across
 * calls. Requests run on the io scheduler and answer on the main thread, which is why results are
 * awaited rather than read at once. Other tests swap the shared Retrofit service by reflection to
 * reach a stopped server, ask a second server through a per-host service, and start two token
 * refreshes together.
 */
package com.ixrenix.android.webApp.mvp.presenter

import com.company.common.base.BaseView
import com.company.common.base.Presenter
import com.ixrenix.android.webApp.TestServer
import com.ixrenix.android.webApp.constant.UserPreference
import com.ixrenix.android.webApp.mvp.contract.IAbNormalContract
import com.ixrenix.android.webApp.mvp.contract.IAppInfoContract
import com.ixrenix.android.webApp.mvp.contract.IKeepContract
import com.ixrenix.android.webApp.mvp.contract.IMyCouponContract
import com.ixrenix.android.webApp.mvp.contract.ISettingContract
import com.ixrenix.android.webApp.mvp.contract.IUserCouponContract
import com.ixrenix.android.webApp.mvp.model.response.*
import com.ixrenix.android.webApp.network.retrofit.OpenPlatApi
import com.ixrenix.android.webApp.network.retrofit.RetrofitWrapper
import com.ixrenix.android.webApp.network.service.JkxClientService
import com.ixrenix.android.webApp.server.JkxServer
import com.ixrenix.android.webApp.sp.JkxSP
import com.ixrenix.android.webApp.utils.RefreshTokenUtil
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class PresenterTest {
    /** A view that keeps its last callback. */
    abstract class RecordingView : BaseView {
        /**
         * Null means no callback yet; call() resets it and waits for it to become non-null.
         */
        var ok: Boolean? = null
        var data: Any? = null
        /**
         * data is written before ok, the field the waiter polls.
         */
        fun got(ok: Boolean, data: Any?) { this.data = data; this.ok = ok }
        override fun showLoading() {}
        override fun hideLoading() {}
        override fun showToast(msg: String?) {}
        /**
         * Requests subscribe on io and their results are delivered on the main thread.
         */
        override fun <T> applySchedulers() = ObservableTransformer<T, T> { it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    class AppInfo : RecordingView(), IAppInfoContract.View { override fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?) = got(isSuccess, data) }
    class Setting : RecordingView(), ISettingContract.View { override fun onResponseAppUpdateData(isSuccess: Boolean, data: AppVersionResponse?) = got(isSuccess, data) }
    class Keep : RecordingView(), IKeepContract.View { override fun onResponseKeepData(isSuccess: Boolean, data: KeepApiEntity?) = got(isSuccess, data) }
    class Abnormal : RecordingView(), IAbNormalContract.View { override fun onResponseSmsMyMal(isSuccess: Boolean, data: SmsByMalResponse?) = got(isSuccess, data) }
    class MyCoupon : RecordingView(), IMyCouponContract.View {
        override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) = got(isSuccess, data)
        override fun onResponseCouponData(isSuccess: Boolean, data: AppraiseMyCouponRespons?) = got(isSuccess, data)
        override fun onResponseCouponCount(isSuccess: Boolean, data: AppraiseUserCouponRespons.DataBean?) = got(isSuccess, data)
    }
    class UserCoupon : RecordingView(), IUserCouponContract.View {
        /**
         * When there is no list, the failure message becomes the recorded data, so a refused
         * request can be checked by its text.
         */
        override fun onResponseUserCouponData(isSuccess: Boolean, data: List<ApiUserCouponResponse.DataBean.DataList>?, msg: String) = got(isSuccess, data ?: msg)
        override fun onResponseBindCouponData(isSuccess: Boolean, data: ApiraiseCouponBindRespons?) = got(isSuccess, data)
    }

    /** Attaches the view, makes the request and waits for the callback. */
    private fun <V : BaseView, P : Presenter<V>> call(p: P, v: V, request: (P) -> Unit): RecordingView {
        // The cast requires every view passed here to extend RecordingView.
        val seen = v as RecordingView
        // Reset so the wait below ends only on this call's callback.
        seen.ok = null
        p.attachView(v)
        request(p)
        TestServer.await { seen.ok != null }
        return seen
    }

    @Before
    fun setUp() {
        TestServer.start()
    }

    @Test
    fun presentersGetTheServersAnswers() {
        assertEquals("1.0.0", (call(AppInfoPresenter(), AppInfo()) { it.requestAppUpdate() }.data as AppVersionResponse).data.version.vid)
        assertEquals("android", (call(SettingPresenter(), Setting()) { it.requestAppUpdate() }.data as AppVersionResponse).data.version.os)
        val keep = call(KeepPresenter(), Keep()) { it.requestKeep(1) }.data as KeepApiEntity
        assertEquals(listOf("北京朝阳服务中心", "北京海淀服务中心"), keep.data.serviceCenters.map { it.serviceCenter.name })
        val sms = call(PhoneAbnormalPresenter(), Abnormal()) { it.requestSmsMyMal("101", "2") }.data as SmsByMalResponse
        assertEquals(listOf("电池老化"), sms.data.sms.map { it.malfunctionName })
    }

    @Test
    fun couponsOfTheLoggedInUser() {
        // Coupon calls need a stored login.
        JkxSP.getInstance().saveLoginInfo(TestServer.login("13900000010"), "13900000010")
        val my = MyCoupon()
        val p = MyCouponPresenter()
        assertEquals(true, (call(p, my) { it.bindCoupon("JKX2024") }.data as ApiraiseCouponBindRespons).success)
        assertEquals(listOf("新人立减券"), (call(p, my) { it.requestMyCoupon(1, 10, "0") }.data as AppraiseMyCouponRespons).data.list.map { it.name })
        assertEquals(1, (call(p, my) { it.requestMyCouponCount() }.data as AppraiseUserCouponRespons.DataBean).detail.countNormal)

        val user = UserCoupon()
        // Binding FIX95 adds a second coupon for this user, so two are recommended below.
        assertEquals(true, call(UserCouponPresenter(), user) { it.bindCoupon("FIX95") }.ok)
        // both fit a 299 order; the larger saving first
        val list = call(UserCouponPresenter(), user) { it.requestRecommendList("O20240001") }.data as List<*>
        assertEquals(listOf(20f, 15f), list.map { (it as ApiUserCouponResponse.DataBean.DataList).discountForOrder })
    }

    @Test
    fun refusedAnswersReachOnFail() {
        // Without a login, the count request reaches the view with false.
        JkxSP.getInstance().clearLoginInfo()
        assertEquals(false, call(MyCouponPresenter(), MyCoupon()) { it.requestMyCouponCount() }.ok)
        JkxSP.getInstance().saveLoginInfo(TestServer.login("13900000011"), "13900000011")
        val bind = call(MyCouponPresenter(), MyCoupon()) { it.bindCoupon("NO-SUCH-CODE") }
        assertEquals(false, bind.ok)
        assertEquals("兑换码无效或已使用", (bind.data as ApiraiseCouponBindRespons).msg)
        // The unknown order's failure message arrives as the data.
        assertEquals("订单不存在", call(UserCouponPresenter(), UserCoupon()) { it.requestRecommendList("O404") }.data)
    }

    @Test
    fun unreachableServerReachesOnError() {
        // A server started and stopped at once gives a URL that nothing answers.
        val dead = JkxServer.start().apply { stop() }
        // The presenters take their service from OpenPlatApi's static field, so it is swapped here
        // and restored in finally for later tests.
        val field = OpenPlatApi::class.java.getDeclaredField("sJkxClientService").apply { isAccessible = true }
        val live = OpenPlatApi.getJkxClientService()
        field.set(null, RetrofitWrapper.createInstance(dead.url(), GsonConverterFactory.create(), listOf(), false, 2000, 2000).create(JkxClientService::class.java))
        try {
            val seen = call(AppInfoPresenter(), AppInfo()) { it.requestAppUpdate() }
            assertEquals(false, seen.ok)
            // A connection failure reaches the view with false and no data.
            assertNull(seen.data)
        } finally {
            field.set(null, live)
        }
    }

    @Test
    fun aServiceForAnotherHostAsksThatHost() {
        val other = JkxServer.start()
        try {
            OpenPlatApi.getJkxClientService() // the default host's service is made first
            val captcha = "{\"ret\":0,\"ticket\":\"t\",\"randstr\":\"r\"}"
            // The per-host service sends its request to the other server rather than the default
            // one.
            OpenPlatApi.getJkxClientService(other.url(), mapOf<String, Any>("from" to "test")).smscodeTencent("13900000019", captcha, System.currentTimeMillis(), 4).blockingFirst()
            assertNotNull(other.lastSmsCode("13900000019"))
            // The default server never got a code for this phone.
            assertNull(TestServer.start().lastSmsCode("13900000019"))
        } finally {
            other.stop()
        }
    }

    @Test
    fun twoRefreshesStartedTogetherEachAnswerTheirOwnCaller() {
        JkxSP.getInstance().saveLoginInfo(TestServer.login("13900000018"), "13900000018")
        // A save time of 1 ms makes the stored token due for refresh.
        JkxSP.getInstance().sp.put(UserPreference.SP_SAVE_TOKEN_TIME, 1L)
        // One thread-safe list per caller, since answers arrive on other threads.
        val answers = List(2) { Collections.synchronizedList(mutableListOf<String>()) }
        for (seen in answers) RefreshTokenUtil.H5RefreshToken(object : RefreshTokenUtil.IH5RefreshTokenResult {
            override fun onRefreshTokenSuccess(model: LoginResponse?) { seen.add("ok") }
            override fun onRefreshTokenFail(model: LoginResponse?) { seen.add("fail") }
            override fun onRefreshTokenError() { seen.add("error") }
        })
        // Waits for two answers in total, then requires one each, so neither caller is answered
        // twice or left out.
        TestServer.await { answers.sumOf { it.size } >= 2 }
        assertEquals(listOf(1, 1), answers.map { it.size })
    }
}
