/*
 * A one-method callback contract: deliver takes no arguments and returns nothing.
 */
package adas.ui;

public interface ResultCallback {
    void deliver();
}
