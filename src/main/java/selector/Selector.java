package selector;

/**
 * Holder of the long-value picker's callback type. CallbackRouter declares it; no picker in the
 * app calls into it, so it carries no method.
 */
public final class Selector {
    private Selector() {
    }

    public interface LongListener {
    }
}
