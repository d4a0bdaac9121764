package app.subscription;

import rx.Subscription;

/**
 * A singleton sentinel implementation of {@link Subscription} that represents
 * the unsubscribed state.
 * <p>
 * Use {@link #INSTANCE} to obtain the sole instance of this class.
 */
public enum UnsubscribedSentinel implements Subscription {
    /** The sole instance of this sentinel. */
    INSTANCE;

    /**
     * As an enum constant it has one identity for == checks; it always reports unsubscribed.
     */
    @Override
    public boolean isUnsubscribed() {
        return true;
    }

    @Override
    public void unsubscribe() {
        //nothing to do
    }
}
