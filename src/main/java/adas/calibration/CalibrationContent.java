package adas.calibration;

import a0.m0_2;

import kotlin.Unit;

import abbi.io.abbisdk.c0_2;

import alignment.message.CalibrationStateMsg;

import androidx.compose.ui.node.c_2$a_2$a;

import c1.w_2;

import java.util.ArrayList;

import k0.h3_2;
import k0.i2_2;
import k0.v_2;

import p1.e0_2;

import app.hover.b0_2;

import app.util6.e2_2;

import y1.a0_2;

/**
 * Device, car, camera positions and the camera state legend.
 */
public final class CalibrationContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Only the value 7 changes the output. Any other flag, including 0, leaves LF and RF undrawn,
     * while their constraints are still registered.
     */
    public final byte $prepareFlag;
    public final CalibrationStateMsg $calibrationStateMsg;

    public final void invoke(k0.j_2 composer, int changed) {
        // Same skip rule as the layout box: (changed & 0xb) equal to 2 plus composer.i() takes the
        // I() path.
        if ((changed & 0xb) == 2 && composer.i()) {
            composer.I();
        } else {
            // The keys "device", "car" and "camera" here must equal the strings passed to d in
            // ConstraintSetBuilder, or the images lose their placement.
            f1.b_2 devicePainter = v1.b_2.a(com.belvorix.adas.R.drawable.wa_939_device, composer);
            b0_2.a(devicePainter, null, androidx.compose.ui.layout.a_2.b("device"), null, null, 0.0F, null, composer,
                    56, 120);
            b0_2.a(v1.b_2.a(com.belvorix.adas.R.drawable.wa_939_car, composer), null,
                    androidx.compose.ui.layout.a_2.b("car"), null, null, 0.0F, null, composer, 56, 120);
            // This y and the P after the if bracket the optional calls. Both must stay outside the
            // if so the pair is opened and closed whether or not the flag is 7.
            composer.y(-1831705855);
            // front cameras are only drawn for prepare flag 7
            if ($prepareFlag == 7) {
                // Each tile gets changed value 70.
                CalibrationDiagram.drawCameraPosition(CameraPosition.LF, $calibrationStateMsg, composer, 70);
                CalibrationDiagram.drawCameraPosition(CameraPosition.RF, $calibrationStateMsg, composer, 70);
            }
            composer.P();
            CalibrationDiagram.drawCameraPosition(CameraPosition.LR, $calibrationStateMsg, composer, 70);
            CalibrationDiagram.drawCameraPosition(CameraPosition.RR, $calibrationStateMsg, composer, 70);
            CalibrationDiagram.drawCameraPosition(CameraPosition.CALIB, $calibrationStateMsg, composer, 70);
            // Legend column, placed by CameraConstraint through the "camera" key.
            androidx.compose.ui.e_2 cameraModifier = androidx.compose.ui.layout.a_2.b("camera");
            composer.y(-483455358);
            e0_2 columnPolicy = a0.k_2.a(a0.c_2.c, w0.a_2.a_3.i, composer);
            composer.y(-1323940314);
            int columnKeyHash = composer.M();
            v_2 columnLocals = composer.o();
            androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> columnContent =
                    p1.s_2.c(cameraModifier);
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
            h3_2.a(composer, columnPolicy, androidx.compose.ui.node.c_2.a_2.f_4);
            h3_2.a(composer, columnLocals, androidx.compose.ui.node.c_2.a_2.e_4);
            c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
            if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), columnKeyHash)) {
                c0_2.j(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            i2_2 columnUpdater = new i2_2<>(composer);
            Integer zero = 0;
            columnContent.invoke(columnUpdater, composer, zero);
            composer.y(2058660585);
            CalibrationStateSystem drawables =
                    (CalibrationStateSystem) composer.m(CalibrationDiagram.LocalCalibrationDrawables);
            // Each entry yields an icon id (component1) and a label id (component2). Both arrays
            // list enable, disable and warn in the same order, so reorder them together.
            for (kotlin.Pair legendEntry : (ArrayList<kotlin.Pair>) (ArrayList) kotlin.collections.ArraysKt.zip(
                    new Integer[]{drawables.cameraEnable, drawables.cameraDisable, drawables.cameraWarn},
                    new Integer[]{com.belvorix.adas.R.string.adas_939_camera_enable,
                    com.belvorix.adas.R.string.adas_939_camera_disable,
                    com.belvorix.adas.R.string.adas_939_camera_warn})) {
                int icon = ((Number) legendEntry.component1()).intValue();
                int label = ((Number) legendEntry.component2()).intValue();
                w0.b_2.b_3 centerVertically = w0.a_2.a_3.h;
                composer.y(693286680);
                androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_2.b;
                e0_2 rowPolicy = m0_2.a(a0.c_2.b, centerVertically, composer);
                composer.y(-1323940314);
                int rowKeyHash = composer.M();
                v_2 rowLocals = composer.o();
                androidx.compose.ui.node.e_2$a rowNodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(modifier);
                if (!(composer.j() instanceof k0.d_2)) {
                    e2_2.y();
                    throw null;
                }
                composer.F();
                if (composer.f()) {
                    composer.l(rowNodeFactory);
                } else {
                    composer.p();
                }
                h3_2.a(composer, rowPolicy, androidx.compose.ui.node.c_2.a_2.f_4);
                h3_2.a(composer, rowLocals, androidx.compose.ui.node.c_2.a_2.e_4);
                c_2$a_2$a rowSetKeyHash = androidx.compose.ui.node.c_2.a_2.i;
                if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), rowKeyHash)) {
                    c0_2.j(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                }
                i2_2 rowUpdater = new i2_2<>(composer);
                Integer rowZero = 0;
                rowContent.invoke(rowUpdater, composer, rowZero);
                composer.y(2058660585);
                b0_2.a(v1.b_2.a(icon, composer), null, null, null, null, 0.0F, null, composer, 56, 124);
                fn.c_2.c(androidx.compose.foundation.layout.g_2.l(modifier, (float) 6.67), composer);
                // Legend text uses a fixed colour at size 16. It passes 196608 where the tile
                // titles pass 0.
                i0.w_2.b(en.b_2.M(label, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        null, new a0_2(w_2.c(4287401100L), m00.a_2.c1(16), null, 0L, 16777212), composer, 0, 196608,
                        32766);
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
            }
            // Closes the legend column opened before the loop. The loop body balances its own
            // calls on every pass.
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
        }
    }

    public CalibrationContent(byte prepareFlag, CalibrationStateMsg calibrationStateMsg) {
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
