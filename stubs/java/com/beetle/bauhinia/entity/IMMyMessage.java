// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): JSON model of a message of the server's chat history.
package com.beetle.bauhinia.entity;

public class IMMyMessage {
    private String msgUUID;
    private String fromUser;
    private String toUser;
    /** the content's kind ("Text", "Notification") and its JSON, as the message DBs keep them */
    private String contentType;
    private String content;
    private long timestamp;

    public String getMsgUUID() {
        return msgUUID;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
