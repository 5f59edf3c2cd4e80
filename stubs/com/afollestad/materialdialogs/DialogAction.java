// Stand-in for material-dialogs 0.9 (com.afollestad.material-dialogs:core; the served 0.9.6.0 is pre-AndroidX).
// Here: which button of a MaterialDialog was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
