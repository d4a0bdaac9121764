// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): remembers which messages failed to send,
// per user, so that the chat rows can offer a resend.
package com.beetle.bauhinia.controller;

import java.util.HashSet;
import java.util.Set;

public class ImChatItemControllerBase {
    private static final Set<String> sendFailed = new HashSet<>();

    public static synchronized void markSendFail(String msgLocalId, String userId) {
        sendFailed.add(userId + "/" + msgLocalId);
    }

    /** Drops the send-fail mark of the message; true when it had one. */
    public static synchronized boolean checkAndRemoveSendFail(String msgLocalId, String userId) {
        return sendFailed.remove(userId + "/" + msgLocalId);
    }
}
