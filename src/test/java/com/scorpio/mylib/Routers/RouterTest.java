/*
 * Checks, under Robolectric, that the router opens the activity whose annotations declare a route
 * name or URL pattern, and opens WebActivity for a web URL that matches no pattern. Before each
 * test, PayScreen is registered and the last path is cleared. Each test then builds a request with
 * RouterBuilder, using several spellings of its setters, and reads the intent that was started
 * from the shadow of the application.
 */
package com.scorpio.mylib.Routers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    /** Declares its routes the way the cashier screen does (under a path of its own). */
    @routes.RouteModule("test")
    @routes.Routes(value = {"testPay", "https://m.shop.example/test/counter/:type/:orderNo"}, intParams = "type")
    public static class PayScreen extends Activity {
    }

    /**
     * Its shadow records each activity the router starts, and next() reads that record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void register() {
        Router.register(PayScreen.class);
        // Cleared before each test because the router refuses a path equal to the last one, as
        // aRepeatedTapOnTheSamePathOpensOnce shows.
        Router.setLastPath("");
    }

    private Intent next() {
        // Removes and returns the oldest started intent not yet read, or null when there is none,
        // so each call consumes one start.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void routeNameAndUrlPatternOpenTheScreenThatDeclaresThem() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", "A1");
        assertTrue(new Router.RouterBuilder().url("testPay").bundle(bundle).context(app).go());
        Intent intent = next();
        assertEquals(PayScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals("A1", intent.getStringExtra("orderNo"));

        // The segments 3 and B7 fill :type and :orderNo, and the query from=cart is expected as a
        // further extra.
        new Router.RouterBuilder().withUrl("https://m.shop.example/test/counter/3/B7?from=cart").withContext(app).go();
        intent = next();
        assertEquals(PayScreen.class.getName(), intent.getComponent().getClassName());
        // getIntExtra gives the default 0 for a missing or non-int extra, so reading 3 shows that
        // :type was stored as an int, as intParams asks.
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals("B7", intent.getStringExtra("orderNo"));
        assertEquals("cart", intent.getStringExtra("from"));
        assertEquals("https://m.shop.example/test/counter/3/B7?from=cart", intent.getStringExtra(Router.KEY_RAW_URL));
    }

    @Test
    public void unknownRouteOpensNothingAndPlainWebUrlOpensTheWebScreen() {
        // noSuchScreen is not registered, so nothing is started and next() then finds an empty
        // queue.
        assertFalse(new Router.RouterBuilder().path("noSuchScreen").context(app).go());
        assertNull(next());

        // The path /no/such/page.aspx fits no registered pattern, so the URL is expected to go to
        // WebActivity.
        String url = "https://m.shop.example/no/such/page.aspx";
        new Router.RouterBuilder().setUrl(url).setContext(app).navigate();
        Intent intent = next();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity through create, start and resume, which is when it is expected
        // to load the URL.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(findWebView(web)).getLastLoadedUrl());
    }

    @Test
    public void aRepeatedTapOnTheSamePathOpensOnce() {
        assertTrue(new Router.RouterBuilder().url("testPay").context(app).go());
        // Same path as the call just before, so it is refused; clearing the last path lets the
        // third call open the screen again.
        assertFalse(new Router.RouterBuilder().url("testPay").context(app).go());
        Router.setLastPath("");
        assertTrue(new Router.RouterBuilder().url("testPay").context(app).go());
    }

    private static WebView findWebView(Activity activity) {
        // Assumes the WebView is the first child of the content frame; any other layout makes the
        // cast fail.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
