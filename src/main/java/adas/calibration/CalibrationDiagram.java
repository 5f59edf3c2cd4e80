package adas.calibration;

import a0.c_2$h;
import a0.m0_2;
import a0.z_2;

import kotlin.Unit;

import abbi.io.abbisdk.c0_2;

import alignment.message.CalibrationStateMsg;

import androidx.compose.ui.node.c_2$a_2$a;
import androidx.compose.ui.node.c_2$a_2$d;
import androidx.compose.ui.node.c_2$a_2$f;
import androidx.compose.ui.platform.v0_2;

import c1.w_2;

import k0.d3_2;
import k0.g2_2;
import k0.h3_2;
import k0.i2_2;
import k0.o1_2;
import k0.u_2;
import k0.v_2;

import p1.e0_2;

import app.hover.b0_2;

import app.util6.e2_2;

import y1.a0_2;

/**
 * Draws the calibration screen: one tile per camera position (icon, title, state image, result
 * row) and the outer layout that holds all the tiles.
 */
public final class CalibrationDiagram {
    /**
     * drawCameraPosition reads this with composer.m and casts the result to
     * CalibrationColorSystem, so ThemeColorsFactory must keep producing that type.
     */
    public static final d3_2 LocalCalibrationColors;
    /**
     * Read the same way and cast to CalibrationStateSystem, both here and in the legend in
     * CalibrationContent.
     */
    public static final d3_2 LocalCalibrationDrawables;

    static {
        ThemeColorsFactory colorsFactory = ThemeColorsFactory.INSTANCE;
        LocalCalibrationColors = new d3_2<>(colorsFactory);
        DrawableSetFactory drawablesFactory = DrawableSetFactory.INSTANCE;
        LocalCalibrationDrawables = new d3_2<>(drawablesFactory);
    }

    /**
     * Draws the tile for one position. A null position fails at the first switch. A null message,
     * or a state of 2, leaves the tile without a result: it shows the neutral image and no
     * pass/fail row. State 1 means prepared and shows the ready image and pass text. Any other
     * value, e.g. 0 or 3, shows the warn image and fail text.
     */
    public static final void drawCameraPosition(CameraPosition position, CalibrationStateMsg calibrationStateMsg,
            k0.j_2 parentComposer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "position");
        k0.j_2 composer = parentComposer.h(-1313336577);
        CalibrationColorSystem colors = (CalibrationColorSystem) composer.m(LocalCalibrationColors);
        CalibrationStateSystem drawables = (CalibrationStateSystem) composer.m(LocalCalibrationDrawables);
        Integer zero = 0;
        Boolean posIsPrepare;
        if (calibrationStateMsg != null) {
            byte state;
            // Each CameraPosition has its own state byte in the message. A new constant needs a
            // case in all four switches in this method, or drawing it throws.
            switch (position) {
                case LF:
                    state = calibrationStateMsg.lfState;
                    break;
                case RF:
                    state = calibrationStateMsg.rfState;
                    break;
                case LR:
                    state = calibrationStateMsg.lrState;
                    break;
                case RR:
                    state = calibrationStateMsg.rrState;
                    break;
                case CALIB:
                    state = calibrationStateMsg.calibState;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // 2 marks a position without a reported state
            Number reported = state;
            if (state == 2) {
                reported = null;
            }
            // Only 1 maps to true. There is no separate warn value: everything that is neither 1
            // nor 2 is false.
            if (reported != null) {
                posIsPrepare = reported.byteValue() == 1;
            } else {
                posIsPrepare = null;
            }
        } else {
            posIsPrepare = null;
        }
        androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_2.b;
        // The position itself is the key here. ConstraintSetBuilder registers the same five
        // CameraPosition values, so the tile is placed by the constraint held under that key.
        androidx.compose.ui.e_2 positionModifier = androidx.compose.ui.layout.a_2.b(position);
        // Every y call opened in this method is matched by a P call below, in reverse order. A
        // branch that adds a y must add its own P inside the same branch.
        composer.y(-483455358);
        e0_2 columnPolicy = a0.k_2.a(a0.c_2.c, w0.a_2.a_3.i, composer);
        composer.y(-1323940314);
        int columnKeyHash = composer.M();
        v_2 columnLocals = composer.o();
        androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> columnContent = p1.s_2.c(positionModifier);
        if (!(composer.j() instanceof k0.d_2)) {
            e2_2.y();
            throw null;
        }
        composer.F();
        if (composer.f()) {
            composer.l(nodeFactory);
        } else {
            composer.p();
        }
        c_2$a_2$d setMeasurePolicy = androidx.compose.ui.node.c_2.a_2.f_4;
        h3_2.a(composer, columnPolicy, setMeasurePolicy);
        c_2$a_2$f setLocalMap = androidx.compose.ui.node.c_2.a_2.e_4;
        h3_2.a(composer, columnLocals, setLocalMap);
        c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
        if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), columnKeyHash)) {
            c0_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash);
        }
        i2_2 columnUpdater = new i2_2<>(composer);
        columnContent.invoke(columnUpdater, composer, zero);
        composer.y(2058660585);
        w0.b_2.b_3 centerVertically = w0.a_2.a_3.h;
        composer.y(693286680);
        c_2$h rowArrangement = a0.c_2.b;
        e0_2 titlePolicy = m0_2.a(rowArrangement, centerVertically, composer);
        composer.y(-1323940314);
        int titleKeyHash = composer.M();
        v_2 titleLocals = composer.o();
        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> titleContent = p1.s_2.c(modifier);
        if (!(composer.j() instanceof k0.d_2)) {
            e2_2.y();
            throw null;
        }
        composer.F();
        if (composer.f()) {
            composer.l(nodeFactory);
        } else {
            composer.p();
        }
        if (z_2.o(composer, titlePolicy, setMeasurePolicy, composer, titleLocals, setLocalMap)
                || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), titleKeyHash)) {
            c0_2.j(titleKeyHash, composer, titleKeyHash, setKeyHash);
        }
        i2_2 titleUpdater = new i2_2<>(composer);
        titleContent.invoke(titleUpdater, composer, zero);
        composer.y(2058660585);
        // The camera enable icon sits before the title whatever the state.
        b0_2.a(v1.b_2.a(drawables.cameraEnable, composer), null, null, null, null, 0.0F, null, composer, 56, 124);
        // Every spacer in this method uses this value, both beside the icons and above and below
        // the state image. Changing it shifts all of them together.
        float spacing = (float) 6.67;
        fn.c_2.c(androidx.compose.foundation.layout.g_2.l(modifier, spacing), composer);
        int titleRes;
        switch (position) {
            case LF:
                titleRes = com.belvorix.adas.R.string.adas_939_camera_lf;
                break;
            case RF:
                titleRes = com.belvorix.adas.R.string.adas_939_camera_rf;
                break;
            case LR:
                titleRes = com.belvorix.adas.R.string.adas_939_camera_lr;
                break;
            case RR:
                titleRes = com.belvorix.adas.R.string.adas_939_camera_rr;
                break;
            case CALIB:
                titleRes = com.belvorix.adas.R.string.adas_939_camera_calib;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        // The title colour and size 16 are fixed. The state row instead uses theme colours and
        // size 15.
        i0.w_2.b(en.b_2.M(titleRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                null, new a0_2(w_2.c(4281545523L), m00.a_2.c1(16), null, 0L, 16777212), composer, 0, 0, 32766);
        // Closes the title row. P, endNode, P, P undo that row's opening calls in reverse.
        composer.P();
        composer.endNode();
        composer.P();
        composer.P();
        fn.c_2.c(androidx.compose.foundation.layout.g_2.e(modifier, spacing), composer);
        int state;
        // A null result keeps the neutral image, even for CALIB. True and false pick the
        // per-position ready or warn image.
        if (posIsPrepare == null) {
            state = drawables.stateNone;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.TRUE)) {
            switch (position) {
                case LF:
                    state = drawables.lfReady;
                    break;
                case RF:
                    state = drawables.rfReady;
                    break;
                case LR:
                    state = drawables.lrReady;
                    break;
                case RR:
                    state = drawables.rrReady;
                    break;
                case CALIB:
                    state = drawables.calibReady;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.FALSE)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            switch (position) {
                case LF:
                    state = drawables.lfWarn;
                    break;
                case RF:
                    state = drawables.rfWarn;
                    break;
                case LR:
                    state = drawables.lrWarn;
                    break;
                case RR:
                    state = drawables.rrWarn;
                    break;
                case CALIB:
                    state = drawables.calibWarn;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        f1.b_2 statePainter = v1.b_2.a(state, composer);
        CameraPosition calib = CameraPosition.CALIB;
        float width;
        float height;
        // CALIB is drawn smaller, at 106 by 80. The other four positions use 177.33 by 133.33.
        if (position == calib) {
            width = 106;
            height = 80;
        } else {
            width = (float) 177.33;
            height = (float) 133.33;
        }
        b0_2.a(statePainter, null, androidx.compose.foundation.layout.g_2.j(modifier, width, height), null, null,
                0.0F, null, composer, 56, 120);
        fn.c_2.c(androidx.compose.foundation.layout.g_2.e(modifier, spacing), composer);
        // Each outcome opens y with its own key (pass, fail, non-boolean and null), so the
        // branches stay apart. The P right after this block closes whichever one was opened.
        stateRow:
        {
            if (posIsPrepare != null) {
                String stateText;
                a0_2 stateStyle;
                if (kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.TRUE)) {
                    composer.y(1598242635);
                    composer.y(693286680);
                    e0_2 statePolicy = m0_2.a(rowArrangement, centerVertically, composer);
                    composer.y(-1323940314);
                    int stateKeyHash = composer.M();
                    v_2 stateLocals = composer.o();
                    kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> stateContent =
                            p1.s_2.c(modifier);
                    if (!(composer.j() instanceof k0.d_2)) {
                        e2_2.y();
                        throw null;
                    }
                    composer.F();
                    if (composer.f()) {
                        composer.l(nodeFactory);
                    } else {
                        composer.p();
                    }
                    if (z_2.o(composer, statePolicy, setMeasurePolicy, composer, stateLocals, setLocalMap)
                            || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), stateKeyHash)) {
                        c0_2.j(stateKeyHash, composer, stateKeyHash, setKeyHash);
                    }
                    i2_2 stateUpdater = new i2_2<>(composer);
                    stateContent.invoke(stateUpdater, composer, zero);
                    composer.y(2058660585);
                    b0_2.a(v1.b_2.a(drawables.passIcon, composer), null, null, null, null, 0.0F, null, composer, 56,
                            124);
                    fn.c_2.c(androidx.compose.foundation.layout.g_2.l(modifier, spacing), composer);
                    // CALIB shows its own pass wording. The other positions show the target ready
                    // wording.
                    stateText = en.b_2.M(position == calib ? com.belvorix.adas.R.string.adas_939_calib_state_pass
                            : com.belvorix.adas.R.string.adas_939_target_state_ready, composer);
                    stateStyle = new a0_2(colors.successColor, m00.a_2.c1(15), null, 0L, 16777212);
                } else {
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.FALSE)) {
                        composer.y(1598243981);
                        break stateRow;
                    }
                    composer.y(1598243318);
                    composer.y(693286680);
                    e0_2 statePolicy = m0_2.a(rowArrangement, centerVertically, composer);
                    composer.y(-1323940314);
                    int stateKeyHash = composer.M();
                    v_2 stateLocals = composer.o();
                    kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> stateContent =
                            p1.s_2.c(modifier);
                    if (!(composer.j() instanceof k0.d_2)) {
                        e2_2.y();
                        throw null;
                    }
                    composer.F();
                    if (composer.f()) {
                        composer.l(nodeFactory);
                    } else {
                        composer.p();
                    }
                    if (z_2.o(composer, statePolicy, setMeasurePolicy, composer, stateLocals, setLocalMap)
                            || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), stateKeyHash)) {
                        c0_2.j(stateKeyHash, composer, stateKeyHash, setKeyHash);
                    }
                    i2_2 stateUpdater = new i2_2<>(composer);
                    stateContent.invoke(stateUpdater, composer, zero);
                    composer.y(2058660585);
                    b0_2.a(v1.b_2.a(drawables.failIcon, composer), null, null, null, null, 0.0F, null, composer, 56,
                            124);
                    fn.c_2.c(androidx.compose.foundation.layout.g_2.l(modifier, spacing), composer);
                    // Likewise, CALIB gets its own fail wording and the others get the target warn
                    // wording.
                    stateText = en.b_2.M(position == calib ? com.belvorix.adas.R.string.adas_939_calib_state_fail
                            : com.belvorix.adas.R.string.adas_939_target_state_warn, composer);
                    stateStyle = new a0_2(colors.errorColor, m00.a_2.c1(15), null, 0L, 16777212);
                }
                i0.w_2.b(stateText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, stateStyle,
                        composer, 0, 0, 32766);
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
            } else {
                composer.y(1598242612);
            }
        }
        // The first P closes the state-row branch key. The rest close the outer column.
        composer.P();
        composer.P();
        composer.endNode();
        composer.P();
        composer.P();
        // When composer.k() returns a scope, it is given a callback that reruns this method with
        // the same position and message. The callback ORs changed with 1 and passes it through
        // fn.c_2.z.
        g2_2 scope = composer.k();
        if (scope != null) {
            final class DrawCameraPositionRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final CameraPosition $position;
                public final CalibrationStateMsg $calibrationStateMsg;
                public final int $$changed;

                public DrawCameraPositionRestart(CameraPosition position, CalibrationStateMsg calibrationStateMsg,
                        int changed) {
                    super(2);
                    $position = position;
                    $calibrationStateMsg = calibrationStateMsg;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((k0.j_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 restartComposer, int restartChanged) {
                    CalibrationDiagram.drawCameraPosition($position, $calibrationStateMsg, restartComposer,
                            fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new DrawCameraPositionRestart(position, calibrationStateMsg, changed));
        }
    }

    /**
     * Draws the whole diagram. prepareFlag is passed on to CalibrationContent, where only 7 adds
     * the front cameras. calibrationStateMsg may be null, which gives neutral tiles.
     */
    public static final void drawCalibrationLayout(CalibrationStateMsg calibrationStateMsg, byte prepareFlag,
            k0.j_2 parentComposer, int changed) {
        k0.j_2 composer = parentComposer.h(2059138362);
        final class CalibrationLayoutBox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public final byte $prepareFlag;
            public final CalibrationStateMsg $calibrationStateMsg;

            public final void invoke(k0.j_2 boxComposer, int boxChanged) {
                // The box is rebuilt unless the changed bits masked by 0xb equal 2 and
                // composer.i() holds. For example, changed 2 can take the I() path, while 3 never
                // does.
                if ((boxChanged & 0xb) == 2 && boxComposer.i()) {
                    boxComposer.I();
                } else {
                    a0.i_2.a(androidx.compose.foundation.layout.g_2.b(androidx.compose.foundation.layout.g_2.a),
                            w0.a_2.a_3.f, false,
                            (kotlin.jvm.functions.Function3) s0.c_2.a(boxComposer, 128423396,
                                    new BoxWithConstraintsContent($prepareFlag, $calibrationStateMsg)),
                            boxComposer, 3126, 4);
                }
            }

            public CalibrationLayoutBox(byte prepareFlag, CalibrationStateMsg calibrationStateMsg) {
                super(2);
                $prepareFlag = prepareFlag;
                $calibrationStateMsg = calibrationStateMsg;
            }

            @Override
            public Object invoke(Object o, Object o1) {
                invoke((k0.j_2) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }
        }
        // Supplies m2.p_2.Ltr under v0_2.k_4, the key BoxWithConstraintsContent reads as
        // layoutDirection. This keeps the start guideline used by LF and LR on the left.
        u_2.b(new o1_2[]{v0_2.k_4.b(m2.p_2.Ltr)},
                (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -1388746630, new CalibrationLayoutBox(prepareFlag, calibrationStateMsg)),
                composer, 56);
        g2_2 scope = composer.k();
        if (scope != null) {
            final class DrawCalibrationLayoutRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final CalibrationStateMsg $calibrationStateMsg;
                public final byte $prepareFlag;
                public final int $$changed;

                public DrawCalibrationLayoutRestart(CalibrationStateMsg calibrationStateMsg, byte prepareFlag,
                        int changed) {
                    super(2);
                    $calibrationStateMsg = calibrationStateMsg;
                    $prepareFlag = prepareFlag;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((k0.j_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 restartComposer, int restartChanged) {
                    CalibrationDiagram.drawCalibrationLayout($calibrationStateMsg, $prepareFlag, restartComposer,
                            fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new DrawCalibrationLayoutRestart(calibrationStateMsg, prepareFlag, changed));
        }
    }
}
