package abbi.io.abbisdk;

/**
 * The widget holding an input, told the input's new value.
 */
public interface WidgetListener {
    void onValueChanged(Object value);
}
