// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): one row of the conversation list.
package com.beetle.bauhinia.db.model;

import com.beetle.bauhinia.db.IMessage;

public class Conversation {
    public int type;
    public long cid;
    /** flags: 1 pinned, 2 deleted */
    public int state;
    public String name;
    public int newConversationType;
    public String targetId;
    public String lastMsgContent;
    public long lastMsgTime;
    private IMessage message;

    public IMessage getMessage() {
        return message;
    }

    public void setMessage(IMessage message) {
        this.message = message;
    }
}
