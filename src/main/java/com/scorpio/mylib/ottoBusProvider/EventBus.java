package com.scorpio.mylib.ottoBusProvider;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one Otto bus. Subscribers register on the main thread; an event posted from any
 * thread reaches them on the main thread.
 */
public class EventBus extends Bus {

    private static final EventBus INSTANCE = new EventBus();

    private EventBus() {
        super(ThreadEnforcer.ANY);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    @Override
    public void post(Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> super.post(event));
        }
    }
}
