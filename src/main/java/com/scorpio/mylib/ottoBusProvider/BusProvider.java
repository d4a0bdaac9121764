package com.scorpio.mylib.ottoBusProvider;

/**
 * The bus under its other name: the same EventBus, so its posts reach the same subscribers.
 */
public class BusProvider {

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }
}
