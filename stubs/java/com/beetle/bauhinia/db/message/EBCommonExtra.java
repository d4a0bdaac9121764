// Stand-in for the GoBelieve IM kit (com.beetle.bauhinia): extras of the cards drawn in the common message bubble.
package com.beetle.bauhinia.db.message;

public abstract class EBCommonExtra extends Text.MsgBodyBean.ExtrasBean {
    private boolean useCommonMessageBackground = true;
    private boolean contentLongClickEnable = true;

    public boolean isUseCommonMessageBackground() {
        return useCommonMessageBackground;
    }

    public boolean isContentLongClickEnable() {
        return contentLongClickEnable;
    }
}
