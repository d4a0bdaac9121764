package function;

/**
 * A one-argument callback that returns a value (Kotlin's Function1 for Java lambdas).
 */
public interface Callback1<P, R> {
    R invoke(P param);
}
