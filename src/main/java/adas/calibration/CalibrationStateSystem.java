/*
 * Holds nineteen integer codes for calibration view states as an immutable value object. They
 * cover general target states, ready/warn pairs with fl, fr, rl and rr suffixes, three camera
 * states, and connected, ready, success, fail and warn states. The constructor sets every field
 * once, and equals, hashCode and toString each walk the fields in the constructor's order rather
 * than the declaration order. A field that is added, removed or moved must be changed in the
 * constructor and all three methods together. Otherwise equal objects could hash differently or
 * print under the wrong label.
 */
package adas.calibration;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.q0_2;

import java.util.HashMap;

import androidx.compose.runtime.internal.LiveLiteralKt;

public final class CalibrationStateSystem {
    /**
     * Fields are declared alphabetically, but the constructor and every method use another order.
     * It runs none, ready, warn, then the ready/warn pair for each of fl, fr, rl and rr, then
     * camera disable, enable and warn, then connected, ready, success, fail and warn.
     */
    public final int cameraStateDisable;
    public final int cameraStateEnable;
    public final int cameraStateWarn;
    /**
     * The five state fields share their suffixes with the color fields of CalibrationColorSystem.
     * Nothing in either class links the two, so they are separate values.
     */
    public final int stateConnected;
    public final int stateFail;
    public final int stateReady;
    public final int stateSuccess;
    public final int stateWarn;
    public final int targetStateNone;
    public final int targetStateReady;
    public final int targetStateReadyFl;
    public final int targetStateReadyFr;
    public final int targetStateReadyRl;
    public final int targetStateReadyRr;
    public final int targetStateWarn;
    public final int targetStateWarnFl;
    public final int targetStateWarnFr;
    public final int targetStateWarnRl;
    public final int targetStateWarnRr;

    static {
        // Forces initialization of LiveLiteralKt
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
    }

    /**
     * All nineteen parameters are int, so a swapped pair still compiles. Call sites must follow
     * this order exactly, with ready before warn in each suffixed pair.
     */
    public CalibrationStateSystem(int targetStateNone, int targetStateReady, int targetStateWarn, int targetStateReadyFl, int targetStateWarnFl, int targetStateReadyFr, int targetStateWarnFr, int targetStateReadyRl, int targetStateWarnRl, int targetStateReadyRr, int targetStateWarnRr, int cameraStateDisable, int cameraStateEnable, int cameraStateWarn, int stateConnected, int stateReady, int stateSuccess, int stateFail, int stateWarn) {
        this.targetStateNone = targetStateNone;
        this.targetStateReady = targetStateReady;
        this.targetStateWarn = targetStateWarn;
        this.targetStateReadyFl = targetStateReadyFl;
        this.targetStateWarnFl = targetStateWarnFl;
        this.targetStateReadyFr = targetStateReadyFr;
        this.targetStateWarnFr = targetStateWarnFr;
        this.targetStateReadyRl = targetStateReadyRl;
        this.targetStateWarnRl = targetStateWarnRl;
        this.targetStateReadyRr = targetStateReadyRr;
        this.targetStateWarnRr = targetStateWarnRr;
        // The three camera codes are plain ints. Nothing here checks that they differ from each
        // other or from any other code in the object.
        this.cameraStateDisable = cameraStateDisable;
        this.cameraStateEnable = cameraStateEnable;
        this.cameraStateWarn = cameraStateWarn;
        this.stateConnected = stateConnected;
        this.stateReady = stateReady;
        this.stateSuccess = stateSuccess;
        this.stateFail = stateFail;
        this.stateWarn = stateWarn;
    }

    @Override
    public final boolean equals(Object o) {
        // A reference match returns true at once. Null or any other type fails the instanceof test
        // and returns false.
        if (this == o) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return true;
        }
        if (!(o instanceof CalibrationStateSystem)) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        CalibrationStateSystem other = (CalibrationStateSystem) o;
        // Each field is compared with == in constructor order, and the first mismatch returns
        // false. true therefore means that all nineteen codes are equal.
        if (this.targetStateNone != other.targetStateNone) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateReady != other.targetStateReady) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateWarn != other.targetStateWarn) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateReadyFl != other.targetStateReadyFl) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateWarnFl != other.targetStateWarnFl) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateReadyFr != other.targetStateReadyFr) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateWarnFr != other.targetStateWarnFr) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateReadyRl != other.targetStateReadyRl) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateWarnRl != other.targetStateWarnRl) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateReadyRr != other.targetStateReadyRr) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.targetStateWarnRr != other.targetStateWarnRr) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.cameraStateDisable != other.cameraStateDisable) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.cameraStateEnable != other.cameraStateEnable) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.cameraStateWarn != other.cameraStateWarn) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.stateConnected != other.stateConnected) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.stateReady != other.stateReady) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.stateSuccess != other.stateSuccess) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.stateFail != other.stateFail) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        if (this.stateWarn != other.stateWarn) {
            boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
            return false;
        }
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        return true;
    }

    @Override
    public final int hashCode() {
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // Folds the fields as h = h*31 + next in constructor order, starting from targetStateNone.
        // Example: with stateFail = 1, stateWarn = 2 and every other field 0, the earlier terms
        // stay 0, stateFail gives 1*31 = 31, and adding stateWarn yields 33. targetStateNone is
        // multiplied by 31 eighteen times, so large values wrap in int arithmetic. Equal objects
        // still hash alike because the same fields feed the same fold.
        return (((((((((((((((((((((((((((((((((((this.targetStateNone * 31) + this.targetStateReady) * 31) + this.targetStateWarn) * 31) + this.targetStateReadyFl) * 31) + this.targetStateWarnFl) * 31) + this.targetStateReadyFr) * 31) + this.targetStateWarnFr) * 31) + this.targetStateReadyRl) * 31) + this.targetStateWarnRl) * 31) + this.targetStateReadyRr) * 31) + this.targetStateWarnRr) * 31) + this.cameraStateDisable) * 31) + this.cameraStateEnable) * 31) + this.cameraStateWarn) * 31) + this.stateConnected) * 31) + this.stateReady) * 31) + this.stateSuccess) * 31) + this.stateFail) * 31) + this.stateWarn;
    }

    @Override
    public final String toString() {
        // Each q0_2.appendAll call gets one field value followed by the label of the next field, so labels
        // run one step ahead of values. target_state_none= is appended directly, and stateWarn
        // goes to d0_2.appendToString with the closing ")". Inserting a field means changing two neighbouring
        // calls.
        StringBuilder builder = new StringBuilder();
        boolean cache = LiveLiteralKt.isLiveLiteralsEnabled();
        // The printed name is WA939CalibrationViewSystem and the labels are snake_case, not the
        // Java class or field names. Anything searching or parsing this text must match these
        // strings.
        builder.append("WA939CalibrationViewSystem(");
        // The first field has no earlier appendAll call to carry its label, which is why it gets
        // this separate append.
        builder.append("target_state_none=");
        q0_2.appendAll(builder, this.targetStateNone, ", ", "target_state_ready=");
        q0_2.appendAll(builder, this.targetStateReady, ", ", "target_state_warn=");
        q0_2.appendAll(builder, this.targetStateWarn, ", ", "target_state_ready_fl=");
        q0_2.appendAll(builder, this.targetStateReadyFl, ", ", "target_state_warn_fl=");
        q0_2.appendAll(builder, this.targetStateWarnFl, ", ", "target_state_ready_fr=");
        q0_2.appendAll(builder, this.targetStateReadyFr, ", ", "target_state_warn_fr=");
        q0_2.appendAll(builder, this.targetStateWarnFr, ", ", "target_state_ready_rl=");
        q0_2.appendAll(builder, this.targetStateReadyRl, ", ", "target_state_warn_rl=");
        q0_2.appendAll(builder, this.targetStateWarnRl, ", ", "target_state_ready_rr=");
        q0_2.appendAll(builder, this.targetStateReadyRr, ", ", "target_state_warn_rr=");
        q0_2.appendAll(builder, this.targetStateWarnRr, ", ", "camera_state_disable=");
        q0_2.appendAll(builder, this.cameraStateDisable, ", ", "camera_state_enable=");
        q0_2.appendAll(builder, this.cameraStateEnable, ", ", "camera_state_warn=");
        q0_2.appendAll(builder, this.cameraStateWarn, ", ", "state_connected=");
        q0_2.appendAll(builder, this.stateConnected, ", ", "state_ready=");
        q0_2.appendAll(builder, this.stateReady, ", ", "state_success=");
        q0_2.appendAll(builder, this.stateSuccess, ", ", "state_fail=");
        q0_2.appendAll(builder, this.stateFail, ", ", "state_warn=");
        return d0_2.appendToString(builder, this.stateWarn, ")");
    }
}
