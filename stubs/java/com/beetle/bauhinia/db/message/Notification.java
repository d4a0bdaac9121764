// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): a system notice shown in the chat.
package com.beetle.bauhinia.db.message;

public class Notification extends MessageContent {
    public String description;

    public Notification(String description) {
        this.description = description;
    }
}
