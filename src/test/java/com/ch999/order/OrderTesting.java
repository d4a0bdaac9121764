package com.ch999.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.scorpio.mylib.Routers.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Helpers of the order tests: sign in, open a route, wait for the stand-in's answers, find texts. */
final class OrderTesting {
    private OrderTesting() {
    }

    static void signIn() {
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).signIn("10001", "ticket", "token");
    }

    /** Opens the route as the app does and starts the screen it names. */
    static <T extends Activity> T open(String route, Class<T> screen) {
        Router.setLastPath("");
        if (!new Router.RouterBuilder().url(route).context(RuntimeEnvironment.getApplication()).go()) {
            throw new AssertionError("no screen for " + route);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
