package callbacks;

/** A callback without arguments. */
public interface Callback0 {
    void invoke();
}
