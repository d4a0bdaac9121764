// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): the store of group messages.
package com.beetle.bauhinia.db;

public class GroupMessageDB extends IMessageDB {
    private static final GroupMessageDB INSTANCE = new GroupMessageDB();

    private GroupMessageDB() {
        super("group_message", "group_id");
    }

    public static GroupMessageDB getInstance() {
        return INSTANCE;
    }
}
