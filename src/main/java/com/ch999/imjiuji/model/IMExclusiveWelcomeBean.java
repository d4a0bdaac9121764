package com.ch999.imjiuji.model;

/** JSON model of the welcome of the user's exclusive agent; no caller reads a field yet. */
public class IMExclusiveWelcomeBean {
}
