package com.ch999.imjiuji.model;

/** The welcome of the user's exclusive agent. */
public class IMExclusiveWelcomeBean {
    private String welcome;

    public String getWelcome() {
        return welcome;
    }
}
