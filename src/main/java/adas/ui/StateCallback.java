/*
 * A one-method callback contract: notifyChanged takes no arguments and returns nothing.
 */
package adas.ui;

public interface StateCallback {
    void notifyChanged();
}
