// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): a text message whose body carries typed
// extras (cards, notices, menus...). The extras' "type" picks their class when the JSON is read.
package com.beetle.bauhinia.db.message;

import com.beetle.bauhinia.db.IMessage;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class Text extends MessageContent {
    public MsgBodyBean msg_body;
    private String from_id;
    private String target_id;
    private String target_type;

    public Text(MsgBodyBean msg_body) {
        this.msg_body = msg_body;
    }

    public String getFrom_id() {
        return from_id == null ? "" : from_id;
    }

    public String getTarget_id() {
        return target_id == null ? "" : target_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    /** sender and receiver (IM user names) and the receiver's kind */
    public void setTarget(String from_id, String target_id, String target_type) {
        this.from_id = from_id;
        this.target_id = target_id;
        this.target_type = target_type;
    }

    public static boolean checkIsTextAndExtraNotNull(IMessage msg) {
        return msg != null && msg.content instanceof Text && ((Text) msg.content).msg_body != null
                && ((Text) msg.content).msg_body.getExtras() != null;
    }

    /** The extras the message holds (the same object), or null. */
    public static MsgBodyBean.ExtrasBean parserExtras(IMessage msg) {
        return checkIsTextAndExtraNotNull(msg) ? ((Text) msg.content).msg_body.getExtras() : null;
    }

    public static MsgBodyBean parseMsgBodyBean(JsonObject json) {
        return GSON.fromJson(json, MsgBodyBean.class);
    }

    public static class MsgBodyBean {
        /** 0 text, 1 image, 2 voice, 6 video */
        public int msg_type;
        public String content;
        public String url;
        public String thumb;
        public long size;
        public int width;
        public int height;
        public long duration;
        private ExtrasBean extras;

        public ExtrasBean getExtras() {
            return extras;
        }

        public void setExtras(ExtrasBean extras) {
            this.extras = extras;
        }

        public static class ExtrasBean {
            protected String type;
            private List<String> atUserId;

            public String getType() {
                return type;
            }

            public List<String> getAtUserId() {
                return atUserId;
            }
        }
    }

    /** Writes extras with all fields of their class and reads them back as the class of their type. */
    static final class ExtrasAdapter implements JsonSerializer<MsgBodyBean.ExtrasBean>,
            JsonDeserializer<MsgBodyBean.ExtrasBean> {
        private static final Gson PLAIN = new Gson();
        private static final Map<String, Class<? extends MsgBodyBean.ExtrasBean>> TYPES = Map.of(
                EBText.TYPE, EBText.class, EBNotice.TYPE, EBNotice.class,
                EBGroupNotice.TYPE, EBGroupNotice.class, EBLogistics.TYPE, EBLogistics.class,
                EBQuote.TYPE, EBQuote.class, EBLocalSelfServiceList.TYPE, EBLocalSelfServiceList.class,
                EBBotMenu.TYPE, EBBotMenu.class, EBOrderReadySend.TYPE, EBOrderReadySend.class);

        @Override
        public JsonElement serialize(MsgBodyBean.ExtrasBean src, Type t, JsonSerializationContext ctx) {
            return PLAIN.toJsonTree(src, src.getClass());
        }

        @Override
        public MsgBodyBean.ExtrasBean deserialize(JsonElement json, Type t, JsonDeserializationContext ctx) {
            JsonElement type = json.isJsonObject() ? json.getAsJsonObject().get("type") : null;
            Class<? extends MsgBodyBean.ExtrasBean> cls =
                    type == null || type.isJsonNull() ? null : TYPES.get(type.getAsString());
            return PLAIN.fromJson(json, cls != null ? cls : MsgBodyBean.ExtrasBean.class);
        }
    }
}
