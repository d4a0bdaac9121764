/*
 * Drives CommonApi, the repositories, CaptchaApi and CouponPresenter against a local test server
 * that the rule starts for each test. Before every test a session is opened on the server and in
 * BaseInfo. Each call is started inside await, and its callback appends a Got to a list. await
 * pumps the Robolectric main looper until the first result arrives. Server-side effects are read
 * through server.store(), and the raw JSON answer in extra is searched for expected fields.
 */
package com.ch999.jiujibase.request

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.data.BaseObserverData
import com.ch999.jiujibase.data.BaseUserInfoData
import com.ch999.jiujibase.data.DiyBasketData
import com.ch999.jiujibase.data.FileResultBean
import com.ch999.jiujibase.model.CouponBean
import com.ch999.jiujibase.model.PageConfigBean
import com.ch999.jiujibase.model.RecommendProductBean
import com.ch999.jiujibase.preseter.CouponContract
import com.ch999.jiujibase.preseter.CouponPresenter
import com.ch999.jiujibase.util.JsonResponseCallback2
import com.ch999.jiujibase.util.ResultCallback
import com.google.gson.JsonObject
import com.scorpio.baselib.http.callback.ResponseParser
import com.scorpio.mylib.utils.DownloadUtils
import config.AppConfig
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shop.standin.StandInServer
import java.io.File

/** The shared request APIs' jobs against the stand-in server, through the app's callbacks. */
@RunWith(RobolectricTestRunner::class)
class CoreApiTest {
    @get:Rule
    val server = StandInServer()
    private val app = RuntimeEnvironment.getApplication()
    private val api = CommonApi()

    /** What reached a callback: the parsed data and the whole answer, or the error's message. */
    class Got(val data: Any?, val extra: String?, val error: String?)

    /**
     * Robolectric's main looper runs queued work only when idled, so callbacks delivered there
     * would never fire without idle(). The sleep gives the request thread time to finish. Only the
     * first Got is returned, and after five seconds the assertion fails with "no answer".
     */
    private fun await(start: (MutableList<Got>) -> Unit): Got {
        val out = mutableListOf<Got>()
        start(out)
        val end = System.currentTimeMillis() + 5000
        while (out.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
            assertTrue("no answer", System.currentTimeMillis() < end)
        }
        return out[0]
    }

    /**
     * rc wraps ResultCallback with a fresh ResponseParser; its onSucc data is untyped, so tests
     * cast it. Because the function is inline with reified T, each anonymous subclass carries the
     * caller's concrete type argument.
     */
    private inline fun <reified T> rc(out: MutableList<Got>) = object : ResultCallback<T>(app, ResponseParser()) {
        override fun onSucc(data: Any, extraData: String?, extraMsg: String?, id: Int) { out += Got(data, extraData, null) }
        override fun onError(call: Call, e: Exception, id: Int) { out += Got(null, null, e.message) }
    }

    /**
     * rc2 does the same for JsonResponseCallback2, whose onSucc already receives data typed as T.
     */
    private inline fun <reified T> rc2(out: MutableList<Got>) = object : JsonResponseCallback2<T>(app) {
        override fun onSucc(data: T, extraData: String?, extraMsg: String?, id: Int) { out += Got(data, extraData, null) }
        override fun onError(call: Call, e: Exception, id: Int) { out += Got(null, null, e.message) }
    }

    @Before
    fun signIn() {
        // The same user id, ticket and token are opened on the server and signed in locally, so
        // authenticated requests match a live session.
        server.openSession("10001", "t-1", "k-1")
        BaseInfo.getInstance(app).signIn("10001", "t-1", "k-1")
    }

    @Test
    fun smsCodeIsSentAndChecked() {
        assertTrue(await { api.sendVerifyCode(app, "13800000001", "x", rc<String>(it)) }.extra!!.contains("\"userMsg\":\"验证码已发送至138****0001\""))
        assertEquals("验证码错误", await { api.checkVerifyCode(app, "13800000001", "000000x", rc(it)) }.error)
        // The real code is read from the server's smsCodes store so that the second check can
        // pass. The first check sent a wrong code.
        val code = server.store().all("smsCodes")[0].get("code").asString
        assertEquals("验证成功", await { api.checkVerifyCode(app, "13800000001", code, rc(it)) }.data)
    }

    @Test
    fun userInfoIsLoadedAndItsSwitchesKeptAndTheShownExposuresReported() {
        // Exposure is switched on so the tracked view reports. The test then checks that the
        // switch is still on after the user-info load, and that a Statistics log line names the
        // floorShown event.
        AppConfig.putBoolean("KEY_ENABLE_EXPOSURE", true)
        val screen = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val floor = android.view.View(screen).also { screen.setContentView(it) }
        com.ch999.jiujibase.exposure.ExposureTracker.trackExposure(floor, "floorShown")
        val info = await { api.getUserInfo(app, rc<BaseUserInfoData>(it)) }.data as BaseUserInfoData
        assertEquals("shopper", info.userName)
        assertTrue(AppConfig.getBoolean("KEY_ENABLE_EXPOSURE", false))
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("Statistics").any { it.msg.contains("event=floorShown") })
    }

    @Test
    fun addressesAreSetDefaultDeletedAndListed() {
        // Making address 2 the default and deleting address 1 leaves a one-item list. Its JSON
        // carries the remaining street, and the store marks address 2 as default.
        await { api.setDefaultAddress(app, 2, false, rc(it)) }
        await { api.deleteAddress(app, 1, rc<Boolean>(it)) }
        val list = await { api.getAddressList(app, rc(it)) }
        assertEquals(1, (list.data as List<*>).size)
        assertTrue(list.extra!!.contains("9 Harbour Road") && server.store().find("addresses", "id", "2").get("isDefault").asBoolean)
    }

    @Test
    fun nearestStoreComesFirstAndStaffByArea() {
        // The position set here decides the order: North Store, the nearer one, must appear in the
        // answer before Central Store.
        BaseInfo.getInstance(app).update("lat", "25.09")
        BaseInfo.getInstance(app).update("lng", "102.72")
        val stores = await { api.getNearStoreInfo(app, "530102", "", "", "", rc(it)) }.extra!!
        assertTrue(stores.indexOf("North Store") in 0 until stores.indexOf("Central Store"))
        assertTrue(await { api.listSpecialUsers("440300", rc2(it)) }.extra!!.contains("\"name\":\"Ben\""))
    }

    @Test
    fun recommendedProductsArePaged() {
        val feed = await { api.getRecommendProducts(app, 1, rc2<RecommendProductBean>(it)) }.data as RecommendProductBean
        assertEquals(20, feed.list.size)
    }

    @Test
    fun tmpBasketTakesWhatIsInStockAndCountsIt() {
        // Asking for 20 of item 1001 fails on stock, while 2 succeeds. The basket count is then
        // loaded into LiveData, which is observed forever so await can see the value.
        assertEquals("库存不足", await { api.addTmpBasket(app, 1001, 20, rc(it)) }.error)
        await { api.addTmpBasket(app, 1001, 2, rc(it)) }
        val count = MutableLiveData<BaseObserverData<DiyBasketData>>()
        JiujiCommonRepository().loadBasketCount(app, count)
        await { out -> count.observeForever { out += Got(it, null, null) } }
        assertTrue(count.value!!.isSucc)
        assertEquals(2, server.store().all("cartItems")[0].get("count").asInt)
    }

    @Test
    fun inStoreCouponIsClaimedOnce() {
        val gifts = GiftsInStoreRepository()
        // The first claim returns the coupon with a price of 20. A second claim for the same id is
        // refused with an error message.
        assertTrue(await { gifts.loadInStoreCoupon(app, "g1", 1, rc2(it)) }.extra!!.contains("\"price\":20"))
        assertEquals("已领取过该优惠券", await { gifts.loadInStoreCoupon(app, "g1", 1, rc2(it)) }.error)
    }

    @Test
    fun pageConfigsOfAPage() {
        // loadPageConfigs reports through a Kotlin Result lambda rather than a callback. Its value
        // or its exception's message is mapped into a Got.
        val got = await { out -> JiujiCommonRepository().loadPageConfigs("home", "p2") { out += Got(it.getOrNull(), null, it.exceptionOrNull()?.message) } }
        assertEquals(1, (got.data as List<*>).size)
        assertTrue(got.data[0] is PageConfigBean)
    }

    @Test
    fun adsByIds() {
        assertEquals(1, (await { api.getAdsByIds(app, "12,99", rc(it)) }.data as List<*>).size)
    }

    @Test
    fun uploadedFileDownloadsAgain() {
        val file = File(app.cacheDir, "note.txt").apply { writeText("hello shop") }
        // The upload returns a path ending in file id 1. Downloading that path into copy.txt must
        // give back the same text.
        val uploaded = await { api.uploadFile(app, file, 0, rc(it)) }.data as FileResultBean
        assertTrue(uploaded.filePath.endsWith("/fileService/file/1"))
        val copy = File(app.cacheDir, "copy.txt")
        await { out ->
            api.downloadFile(uploaded.filePath, object : DownloadUtils.DownloadListener {
                override fun onProgress(percent: Int) {}
                override fun onSuccess(file: File) { out += Got(file, null, null) }
                override fun onFail(e: Exception) { out += Got(null, null, e.message) }
            }, copy)
        }
        assertEquals("hello shop", copy.readText())
    }

    @Test
    fun deviceModelShortName() {
        assertEquals("P7 Pro", await { api.getModelShotName(app, "Pixel7Pro", rc2(it)) }.data)
    }

    @Test
    fun lotteryShareInfo() {
        assertTrue(await { CaptchaApi().getLotteryShareInfo("L1", rc2(it)) }.extra!!.contains("lottery?actCode=L1"))
    }

    /**
     * CouponView forwards each presenter outcome into the await list: coupons and exchanged beans
     * as data, failures as an error.
     */
    private class CouponView(val out: MutableList<Got>) : CouponContract.CouponView {
        override fun showCoupons(couponBean: CouponBean) { out += Got(couponBean, null, null) }
        override fun showError(msg: String?) { out += Got(null, null, msg) }
        override fun onExchangeSuccess(bean: CouponBean.ListBean) { out += Got(bean, null, null) }
    }

    @Test
    fun typedCouponCodeIsAddedAndSelectedForTheOrder() {
        // The typed code R10 is added to order o1 and comes back as the only coupon. The unknown
        // code X is refused.
        val coupons = await { CouponPresenter(app, CouponView(it)).addOrSelectTmpCoupon("o1", "R10", "R10", true) }.data as CouponBean
        assertEquals("R10", coupons.list.single().code)
        assertEquals("优惠码不存在", await { CouponPresenter(app, CouponView(it)).addOrSelectTmpCoupon("o1", "X", "", true) }.error)
    }

    @Test
    fun memberCouponIsExchangedForPoints() {
        val bean = CouponBean.ListBean().apply { confId = "m1" }
        // The first exchange fills in the passed bean itself, giving it a code starting with MC
        // and status 1. The second exchange fails for lack of points.
        await { CouponPresenter(app, CouponView(it)).exchangeMemberCoupon(bean, "me") }
        assertTrue(bean.code.startsWith("MC") && bean.status == 1)
        assertEquals("积分不足", await { CouponPresenter(app, CouponView(it)).exchangeMemberCoupon(bean, "me") }.error)
    }
}
