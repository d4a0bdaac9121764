// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): the store of one-to-one messages.
package com.beetle.bauhinia.db;

public class PeerMessageDB extends IMessageDB {
    private static final PeerMessageDB INSTANCE = new PeerMessageDB();

    private PeerMessageDB() {
        super("peer_message", "peer");
    }

    public static PeerMessageDB getInstance() {
        return INSTANCE;
    }
}
