/*
 * Robolectric tests that point the app's host at a local MockWebServer, queue one canned submit
 * answer, and record which CartView method CartPresenter calls first. One test maps submit answer
 * codes to view calls and checks that a reported answer hides the pay password. The other drives
 * the remark dialog and checks its counter and the length of the confirmed text. start must run
 * before any submit, and stop clears the host override before the server shuts down.
 */
package com.ch999.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.cart.model.CommitOrderEntity;
import com.ch999.cart.presenter.CartContract;
import com.ch999.cart.presenter.CartPresenter;
import com.ch999.cart.view.dialog.RemarkInputDialog;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.HostConfig;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The rules the cart jobs rest on: submit's answer codes and the remark counter. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and its own
     * queue of answers.
     */
    private final MockWebServer web = new MockWebServer();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        web.start();
        // The port is known only after web.start(), so the override has to follow it.
        HostConfig.setHostOverride("http://127.0.0.1:" + web.getPort());
    }

    @After
    public void stop() throws Exception {
        HostConfig.setHostOverride(null);
        web.shutdown();
    }

    /** Submits once against the given answer; returns what the view was told. */
    private String submit(String body, String payPwd) throws Exception {
        // Each call queues exactly one answer, and the server hands queued answers out in order,
        // so each submit reads its own body.
        web.enqueue(new MockResponse().setBody(body));
        List<String> calls = new ArrayList<>();
        // The proxy records each view call except the ...Loading ones as the method name plus the
        // deep-printed arguments, for example "showCommitError[库存变了, 2001]", and returns null from
        // every method.
        CartContract.CartView view = (CartContract.CartView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{CartContract.CartView.class}, (p, m, args) -> {
                    if (!m.getName().endsWith("Loading")) calls.add(m.getName() + Arrays.deepToString(args));
                    return null;
                });
        CommitOrderEntity order = new CommitOrderEntity();
        order.id = "1";
        order.payPwd = payPwd;
        new CartPresenter(view, app).commitOrder(order);
        // The test polls until the first view call arrives rather than reading calls straight
        // after commitOrder. It returns only that first call, so later calls are ignored.
        CartJobsTest.until(() -> !calls.isEmpty());
        return calls.get(0);
    }

    @Test
    public void submitAnswersMapToTheViewsErrorCodesStockRefreshAndOrder() throws Exception {
        // Codes 1000 and 1003 give fixed messages with view code 2001, whatever msg holds. Code
        // 1004 passes "1004" as both arguments, and code 5 passes msg with 2001.
        assertEquals("showCommitError[鉴权失败，需要重新登录, 2001]",
                submit("{\"code\":1000,\"msg\":\"expired\",\"userMsg\":\"\"}", ""));
        assertEquals("showCommitError[需要账号验证, 2001]", submit("{\"code\":1003,\"msg\":\"\",\"userMsg\":\"\"}", ""));
        assertEquals("showCommitError[1004, 1004]",
                submit("{\"code\":1004,\"msg\":\"\",\"userMsg\":\"\",\"dialog\":\"限购 1 件\"}", ""));
        assertEquals("showCommitError[库存变了, 2001]", submit("{\"code\":5,\"msg\":\"库存变了\",\"userMsg\":\"\"}", ""));
        // Code 0 with refreshStockFlag set goes to refreshStock with the message instead of an
        // error.
        assertEquals("refreshStock[库存不足]",
                submit("{\"code\":0,\"data\":{\"refreshStockFlag\":true},\"msg\":\"库存不足\",\"userMsg\":\"\"}", ""));
        // an answer without userMsg takes msg
        assertEquals("refreshStock[库存不足]", submit("{\"code\":0,\"data\":{\"refreshStockFlag\":true},\"msg\":\"库存不足\"}", ""));

        // an answer without the order's id is reported, the pay password masked
        assertTrue(submit("{\"code\":0,\"data\":{\"order\":{}},\"msg\":\"\",\"userMsg\":\"\"}", "123456")
                .startsWith("showCommitRequest[com.ch999.cart.model.CommitOrderRequestEntity"));
        // The newest entry in the crash reports is the one this submit produced, and its message
        // holds the request JSON.
        List<Throwable> reported = CrashReport.reported();
        String report = reported.get(reported.size() - 1).getMessage();
        assertTrue(report.contains("\"payPwd\":\"******\""));
        assertFalse(report.contains("123456"));
    }

    @Test
    public void remarkCounterFollowsTheTextUpToTheLimit() throws Exception {
        // A bare Activity is enough to host the dialog.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        RemarkInputDialog dialog = new RemarkInputDialog(activity, text -> {
            confirmed.add(text);
            return null;
        });
        dialog.setRemark("");
        dialog.show();
        EditText input = dialog.getDialog().findViewById(R.id.et_remark);
        TextView counter = dialog.getDialog().findViewById(R.id.tv_remark_count);
        // The counter shows length/100, so 42 characters read "42/100".
        input.setText("a".repeat(42));
        CartJobsTest.until(() -> counter.getText().toString().equals("42/100"));
        // 130 characters are cut to 100, so the counter stops at "100/100" and confirm hands over
        // exactly 100 characters.
        input.setText("b".repeat(130));
        CartJobsTest.until(() -> counter.getText().toString().equals("100/100"));
        dialog.getDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(100, confirmed.get(0).length());
    }
}
