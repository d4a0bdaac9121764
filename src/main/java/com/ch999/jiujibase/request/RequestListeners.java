/*
 * Declares a listener with four callbacks, each taking untyped Object data.
 */
package com.ch999.jiujibase.request;

public class RequestListeners {
    public interface Listener{
        void onPrimary(Object data);
        void onSecondary(Object data);
        void onTertiary(Object data);
        void onQuaternary(Object data);
    }
}
