// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): the conversation store, kept in memory.
package com.beetle.bauhinia.db.model;

import java.util.ArrayList;
import java.util.List;

public class ConversationDB {
    private static final ConversationDB INSTANCE = new ConversationDB();
    private final List<Conversation> conversations = new ArrayList<>();

    public static ConversationDB getInstance() {
        return INSTANCE;
    }

    /** Stores the conversation, replacing the one with the same type and cid. */
    public synchronized boolean addConversation(Conversation conversation) {
        conversations.removeIf(c -> c.type == conversation.type && c.cid == conversation.cid);
        return conversations.add(conversation);
    }

    public synchronized List<Conversation> getConversations() {
        return new ArrayList<>(conversations);
    }
}
