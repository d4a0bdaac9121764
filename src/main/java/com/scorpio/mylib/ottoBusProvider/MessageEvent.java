package com.scorpio.mylib.ottoBusProvider;

/**
 * A bus message that carries only an action code.
 */
public class MessageEvent {

    private int action;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
