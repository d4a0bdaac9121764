// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): walks the messages a message DB read.
package com.beetle.bauhinia.db;

import java.util.Iterator;
import java.util.List;

public class MessageIterator {
    private final Iterator<IMessage> rows;

    MessageIterator(List<IMessage> rows) {
        this.rows = rows.iterator();
    }

    /** The next message, or null at the end. */
    public IMessage next() {
        return rows.hasNext() ? rows.next() : null;
    }
}
