/*
 * Maps a sequencer event to the string resource used as its menu button label, or to null when
 * that event has no label here. Several events share one label, such as the three start variants
 * and the three restart variants. The switch covers the enum case by case and throws for any value
 * it does not list.
 */
package com.belvorix.adas;

import app.docs.StateSequencer;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class MenuTitleKt {

    /**
     * Returns a resource id to pass to getString, or null; callers must handle null, because
     * events such as PAUSE, DONE or GUIDE have no label from this mapping.
     */
    public static final Integer getMenuTitleRes(StateSequencer.SequenceEvent sequenceEvent) {
        Intrinsics.checkNotNullParameter(sequenceEvent, "<this>");
        int res;
        switch (sequenceEvent) {
            case EXIT:
                res = R.string.adas_exit;
                break;
            // START, START_ROLLING and START_MAIN_PIN all show the same start label, so the button
            // text cannot tell them apart.
            case START:
            case START_ROLLING:
            case START_MAIN_PIN:
                res = R.string.adas_start;
                break;
            case STOP:
                res = R.string.adas_stop;
                break;
            case RESET:
                res = R.string.adas_reset;
                break;
            // The three restart events, including calibration and rolling restarts, share one
            // restart label.
            case RESTART:
            case RESTART_CALIB:
            case RESTART_ROLLING:
                res = R.string.adas_restart;
                break;
            case SKIP:
                res = R.string.adas_skip;
                break;
            // The events named A, B and C each get their own button label resource.
            case A:
                res = R.string.adas_btn_a;
                break;
            case B:
                res = R.string.adas_btn_b;
                break;
            case C:
                res = R.string.adas_btn_c;
                break;
            case PAUSE:
                // Each null return means no label is provided for this event.
                return null;
            case RESUME:
                return null;
            case SETTINGS:
                return null;
            case MORE:
                return null;
            case DONE:
                return null;
            case REDO:
                return null;
            case PREV:
                res = R.string.adas_prev;
                break;
            case NEXT:
                res = R.string.adas_next;
                break;
            case GUIDE:
                return null;
            case PANEL:
                return null;
            case CANCEL:
                res = R.string.adas_cancel;
                break;
            case ALIGN:
                res = R.string.adas_btn_align;
                break;
            case AUTO_ALIGN:
                res = R.string.adas_btn_auto_align;
                break;
            case RESET_HEIGHT:
                res = R.string.adas_btn_reset_height;
                break;
            case CONFIRM:
                res = R.string.adas_confirm;
                break;
            case SCANNING:
                // The int cast changes nothing, because R.string constants are already ints.
                res = (int) R.string.adas_start_scan;
                break;
            case ACTIVATE:
                res = (int) R.string.adas_activate;
                break;
            case UN_ACTIVATE:
                return null;
            case DOWNLOAD:
                res = R.string.adas_download;
                break;
            case ONE_CLICK_UPGRADE:
                return null;
            case FEEDBACK:
                return null;
            case START_CALIB:
                res = R.string.adas_start_calibration;
                break;
            case TARGET_FOLLOW:
                res = R.string.adas_target_follow;
                break;
            case START_MEAS:
                res = R.string.adas_start_measure;
                break;
            case START_TARGET_DISTANCE:
                res = R.string.adas_start_target_distance;
                break;
            case RESTART_TARGET_DISTANCE:
                res = R.string.adas_restart_target_distance;
                break;
            // WIFI_SAVE is labelled with the connect string rather than a save string.
            case WIFI_SAVE:
                res = R.string.adas_connect;
                break;
            default:
                // Reached only for an enum value with no case above, for example one added to
                // SequenceEvent later; the method then throws rather than returning a default.
                throw new NoWhenBranchMatchedException();
        }
        return res;
    }

}
