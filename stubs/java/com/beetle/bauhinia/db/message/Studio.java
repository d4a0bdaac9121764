// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): a live-room message.
package com.beetle.bauhinia.db.message;

public class Studio extends MessageContent {
    public String content;

    public Studio(String content) {
        this.content = content;
    }
}
