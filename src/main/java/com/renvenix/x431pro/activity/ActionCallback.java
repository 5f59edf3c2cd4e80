/*
 * Declares a single action with no arguments and no result, run through execute.
 */
package com.renvenix.x431pro.activity;

public interface ActionCallback {
    void execute();
}
