package com.ch999.im.imui.kulakeyboard.data;

/** A common phrase of the chat keyboard. */
public class IMCommonWordsBean {
    private String content;

    public String getContent() {
        return content;
    }
}
