/*
 * Menu entries expose the sequencer event they stand for.
 */
package com.belvorix.adas.bean;

import app.docs.StateSequencer;

public interface ADASMenuItem {
    StateSequencer.SequenceEvent getMenu();
}
