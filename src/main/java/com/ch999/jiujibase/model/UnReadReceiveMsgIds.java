package com.ch999.jiujibase.model;

import java.util.List;

/** The ids of chat messages the user received and has not read yet. */
public class UnReadReceiveMsgIds {
    private List<String> msgUUID;

    public List<String> getMsgUUID() {
        return msgUUID;
    }

    public void setMsgUUID(List<String> msgUUID) {
        this.msgUUID = msgUUID;
    }
}
