package com.ch999.topic;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.ch999.jiujibase.data.BaseInfo;
import com.scorpio.mylib.Routers.Router;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import ch999.app.UI.Screens;
import shop.standin.StandInServer;

/** Helpers of the store, city and topic tests: sign in, a location fix, open a link, wait, read the screen. */
public final class TopicTesting {
    private TopicTesting() {
    }

    public static void signIn(StandInServer server) {
        server.openSession("10001", "ticket-1", "token-1");
        BaseInfo.getInstance(RuntimeEnvironment.getApplication()).signIn("10001", "ticket-1", "token-1");
    }

    /** The device's last fix: near the store "北城店". */
    public static void fix() {
        fix(25.11, 102.72);
    }

    /** The device's last fix, with the location permission granted and GPS on. */
    public static void fix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Opens the link or route (with the bundle) as the app does and starts the screen it names. */
    public static <T extends Activity> T open(String link, android.os.Bundle bundle, Class<T> screen) {
        Router.setLastPath("");
        Router.RouterBuilder builder = new Router.RouterBuilder().url(link).context(RuntimeEnvironment.getApplication());
        if (bundle != null) builder.bundle(bundle);
        if (!builder.go()) throw new AssertionError("no screen for " + link);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(screen.getName())) throw new AssertionError(intent.toString());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until done, else fails with what the screen shows. */
    public static void waitFor(Activity screen, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out: " + texts(screen) + " toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The texts on the screen, joined by "|". */
    public static String texts(Activity activity) {
        return String.join("|", Screens.texts(activity.getWindow().getDecorView()));
    }
}
