package app.subscription;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

/**
 * Holds one subscription at a time. UnsubscribedSentinel.INSTANCE marks the terminal state and is
 * never replaced, since every swap checks for it first and compareAndSet only succeeds against the
 * value just read.
 */
public final class SerialSubscription extends AtomicReference<Subscription> implements Subscription {

    private static final long serialVersionUID = 995205034283130269L;

    public SerialSubscription() {
        //nothing by default
    }

    public SerialSubscription(Subscription initial) {
        // The constructor uses an ordered write without a full fence.
        lazySet(initial);
    }

    /**
     * Returns the currently set subscription or {@code null}.
     * <p>
     * If the {@code SerialSubscription} is unsubscribed, an already unsubscribed subscription is returned instead.
     *
     * @return the current subscription or {@code null} if none
     */
    public Subscription current() {
        Subscription subscription = super.get();
        // Callers never see the sentinel itself; after unsubscription they get Subscriptions.unsubscribed() instead.
        return subscription == UnsubscribedSentinel.INSTANCE ? Subscriptions.unsubscribed() : subscription;
    }

    @Override
    public boolean isUnsubscribed() {
        return get() == UnsubscribedSentinel.INSTANCE;
    }

    /**
     * Replaces the underlying subscription with the given new subscription
     * but does not unsubscribe the old one.
     * @param next the new subscription, null is allowed
     * @return true if the operation succeeded, false if this subscription has been unsubscribed
     */
    public boolean replace(Subscription next) {
        for (;;) {
            Subscription current = get();

            // Once unsubscribed, next is unsubscribed here instead of being left running, and
            // nothing is stored.
            if (current == UnsubscribedSentinel.INSTANCE) {
                if (next != null) {
                    next.unsubscribe();
                }
                return false;
            }

            if (compareAndSet(current, next)) {
                return true;
            }
        }
    }

    /**
     * Replaces the underlying subscription with the given new subscription
     * but does not unsubscribe the old one.
     * <p>
     * The swap is tried only once; if it fails while this {@code SerialSubscription}
     * is still subscribed, true is returned without replacing.
     * @param next the new subscription, null is allowed
     * @return true if the operation succeeded, false if this subscription has been unsubscribed
     */
    public boolean replaceWeak(Subscription next) {
        Subscription current = get();

        if (current == UnsubscribedSentinel.INSTANCE) {
            if (next != null) {
                next.unsubscribe();
            }
            return false;
        }

        if (compareAndSet(current, next)) {
            return true;
        }

        // The single attempt lost, so re-read. If this is still subscribed, next is neither stored
        // nor unsubscribed, yet true is returned.
        current = get();

        if (current == UnsubscribedSentinel.INSTANCE) {
            if (next != null) {
                next.unsubscribe();
            }
            return false;
        }

        return true;
    }

    @Override
    public void unsubscribe() {
        // A plain read first, so an already unsubscribed instance skips the atomic write.
        if (get() != UnsubscribedSentinel.INSTANCE) {
            // getAndSet hands the previous subscription to exactly one caller, so it is
            // unsubscribed at most once under concurrent calls.
            Subscription current = getAndSet(UnsubscribedSentinel.INSTANCE);
            if (current != null && current != UnsubscribedSentinel.INSTANCE) {
                current.unsubscribe();
            }
        }
    }

    /**
     * Atomically updates the current underlying subscription to
     * the given subscription or if this {@code SerialSubscription} has been
     * unsubscribed, unsubscribes the {@code next} subscription.
     * <p>
     * If the previously contained subscription is non-null, it is unsubscribed.
     * @param next the new subscription
     * @return true if the update succeeded, false if the update didn't take place
     * because this {@code SerialSubscription} has been unsubscribed
     */
    public boolean update(Subscription next) {
        for (;;) {
            Subscription current = get();

            if (current == UnsubscribedSentinel.INSTANCE) {
                if (next != null) {
                    next.unsubscribe();
                }
                return false;
            }

            // The old subscription is unsubscribed only after the swap succeeded, outside the
            // atomic step; null means nothing was held.
            if (compareAndSet(current, next)) {
                if (current != null) {
                    current.unsubscribe();
                }
                return true;
            }
        }
    }

    /**
     * Tries once to set the given subscription without unsubscribing the old one.
     * <p>
     * If this {@code SerialSubscription} has been unsubscribed or the swap fails,
     * the {@code next} subscription is unsubscribed.
     * @param next the new subscription
     * @return true if the swap succeeded or failed because this {@code SerialSubscription}
     * got unsubscribed meanwhile; false if it was already unsubscribed or the swap lost to another change
     */
    public boolean updateWeak(Subscription next) {
        Subscription current = get();

        if (current == UnsubscribedSentinel.INSTANCE) {
            if (next != null) {
                next.unsubscribe();
            }
            return false;
        }

        if (compareAndSet(current, next)) {
            return true;
        }

        current = get();

        // Unlike replaceWeak, a lost swap always unsubscribes next, whichever change won.
        if (next != null) {
            next.unsubscribe();
        }
        return current == UnsubscribedSentinel.INSTANCE;
    }
}
