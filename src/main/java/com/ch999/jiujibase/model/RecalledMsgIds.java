package com.ch999.jiujibase.model;

import java.util.List;

/** The ids of chat messages recalled by their senders. */
public class RecalledMsgIds {
    private List<String> msgUUIDs;

    public List<String> getMsgUUIDs() {
        return msgUUIDs;
    }

    public void setMsgUUIDs(List<String> msgUUIDs) {
        this.msgUUIDs = msgUUIDs;
    }
}
