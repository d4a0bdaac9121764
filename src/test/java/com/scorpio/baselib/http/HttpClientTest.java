/*
 * Checks that the HTTP layer sends a relative API path to the configured host and gets answers
 * back through `ResultCallback`. `setUp` points the host at a local `MockWebServer`. Its
 * dispatcher picks the answer from the `statusCode` query parameter: success, HTTP 500, a non-JSON
 * body, or an error code. `load` sends one request and pumps the main looper until a callback
 * other than a cached copy is recorded in `events`, so tests can compare the exact order of
 * callbacks.
 */
package com.scorpio.baselib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ch999.finance.util.ApiUrls;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import config.HostConfig;
import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * Field names match the keys under `data` in the success body, so `orderId` becomes "A7" and
     * `amount` becomes 12.5.
     */
    static class Order {
        String orderId;
        double amount;
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * Each callback adds one line here, and the tests assert on the whole list in order.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String status = request.getRequestUrl().queryParameter("statusCode");
                // Any other path gets 404, so a wrong host join or path fails the assertions.
                if (!request.getPath().startsWith("/api/installment/installmentOrder/list")) return new MockResponse().setResponseCode(404);
                if ("500".equals(status)) return new MockResponse().setResponseCode(500);
                if ("text".equals(status)) return new MockResponse().setBody("<html>busy</html>");
                // Any status other than "0" gets a body with code 5001, whose `userMsg` must
                // become the error message.
                if (!"0".equals(status)) return new MockResponse().setBody("{\"code\":5001,\"data\":null,\"msg\":\"\",\"userMsg\":\"no such status\"}");
                return new MockResponse().setBody("{\"code\":0,\"data\":{\"orderId\":\"A7\",\"amount\":12.5},\"msg\":\"\",\"userMsg\":\"ok\"}");
            }
        });
        server.start();
        // Makes the relative `ApiUrls` path resolve against the mock server; `tearDown` clears the
        // override again.
        HostConfig.setHostOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        HostConfig.setHostOverride(null);
        server.shutdown();
    }

    private void load(String status) {
        int before = events.size();
        new HttpRequest().get().url(ApiUrls.orderListUrl).addParam("statusCode", status).tag(this).build()
                .execute(new ResultCallback<Order>(RuntimeEnvironment.getApplication(), new ResponseParser()) {
                    @Override
                    public void onCache(Object data, int id) {
                        events.add("cache " + ((Order) data).orderId);
                    }

                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        Order order = (Order) data;
                        // Records whether the success callback ran on the main looper.
                        events.add(order.orderId + " " + order.amount + " " + extraMsg + " main=" + (Looper.myLooper() == Looper.getMainLooper()));
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        events.add("error " + e.getMessage());
                    }
                });
        // Keeps idling until a new line arrives that is not a cache line, since a cached copy can
        // come before the network answer. It fails after five seconds.
        for (long end = System.currentTimeMillis() + 5000; events.size() == before || events.get(events.size() - 1).startsWith("cache"); ) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("no answer", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void fullUrlGoesToTheHostSettingAndTheParsedDataReachesTheCallbackOnTheMainThread() throws Exception {
        load("0");
        assertEquals("/api/installment/installmentOrder/list?statusCode=0", server.takeRequest().getPath());
        load("0");
        // The second load first gets the cached copy of the first answer, then the fresh answer.
        // `extraMsg` carries the body's `userMsg`, "ok".
        assertEquals(List.of("A7 12.5 ok main=true", "cache A7", "A7 12.5 ok main=true"), events);
    }

    @Test
    public void failedAnswersReachOnError() {
        load("500");
        load("text");
        load("1");
        // HTTP 500, a body that cannot be parsed, and code 5001 each reach `onError`, with the
        // messages shown.
        assertEquals(List.of("error request failed, response's code is: 500", "error 数据解析出错，请稍后再试", "error no such status"), events);
    }

    @Test
    public void aCallCancelledBeforeItsCachedCopyArrivesGetsNothing() throws Exception {
        // The first load fills the cache, so the next request would have a cached copy to deliver.
        load("0");
        int before = events.size();
        Call call = new HttpRequest().get().url(ApiUrls.orderListUrl).addParam("statusCode", "0").tag(this).build()
                .execute(new ResultCallback<Order>(RuntimeEnvironment.getApplication(), new ResponseParser()) {
                    @Override
                    public void onCache(Object data, int id) {
                        events.add("cache");
                    }

                    @Override
                    public void onSucc(Object data, String extraData, String extraMsg, int id) {
                        events.add("answer");
                    }
                });
        // Cancelling before the looper runs must stop both the cached copy and the answer. The
        // sleep gives the network call time to finish before the looper is idled.
        call.cancel();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, events.size());
    }
}
