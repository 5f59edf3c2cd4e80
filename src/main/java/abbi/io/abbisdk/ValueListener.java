package abbi.io.abbisdk;

/**
 * Told when an input's value changes.
 */
public interface ValueListener {
    void onInputChanged(ValidatedInput input);
}
