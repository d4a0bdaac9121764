package com.ch999.jiujibase.data;

import java.util.List;

/** The ids of chat messages the user has not read yet. */
public class UnReadMsgIds {
    private List<String> msgUUID;

    public List<String> getMsgUUID() {
        return msgUUID;
    }

    public void setMsgUUID(List<String> msgUUID) {
        this.msgUUID = msgUUID;
    }
}
