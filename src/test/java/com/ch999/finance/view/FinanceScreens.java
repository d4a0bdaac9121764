/*
 * Shared helpers for the finance view tests. They sign a user in on both server and client, find
 * views by visible text or input hint, click and type, and wait for a page's message. A target
 * activity is opened by clicking an entry and building whatever activity that click started.
 * Waiting works by repeatedly idling the main looper until a condition holds or 20 seconds pass,
 * so asynchronous answers get delivered. All lookups walk the view tree depth-first and use the
 * first match.
 */
package com.ch999.finance.view;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ch999.jiujibase.data.BaseInfo;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import shop.standin.StandInServer;

/** Drives the finance screens in tests: sign-in, opening the screen an action starts, clicks, waiting for answers. */
final class FinanceScreens {
    private FinanceScreens() {
    }

    static void signIn(StandInServer server) {
        // The server session and the client's BaseInfo get the same user, ticket and token, so the
        // client's requests are accepted.
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).signIn("10001", "ticket-1", "token-1");
    }

    static void await(BooleanSupplier done) {
        await(done, () -> "no answer");
    }

    static void await(BooleanSupplier done, java.util.function.Supplier<String> what) {
        // Each pass idles the main looper so posted callbacks run, then checks a 20-second
        // wall-clock limit. On timeout the error carries what.get(), such as the page's current
        // message.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError(what.get());
        }
    }

    static String message(FinancePage page) {
        return page.getMessage().toString();
    }

    /** Waits until the page's message contains the text. */
    static void awaitMessage(FinancePage page, String text) {
        await(() -> message(page).contains(text), () -> message(page));
    }

    static View find(View view, String text) {
        // EditTexts are skipped so typed input never matches a label; only the exact full text
        // counts.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void click(View root, String text) {
        // No match means find returns null, so a missing label fails the test with a
        // NullPointerException here.
        find(root, text).performClick();
    }

    /** Clicks the action button with the text (the page title may read the same). */
    static void clickAction(View view, String text) {
        // Only Buttons match, and the walk does not stop at the first hit, so every button with
        // the text is clicked.
        if (view instanceof android.widget.Button && text.equals(((TextView) view).getText().toString())) view.performClick();
        else if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) clickAction(((ViewGroup) view).getChildAt(i), text);
    }

    static void type(View root, String hint, String value) {
        // When no input has the hint, nothing is typed and no error is raised.
        find(root, hint, value);
    }

    private static boolean find(View view, String hint, String value) {
        // String.valueOf turns a null hint into "null" instead of throwing, so unhinted inputs are
        // just skipped.
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            ((EditText) view).setText(value);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (find(((ViewGroup) view).getChildAt(i), hint, value)) return true;
            }
        }
        return false;
    }

    /** The text of the input with the hint, or null. */
    static String value(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) return ((EditText) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = value(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the action and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A open(Activity from, View root, String action) throws Exception {
        click(root, action);
        // getNextStartedActivity takes the next recorded intent from the source activity. The
        // target class is loaded by the component's name, and the unchecked cast trusts the
        // caller's type.
        Intent next = shadowOf(from).getNextStartedActivity();
        return (A) Robolectric.buildActivity((Class<A>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }
}
