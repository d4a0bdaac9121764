// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): the base of message contents and their
// JSON form in the message DBs.
package com.beetle.bauhinia.db.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public abstract class MessageContent {
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Text.MsgBodyBean.ExtrasBean.class, new Text.ExtrasAdapter())
            .create();

    public String toJson() {
        return GSON.toJson(this);
    }

    /** The content stored under the simple class name type, or null for an unknown one. */
    public static MessageContent fromJson(String type, String json) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case "Text": return GSON.fromJson(json, Text.class);
            case "Notification": return GSON.fromJson(json, Notification.class);
            case "Studio": return GSON.fromJson(json, Studio.class);
            default: return null;
        }
    }
}
