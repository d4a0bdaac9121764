// Stand-in for the GoBelieve IM kit's connection to the IM server (com.beetle.im, a host reached over a socket
// in the app): a peer message is handed to the IM host over HTTP (POST <IM host>/im/peer/send, where the
// stand-in server keeps and delivers it) and the answer acks the message or fails it.
package com.beetle.im;

import android.os.Handler;
import android.os.Looper;

import com.beetle.bauhinia.db.IMessage;
import com.google.gson.JsonObject;
import com.scorpio.baselib.http.HttpClient;

import java.io.IOException;

import common.ApiUrls;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IMService {
    private static final IMService INSTANCE = new IMService();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** What became of a sent message (called on the main thread). */
    public interface SendObserver {
        void onMessageACK(IMessage msg);

        void onMessageFailure(IMessage msg);
    }

    public static IMService getInstance() {
        return INSTANCE;
    }

    /** Sends msg from the IM user from to the IM user to. */
    public void sendPeerMessage(IMessage msg, String from, String to, SendObserver observer) {
        JsonObject body = new JsonObject();
        body.addProperty("uuid", msg.getUUID());
        body.addProperty("from", from);
        body.addProperty("to", to);
        body.addProperty("timestamp", msg.timestamp);
        body.addProperty("contentType", msg.content == null ? null : msg.content.getClass().getSimpleName());
        body.addProperty("content", msg.content == null ? null : msg.content.toJson());
        Request request = new Request.Builder().url(ApiUrls.imUrl() + "/im/peer/send")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build();
        HttpClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> observer.onMessageFailure(msg));
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                main.post(() -> {
                    if (ok) observer.onMessageACK(msg);
                    else observer.onMessageFailure(msg);
                });
            }
        });
    }
}
