package callback;

/** A callback with no argument and no result. */
public interface Action {
    void invoke();
}
