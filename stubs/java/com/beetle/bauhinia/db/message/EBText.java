// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a text message that can be edited again after a recall.
package com.beetle.bauhinia.db.message;

public class EBText extends Text.MsgBodyBean.ExtrasBean {
    public static final String TYPE = "text";
    private String content;

    public EBText(String content) {
        type = TYPE;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
