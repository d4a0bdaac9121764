package com.ch999.im.imui.kulakeyboard.data;

/** JSON model of a common phrase of the chat keyboard; no caller reads a field yet. */
public class IMCommonWordsBean {
}
