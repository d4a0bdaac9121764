// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a group notice card.
package com.beetle.bauhinia.db.message;

public class EBGroupNotice extends EBCommonExtra {
    public static final String TYPE = "bulletinMsg";
    private String content;

    public EBGroupNotice() {
        type = TYPE;
    }

    public String getContent() {
        return content;
    }
}
