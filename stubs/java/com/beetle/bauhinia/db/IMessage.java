// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia, a customised fork served by no registry):
// one chat message as the message DBs store it.
package com.beetle.bauhinia.db;

import com.beetle.bauhinia.db.message.MessageContent;

public class IMessage {
    /** flags bit of a message whose sending failed (the read sync skips rows whose flags are 8) */
    public static final int FLAG_FAILURE = 8;
    /** flags bit of a message the IM server has received */
    public static final int FLAG_ACK = 2;

    /** row id in its message DB; 0 while the message is not stored */
    public long msgLocalID;
    public long sender;
    /** peer uid, or the group id of a group message */
    public long receiver;
    public long timestamp;
    public int flags;
    /** 0, or 1 deleted, 2 recalled (as the message DB keeps it) */
    public int stats;
    public boolean isOutgoing;
    /** id of the upload task of a file message that is not sent yet */
    public String fid;
    public MessageContent content;
    private String uuid;

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getUUID() {
        return uuid;
    }

    public void setUUID(String uuid) {
        this.uuid = uuid;
    }

    public boolean isFailure() {
        return (flags & FLAG_FAILURE) != 0;
    }
}
