package shop.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in backend's data: named collections of JSON rows ("users", "sessions", …), seeded from the
 * data file and changed by the handlers' writes. Part of the stand-in backend.
 */
public class Store {

    private final JsonObject data;

    private Store(JsonObject data) {
        this.data = data;
    }

    static Store load(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("stand-in server: no " + resource + " on the classpath");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a collection (the rows themselves: a change to one is a change of the store). */
    public synchronized List<JsonObject> all(String collection) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array(collection)) rows.add(e.getAsJsonObject());
        return rows;
    }

    /** The first row whose field has the value, or null. */
    public synchronized JsonObject find(String collection, String field, String value) {
        for (JsonElement e : array(collection)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public synchronized JsonObject insert(String collection, JsonObject row) {
        array(collection).add(row);
        return row;
    }

    /** Removes the row (as all/find return it) from the collection; false if it was not there. */
    public synchronized boolean remove(String collection, JsonObject row) {
        JsonArray rows = array(collection);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                rows.remove(i);
                return true;
            }
        }
        return false;
    }

    /** Removes the rows the test picks; answers how many went. */
    public synchronized int remove(String collection, java.util.function.Predicate<JsonObject> which) {
        JsonArray rows = array(collection);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (which.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    private JsonArray array(String collection) {
        if (!data.has(collection)) data.add(collection, new JsonArray());
        return data.getAsJsonArray(collection);
    }
}
