package shop.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import config.HostConfig;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the shop's backend, which is not part of this build: one OkHttp MockWebServer on 127.0.0.1
 * and a free port, answering from an in-memory Store seeded from server-data.json (stubs/server-data).
 * Handlers are registered by path; every class of the package shop.standin.endpoints that implements
 * Endpoints is found on the classpath and registers its handlers when the server is made. It answers one
 * request at a time, as one server does: no handler reads or writes the store while another request runs.
 * <p>
 * As a JUnit rule it starts the server and points HostConfig's host override at it for the test.
 */
public class StandInServer extends ExternalResource implements Closeable {

    /** Answers one request. */
    public interface Handler {
        MockResponse handle(Req req) throws Exception;
    }

    /** A module of handlers: a public class with a no-argument constructor in shop.standin.endpoints. */
    public interface Endpoints {
        void register(StandInServer server);
    }

    private static final String MODULES = "shop.standin.endpoints";

    private final MockWebServer web = new MockWebServer();
    private final Store store = Store.load("/server-data.json");
    private final List<Object[]> routes = new CopyOnWriteArrayList<>();
    private String previousHost;

    public StandInServer() {
        for (Endpoints module : modules()) module.register(this);
        web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request);
            }
        });
    }

    public StandInServer start() throws IOException {
        web.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** "http://127.0.0.1:port", no trailing "/". */
    public String url() {
        return "http://127.0.0.1:" + web.getPort();
    }

    public Store store() {
        return store;
    }

    /** A signed-in session of userId, as sign-in keeps it: requests with its ticket or token are that user's. */
    public void openSession(String userId, String signTicket, String token) {
        JsonObject session = new JsonObject();
        session.addProperty("userId", userId);
        session.addProperty("signTicket", signTicket);
        session.addProperty("token", token);
        store.insert("sessions", session);
    }

    /**
     * Answers requests whose path matches pathPattern, e.g. "/web/api/user/login/v2" or "/web/api/order/{id}"
     * ({name} stands for one path segment, read with Req.pathVar). The first registered match answers.
     */
    public void register(String pathPattern, Handler handler) {
        routes.add(new Object[]{pathPattern.replaceFirst("^/", "").split("/", -1), handler});
    }

    @Override
    public void close() throws IOException {
        web.shutdown();
    }

    @Override
    protected void before() throws Throwable {
        start();
        previousHost = HostConfig.getHostOverride();
        HostConfig.setHostOverride(url());
    }

    @Override
    protected void after() {
        // calls of this test answer within it: a late answer would run its callback in the next test's app
        okhttp3.Dispatcher calls = com.scorpio.baselib.http.HttpClient.getOkHttpClient().dispatcher();
        // twice: an answer handed on may start another call; what is still running then is cancelled (it answers nothing)
        for (int round = 0; round < 2; round++) {
            for (long end = System.currentTimeMillis() + 2000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
                Thread.yield();
            }
            if (round == 1) calls.cancelAll();
            try {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            } catch (RuntimeException ignored) {
                // a screen the test left may not take its answer any more
            }
        }
        HostConfig.setHostOverride(previousHost);
        try {
            close();
        } catch (IOException ignored) {
        }
    }

    /** No call of the app is on its way: each answer has been handed to the main looper. */
    public static boolean noCallRunning() {
        return com.scorpio.baselib.http.HttpClient.getOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    /** Runs the main looper until done holds (answers come from OkHttp's threads); fails after 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
        }
    }

    /** The envelope of a success: {"code":0,"data":data,"msg":"","userMsg":""}. */
    public static MockResponse ok(Object data) {
        return envelope(0, data, "");
    }

    /** A success carrying a message for the user. */
    public static MockResponse ok(Object data, String msg) {
        return envelope(0, data, msg);
    }

    /** The envelope of a refusal: the code (not 0) and the message, no data. */
    public static MockResponse error(int code, String msg) {
        return envelope(code, null, msg);
    }

    private static MockResponse envelope(int code, Object data, String msg) {
        Gson gson = new Gson();
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.add("data", gson.toJsonTree(data));
        body.addProperty("msg", msg);
        body.addProperty("userMsg", msg);
        return json(body.toString());
    }

    /** Any other JSON body (e.g. a "state" or "stats" envelope). */
    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private synchronized MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String[] segments = request.getRequestUrl().pathSegments().toArray(new String[0]);
        for (Object[] route : routes) {
            Map<String, String> vars = Req.match((String[]) route[0], segments);
            if (vars == null) continue;
            try {
                return ((Handler) route[1]).handle(new Req(request, vars, store));
            } catch (Exception e) {
                return error(500, "stand-in server: " + e).setResponseCode(500);
            }
        }
        return error(404, "stand-in server: no handler for " + path).setResponseCode(404);
    }

    private static List<Endpoints> modules() {
        TreeSet<String> names = new TreeSet<>();
        ClassLoader loader = StandInServer.class.getClassLoader();
        try {
            Enumeration<URL> dirs = loader.getResources(MODULES.replace('.', '/'));
            while (dirs.hasMoreElements()) {
                URL dir = dirs.nextElement();
                if (!"file".equals(dir.getProtocol())) continue;
                String[] files = new File(dir.toURI()).list();
                if (files == null) continue;
                for (String f : files) {
                    if (f.endsWith(".class") && !f.contains("$")) names.add(f.substring(0, f.length() - 6));
                }
            }
            List<Endpoints> out = new ArrayList<>();
            for (String name : names) {
                Class<?> c = Class.forName(MODULES + "." + name, true, loader);
                if (Endpoints.class.isAssignableFrom(c) && !c.isInterface()) {
                    out.add((Endpoints) c.getDeclaredConstructor().newInstance());
                }
            }
            return out;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot load " + MODULES, e);
        }
    }
}
