/*
 * Runs an EvlaZo request against a local MockWebServer and checks how the JSON envelope becomes a
 * Result in LiveData: code 0 yields the data parsed into Order, any other code yields a
 * RequestException carrying msg. The server is started and HostConfig pointed at it when the test
 * instance is built, and tearDown clears the override before stopping the server so no later
 * request reaches a closed port.
 */
package com.ch999.lib.evlazo

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.ch999.finance.util.ApiUrls
import config.HostConfig
import exception.RequestException
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EvlaZoTest {
    class Order(val orderId: String, val amount: Double)

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.requestUrl?.queryParameter("statusCode") == "0" && request.method == "GET")
                    MockResponse().setBody("""{"code":0,"data":{"orderId":"A7","amount":12.5},"msg":"","userMsg":""}""")
                else MockResponse().setBody("""{"code":5001,"data":null,"msg":"no such status","userMsg":""}""")
        }
        start()
        HostConfig.setHostOverride(url("/").toString())
    }

    @After
    fun tearDown() {
        HostConfig.setHostOverride(null)
        server.shutdown()
    }

    private fun load(status: String): Result<Order> {
        val liveData = MutableLiveData<Result<Order>>()
        EvlaZo.request(Order::class.java, ApiUrls.orderListUrl).addParam("statusCode", status).observeAsResult(liveData)
        // Polls for at most five seconds, draining the main looper each pass so a result posted to
        // it can land in the LiveData; the assertion fails the test once the deadline has passed
        // without an answer.
        val end = System.currentTimeMillis() + 5000
        while (liveData.value == null) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("no answer", System.currentTimeMillis() < end)
        }
        return liveData.value!!
    }

    @Test
    fun envelopeDataOrItsMessageReachesTheLiveData() {
        assertEquals("A7", load("0").getOrThrow().orderId)
        val failure = load("1").exceptionOrNull()
        assertTrue(failure is RequestException)
        // The exception message is taken from msg, while userMsg stays empty in this envelope.
        assertEquals("no such status", failure!!.message)
    }
}
