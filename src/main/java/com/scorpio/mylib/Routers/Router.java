package com.scorpio.mylib.Routers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import routes.Routes;

/**
 * Opens a screen for a route name ("payment") or a URL. Screens declare their routes with
 * {@code @routes.Routes} and the Application registers them once ({@link #register}); a URL pattern's
 * ":name" segments and the URL's query go into the Intent's extras, beside the caller's bundle and
 * the link itself ({@link #KEY_RAW_URL}). An http(s) URL with no native route opens
 * {@link WebActivity}; an unknown route name only logs.
 */
public class Router {

    /** Extra holding the link as it was handed to the router. */
    public static final String KEY_RAW_URL = "router_raw_url";

    private static final String TAG = "Router";
    /** The same path asked for again within this time is a repeated tap and is dropped. */
    private static final long REPEAT_MS = 500;

    private static final List<Route> routes = new ArrayList<>();
    private static String lastPath = "";
    private static long lastTime;

    /** Adds the routes the screens declare in their {@code @routes.Routes}. */
    @SafeVarargs
    public static void register(Class<? extends Activity>... screens) {
        for (Class<? extends Activity> screen : screens) {
            Routes declared = screen.getAnnotation(Routes.class);
            if (declared == null) continue;
            for (String pattern : declared.value()) {
                routes.add(new Route(pattern, screen, Arrays.asList(declared.intParams())));
            }
        }
    }

    /** Sets the path last opened; "" lets the next go() open the same path again at once. */
    public static void setLastPath(String path) {
        lastPath = path == null ? "" : path;
    }

    /** The Intent for a route name or URL, or null when nothing handles it. */
    static Intent resolve(Context context, String url) {
        int q = url.indexOf('?');
        String base = q < 0 ? url : url.substring(0, q);
        for (Route route : routes) {
            Bundle params = route.match(base);
            if (params == null) continue;
            Intent intent = new Intent(context, route.screen);
            if (q >= 0) {
                Uri uri = Uri.parse("http://query/?" + url.substring(q + 1));
                for (String name : uri.getQueryParameterNames()) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
            intent.putExtras(params);
            intent.putExtra(KEY_RAW_URL, url);
            return intent;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new Intent(context, WebActivity.class).setData(Uri.parse(url))
                    .putExtra(KEY_RAW_URL, url);
        }
        return null;
    }

    private static class Route {
        final String[] segments;
        final String host;
        final Class<? extends Activity> screen;
        final List<String> intParams;

        Route(String pattern, Class<? extends Activity> screen, List<String> intParams) {
            this.screen = screen;
            this.intParams = intParams;
            Uri uri = Uri.parse(pattern);
            if (pattern.contains("://")) {
                host = uri.getHost();
                segments = uri.getPathSegments().toArray(new String[0]);
            } else {
                host = null;
                segments = new String[]{pattern};
            }
        }

        /** The extras taken from the path when it matches, else null. */
        Bundle match(String path) {
            Bundle params = new Bundle();
            if (host == null) return segments[0].equals(path) ? params : null;
            Uri uri = Uri.parse(path);
            String scheme = uri.getScheme();
            if (!"http".equals(scheme) && !"https".equals(scheme)) return null;
            if (!host.equalsIgnoreCase(uri.getHost())) return null;
            List<String> parts = uri.getPathSegments();
            if (parts.size() != segments.length) return null;
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                String part = parts.get(i);
                if (!segment.startsWith(":")) {
                    if (!segment.equals(part)) return null;
                    continue;
                }
                String name = segment.substring(1);
                if (!intParams.contains(name)) {
                    params.putString(name, part);
                    continue;
                }
                try {
                    params.putInt(name, Integer.parseInt(part));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return params;
        }
    }

    /**
     * One navigation: a target (route name or URL), extras, and the context to start from. The
     * setters come under several names, all chaining.
     */
    public static class RouterBuilder {
        private String url;
        private Bundle bundle;
        private Context context;
        private Activity activity;
        private int requestCode = -1;

        public RouterBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RouterBuilder setUrl(String url) {
            return url(url);
        }

        public RouterBuilder withUrl(String url) {
            return url(url);
        }

        public RouterBuilder path(String path) {
            return url(path);
        }

        public RouterBuilder build(String url) {
            return url(url);
        }

        public RouterBuilder bundle(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        public RouterBuilder setBundle(Bundle bundle) {
            return bundle(bundle);
        }

        public RouterBuilder withBundle(Bundle bundle) {
            return bundle(bundle);
        }

        public RouterBuilder context(Context context) {
            this.context = context;
            return this;
        }

        public RouterBuilder setContext(Context context) {
            return context(context);
        }

        public RouterBuilder withContext(Context context) {
            return context(context);
        }

        public RouterBuilder create(Context context) {
            return context(context);
        }

        /** Starts from this Activity, for a result when a request code is set. */
        public RouterBuilder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public RouterBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /** Opens the screen; false when nothing was opened. */
        public boolean go() {
            if (TextUtils.isEmpty(url)) return false;
            long now = SystemClock.uptimeMillis();
            if (url.equals(lastPath) && now - lastTime < REPEAT_MS) return false;
            Context from = activity != null ? activity : context != null ? context : Utils.getApp();
            Intent intent = resolve(from, url);
            if (intent == null) {
                Log.w(TAG, "no route for " + url);
                return false;
            }
            lastPath = url;
            lastTime = now;
            if (bundle != null) intent.putExtras(bundle);
            if (activity != null && requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
                return true;
            }
            if (!(from instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
            return true;
        }

        public boolean navigate() {
            return go();
        }

        public boolean start() {
            return go();
        }
    }

    /** The same navigation under its other name. */
    public static class Builder extends RouterBuilder {
    }
}
