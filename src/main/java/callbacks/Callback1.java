package callbacks;

/** A callback with one argument and a result. */
public interface Callback1<T, R> {
    R invoke(T value);
}
