/*
 * Feeds raw answers straight into the callbacks' deliver method, without the network, to test how
 * each envelope shape is read. v1 goes through ResultCallback and v2 through
 * JsonResponseCallback2; each appends a name or an error text to got, then idles the main looper
 * so posted work runs. Auth codes are judged by the activity they start from the MainActivity set
 * up before each test. The remaining tests cover the slider captcha against the local server, dark
 * mode, chat links, location and the package goods adapter.
 */
package com.ch999.jiujibase.util

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import ch999.app.UI.View.MainActivity
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.jiujibase.view.SafeVerifyActivity
import com.scorpio.baselib.http.callback.ResponseParser
import com.scorpio.mylib.Routers.Router
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import shop.standin.StandInServer

/** The envelope rules of JsonResponseCallback (and ResultCallback on it) and JsonResponseCallback2, the account check, dark mode, chat links, location, package goods. */
@RunWith(RobolectricTestRunner::class)
class EnvelopeRulesTest {
    /** Stands for the chat and product screens in the route table. */
    @routes.Routes(value = ["chat", "productDetail"])
    class RouteProbeActivity : Activity()

    class Item(val name: String)

    @get:Rule
    val server = StandInServer()

    private lateinit var activity: MainActivity
    private val got = mutableListOf<String>()

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Registering the probe gives the router a target for the chat and productDetail routes,
        // which the chat and package tests start.
        Router.register(RouteProbeActivity::class.java)
    }

    private fun v1(answer: String) {
        // The router's last path is reset before each delivery, so each answer starts from the
        // same router state.
        Router.setLastPath("")
        object : ResultCallback<Item>(activity, ResponseParser()) {
            override fun onSucc(data: Any, extraData: String?, extraMsg: String?, id: Int) { got += (data as Item).name + " " + extraMsg }
            override fun onError(call: Call?, e: Exception, id: Int) { got += "error " + e.message }
        }.deliver(null, answer, false, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun v2(answer: String) {
        Router.setLastPath("")
        object : JsonResponseCallback2<Item>(activity) {
            override fun onSucc(data: Item, extraData: String?, extraMsg: String?, id: Int) { got += data.name }
            override fun onError(call: Call?, e: Exception, id: Int) { got += "error " + e.message }
        }.deliver(null, answer, false, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }


    @Test
    fun successCodesAndOlderEnvelopesHandOnTheData() {
        // Codes 0, 2000, 2001 and 5000 all count as success in the code envelope, and extraMsg
        // carries userMsg, not msg. The older state and stats envelopes also pass, with extraMsg
        // null.
        for (code in listOf(0, 2000, 2001, 5000)) v1("""{"code":$code,"data":{"name":"c$code"},"msg":"m","userMsg":"u"}""")
        v1("""{"state":1,"data":{"name":"s"},"msg":"m"}""")
        v1("""{"stats":1,"data":{"name":"t"},"msg":"m"}""")
        v2("""{"code":0,"data":{"name":"d"},"msg":""}""")
        // JsonResponseCallback2 also takes its data from a result key, or from capitalised Status
        // and Data keys.
        v2("""{"stats":1,"result":{"name":"r"}}""")
        v2("""{"Status":1,"Data":{"name":"D"}}""")
        assertEquals(listOf("c0 u", "c2000 u", "c2001 u", "c5000 u", "s null", "t null", "d", "r", "D"), got)
    }

    @Test
    fun failedStatesAndNotJsonReachOnError() {
        // A failed code uses userMsg as the error text. A stats 1 answer whose data is an empty
        // string still fails, with its msg. A body that is not JSON gives the fixed parse-error
        // text.
        v1("""{"code":7,"data":null,"msg":"m","userMsg":"no stock"}""")
        v1("""{"state":0,"msg":"closed"}""")
        v1("""{"stats":1,"data":"","msg":"empty"}""")
        v1("<html>busy</html>")
        v2("""{"code":7,"data":null,"msg":"gone"}""")
        v2("not json")
        assertEquals(listOf("error no stock", "error closed", "error empty", "error 数据解析出错，请稍后再试", "error gone",
            "error 数据解析出错，请稍后再试"), got)
    }

    @Test
    fun authCodesOpenLoginOrAccountCheckAndShowTheDialog() {
        BaseInfo.getInstance(activity).signIn("10001", "t", "k")
        // Code 1000 for a signed-in user opens LoginActivity, and after the v2 answer the user is
        // logged out. Code 1003 starts a screen from each callback, and 1004 with a dialog field
        // shows a dialog. Neither 1004 answer reaches onError, since got ends with just the two
        // 1000 errors and the two 1003 errors.
        v1("""{"code":1000,"msg":"","userMsg":""}""")
        assertEquals(com.ch999.user.view.LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        v2("""{"code":1000,"msg":""}""")
        assertFalse(BaseInfo.getInstance(activity).isLogin)
        assertEquals(com.ch999.user.view.LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        v1("""{"code":1003,"msg":""}""")
        v2("""{"code":1003,"msg":""}""")
        assertNotNull(shadowOf(activity).nextStartedActivity)
        assertNotNull(shadowOf(activity).nextStartedActivity)
        v1("""{"code":1004,"dialog":"{\"title\":\"Busy\",\"content\":\"try later\"}"}""")
        assertNotNull(ShadowDialog.getLatestDialog())
        v2("""{"code":1004,"msg":""}""")
        assertEquals(listOf("error 鉴权失败，需要重新登录", "error 鉴别失败，需要重新登录", "error 需要账号验证", "error 需要账号验证"), got)
    }

    @Test
    fun accountCheckAnswerOpensTheSliderCaptchaThatClosesOncePassed() {
        // The server answers the probe path with code 1003, so a real request through HttpClient
        // takes the account-check path and opens SafeVerifyActivity.
        server.register("/web/api/account/probe/v1") { StandInServer.error(1003, "") }
        com.scorpio.baselib.http.HttpClient().get().url(server.url() + "/web/api/account/probe/v1").tag(activity).build()
            .execute(object : ResultCallback<Item>(activity, ResponseParser()) {
                override fun onSucc(data: Any, extraData: String?, extraMsg: String?, id: Int) {}
                override fun onError(call: Call?, e: Exception, id: Int) { got += "error " + e.message }
            })
        StandInServer.waitFor { got == listOf("error 需要账号验证") }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(SafeVerifyActivity::class.java.name, opened.component!!.className)
        // The captcha screen is built from the intent that was started. Its third child is the
        // slider and its fourth the message text.
        val check = Robolectric.buildActivity(SafeVerifyActivity::class.java, opened).setup().get()
        val screen = check.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val bar = screen.getChildAt(2) as SeekBar
        // release sets the slider to the latest stored captcha's x plus an offset, then fires the
        // end of a drag as a user letting go would.
        val release = { offset: Int ->
            bar.progress = server.store().all("captchas").last().get("x").asInt + offset
            shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        }
        // Waiting for a max of 300 makes sure the screen has set up its slider before the first
        // release.
        StandInServer.waitFor { bar.max == 300 }
        val failed = server.store().all("captchas").last().get("x").asInt
        // An offset of 40 fails, which resets progress to 0 and stores a new captcha. The next
        // release therefore reads the new x, and an offset of 2 passes.
        release(40)
        // a failed check shows why and brings a new picture
        StandInServer.waitFor { (screen.getChildAt(3) as TextView).text.toString() == "验证失败，请重试" && bar.progress == 0 }
        release(2)
        StandInServer.waitFor { check.isFinishing }
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast())
        // the failed picture went with the new one: its position does not pass again
        com.ch999.jiujibase.request.CaptchaApi().checkImageCaptcha(activity, failed, 1, "", object : ResultCallback<String>(activity, ResponseParser()) {
            override fun onSucc(data: Any, extraData: String?, extraMsg: String?, id: Int) { got += "passed" }
            override fun onError(call: Call?, e: Exception, id: Int) { got += "error " + e.message }
        })
        // got already holds the 1003 error, so a size of 2 means this check has answered.
        StandInServer.waitFor { got.size == 2 }
        assertEquals("error 验证码已失效", got[1])
    }

    @Test
    fun darkModeSettingIsAppliedAndRestored() {
        // The night_yes key sets MODE_NIGHT_YES and is kept, so restoreNightMode brings it back
        // after the mode changed. The last line resets the mode to NO for later tests.
        DarkModeUtils.setDarkMode("night_yes")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        DarkModeUtils.restoreNightMode()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("night_yes", DarkModeUtils.getNightModeKey())
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    @Test
    fun chatLinkOpensTheChatWithTheStaffName() {
        Router.setLastPath("")
        // The peer user name is the chat link's last path segment without the query. The raw-URL
        // extra keeps the query.
        ChatNavigator.openChat(activity, "https://m.shop.example/chat/n_staff_abc?y=1", null, 0)
        val chat = shadowOf(activity).nextStartedActivity
        assertEquals("n_staff_abc", chat.getStringExtra(ChatNavigator.PEER_USER_NAME_KEY))
        assertTrue(chat.getStringExtra(com.github.mzule.activityrouter.router.Routers.KEY_RAW_URL)!!.endsWith("?y=1"))
    }

    @Test
    fun locationFixIsEmittedOnceThePermissionIsGranted() {
        val fixes = mutableListOf<String>()
        val subscriber = { obs: rx.Observable<com.scorpio.mylib.utils.LocationInfo> ->
            obs.subscribe({ fixes += "${it.lat},${it.lng}" }, { fixes += "error " + it.message })
        }
        // The first observable is made before the permission is granted and emits an error. After
        // granting and setting a GPS last-known fix, a second observable emits that fix.
        subscriber(com.ch999.jiujibase.RxTools.location.LocationHelper.obtainInstance().createLocationObservable(activity, false))
        shadowOf(activity.application).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = activity.getSystemService(android.location.LocationManager::class.java)
        shadowOf(manager).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 25.04; longitude = 102.71; time = 1 })
        subscriber(com.ch999.jiujibase.RxTools.location.LocationHelper.obtainInstance().createLocationObservable(activity, false))
        assertEquals(listOf("error 没有定位权限", "25.04,102.71"), fixes)
    }

    @Test
    fun packageGoodsShowPricesAndOpenTheProductFromTheSecondRow() {
        // Both goods share an original price of 3099, which the second row shows as ¥3099.
        val goods = listOf(1001 to 1999.0, 1002 to 2999.0).map { (id, price) ->
            com.ch999.jiujibase.data.ProductNewPackageBean.GoodsBean().apply { ppid = id; name = "p$id"; this.price = price; originalPrice = 3099.0 }
        }
        val list = androidx.recyclerview.widget.RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            adapter = com.ch999.jiujibase.adapter.PackagesGroupAdapter().apply { setList(goods) }
        }
        activity.setContentView(list)
        list.measure(800, 1600); list.layout(0, 0, 800, 1600)
        // Row 1's view is bound to read its fields. A click on it starts the product screen with
        // ppid 1002.
        val second = com.ch999.jiujibase.databinding.ItemProductPackageChosenItemBinding.bind(list.getChildAt(1))
        assertEquals("¥3099", second.tvOriginalPrice.text.toString())
        second.root.performClick()
        assertEquals("1002", shadowOf(activity).nextStartedActivity.getStringExtra("ppid"))
    }

    @Test
    fun aPackageRowRecycledIntoTheFirstRowOpensNothing() {
        val goods = listOf(1001, 1002).map { id ->
            com.ch999.jiujibase.data.ProductNewPackageBean.GoodsBean().apply { ppid = id; name = "p$id"; price = 1999.0 }
        }
        val adapter = com.ch999.jiujibase.adapter.PackagesGroupAdapter().apply { setList(goods) }
        val list = androidx.recyclerview.widget.RecyclerView(activity).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
            this.adapter = adapter
        }
        // a holder last bound at row 1 waits in the pool, as after scrolling; the next layout binds it at row 0
        val row = adapter.createViewHolder(list, adapter.getItemViewType(1))
        adapter.bindViewHolder(row, 1)
        list.recycledViewPool.putRecycledView(row)
        activity.setContentView(list)
        list.measure(800, 1600); list.layout(0, 0, 800, 1600)
        // assertSame shows the pooled holder was reused for row 0. The click below therefore lands
        // on a view first bound at row 1, and the test expects nothing to start.
        org.junit.Assert.assertSame(row.itemView, list.getChildAt(0))
        list.getChildAt(0).performClick()
        org.junit.Assert.assertNull(shadowOf(activity).nextStartedActivity)
    }
}
