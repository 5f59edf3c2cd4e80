package app.event;

import event.EventBus;

/**
 * Channel of the full-function software update: 4115 the installed software is being removed for
 * the new function set, 4116 it is done.
 */
public class SoftUpdateListener extends EventBus {
}
