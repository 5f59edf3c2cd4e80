/*
 * Callback receiving an integer plus any number of further integers.
 */
package app.callbacks;

public interface IntValuesListener {
    void onValuesChanged(int i, int... values);
}
