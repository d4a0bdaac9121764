package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** JSON text to beans with Gson. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    /** The bean read from the text; null when the text is empty or no such JSON. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
