package shop.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/** One request to the stand-in server, as its handlers read it. Part of the stand-in backend. */
public class Req {

    private final RecordedRequest request;
    private final Map<String, String> pathVars;
    private final Store store;
    private final String body;
    private Map<String, String> form;

    Req(RecordedRequest request, Map<String, String> pathVars, Store store) {
        this.request = request;
        this.pathVars = pathVars;
        this.store = store;
        this.body = request.getBody().readUtf8();
    }

    public String method() {
        return request.getMethod();
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    public String body() {
        return body;
    }

    public Store store() {
        return store;
    }

    /** The path segment that stood for {name} in the registered pattern. */
    public String pathVar(String name) {
        return pathVars.get(name);
    }

    /** A query parameter, else a form field, else a top-level field of a JSON body; null when none. */
    public String param(String name) {
        String v = request.getRequestUrl().queryParameter(name);
        if (v == null) v = form().get(name);
        if (v == null && body.startsWith("{")) {
            JsonElement e = json().get(name);
            if (e != null && !e.isJsonNull()) v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return v;
    }

    /** The body as a JSON object. */
    public JsonObject json() {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** The signed-in user whose token (header Authorization) or ticket (signTicket) this request carries. */
    public JsonObject user() {
        String token = header("Authorization");
        JsonObject session = token == null || token.isEmpty() ? null : store.find("sessions", "token", token);
        String ticket = param("signTicket");
        if (session == null && ticket != null) session = store.find("sessions", "signTicket", ticket);
        return session == null ? null : store.find("users", "userId", session.get("userId").getAsString());
    }

    private Map<String, String> form() {
        if (form == null) {
            form = new HashMap<>();
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                HttpUrl parsed = HttpUrl.get("http://form/?" + body);
                for (String n : parsed.queryParameterNames()) form.put(n, parsed.queryParameter(n));
            }
        }
        return form;
    }

    /** The path variables when the segments match the pattern, else null. */
    static Map<String, String> match(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) return null;
        Map<String, String> vars = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}") && !segments[i].isEmpty()) {
                vars.put(p.substring(1, p.length() - 1), segments[i]);
            } else if (!p.equals(segments[i])) {
                return null;
            }
        }
        return vars;
    }
}
