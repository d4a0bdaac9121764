package callback;

/** A one-argument callback that returns a value. */
public interface Callback1<T, R> {
    R invoke(T t);
}
