// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of a notice row.
package com.beetle.bauhinia.db.message;

public class EBNotice extends Text.MsgBodyBean.ExtrasBean {
    public static final String TYPE = "notice";
    private boolean need_popup;
    private Boolean showBackground;
    private String content;

    public EBNotice() {
        type = TYPE;
    }

    public boolean getNeed_popup() {
        return need_popup;
    }

    public Boolean getShowBackground() {
        return showBackground;
    }

    public String getContent() {
        return content;
    }
}
