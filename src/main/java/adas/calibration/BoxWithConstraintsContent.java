package adas.calibration;

import kotlin.Unit;

import alignment.message.CalibrationStateMsg;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.ui.platform.v0_2;

import k0.d1_2;
import k0.h3_2;
import k0.i2_2;
import k0.j_2$a_2$a;

import p1.e0_2;

import q2.b0_2;
import q2.c0_2;
import q2.x_2;

import app.util6.e2_2;
import app.util6.q1_2;

public final class BoxWithConstraintsContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
    public final byte $prepareFlag;
    public final CalibrationStateMsg $calibrationStateMsg;

    public final void invoke(a0.j_2 $this$BoxWithConstraints, k0.j_2 composer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
        // Here the mask is 0x51 and the match is 16, which differs from the 0xb and 2 used by the
        // two-argument lambdas.
        if ((changed & 0x51) == 16 && composer.i()) {
            composer.I();
        } else {
            // Built anew on every pass from the shared ConstraintSetBuilder.INSTANCE.
            q2.l_2 constraintSet = k2.e_2.a(ConstraintSetBuilder.INSTANCE);
            androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_2.b;
            FillElement fillMaxSize = androidx.compose.foundation.layout.g_2.c;
            s0.a_2 content = s0.c_2.a(composer, 1348600874, new CalibrationContent($prepareFlag, $calibrationStateMsg));
            composer.y(-270262697);
            w.g_2.b(0, null, 7);
            composer.y(-270260906);
            // Both remeasureState and measurer are created only when composer.z() returns the
            // empty marker, and are then handed to composer.q. Otherwise the stored object is
            // reused.
            composer.y(-3687241);
            Object rememberedState = composer.z();
            j_2$a_2$a empty = k0.j_2.a_2.b;
            if (rememberedState == empty) {
                rememberedState = q1_2.F(0L);
                composer.q(rememberedState);
            }
            composer.P();
            d1_2 remeasureState = (d1_2) rememberedState;
            composer.y(-3687241);
            Object rememberedMeasurer = composer.z();
            if (rememberedMeasurer == empty) {
                rememberedMeasurer = new c0_2();
                composer.q(rememberedMeasurer);
            }
            composer.P();
            c0_2 measurer = (c0_2) rememberedMeasurer;
            e0_2 measurePolicy = k2.e_2.y(remeasureState, constraintSet, measurer, composer);
            // Only an x_2 set receives remeasureState. Any other set type is left as it is.
            if (constraintSet instanceof x_2) {
                ((x_2) constraintSet).a = remeasureState;
            }
            // The measurer gets null unless the set is a b0_2.
            measurer.c(constraintSet instanceof b0_2 ? (b0_2) constraintSet : null);
            // A NaN scale takes the plain branch. Any number, such as 1.0, wraps the content in an
            // extra box with the scaled modifier.
            float scale = measurer.l;
            if (!Float.isNaN(scale)) {
                composer.y(-270260292);
                androidx.compose.ui.e_2 scaledModifier = e2_2.E(fillMaxSize, measurer.l);
                composer.y(-1990474327);
                e0_2 boxPolicy = a0.f_2.d(w0.a_2.a_3.b, false, composer);
                composer.y(1376089335);
                m2.c_2 density = (m2.c_2) composer.m(v0_2.e_4);
                m2.p_2 layoutDirection = (m2.p_2) composer.m(v0_2.k_4);
                androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> boxContent = p1.s_2.b(modifier);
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
                composer.G();
                h3_2.a(composer, boxPolicy, androidx.compose.ui.node.c_2.a_2.f_4);
                h3_2.a(composer, density, androidx.compose.ui.node.c_2.a_2.d_4);
                h3_2.a(composer, layoutDirection, androidx.compose.ui.node.c_2.a_2.g_4);
                composer.c();
                i2_2 boxUpdater = new i2_2<>(composer);
                Integer zero = 0;
                boxContent.invoke(boxUpdater, composer, zero);
                composer.y(2058660585);
                composer.y(-1253629305);
                androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
                // 1572912 is the changed value that ConstrainedContent shifts down to 6.
                p1.s_2.a(w1.o_2.a(scaledModifier, false, new SemanticsMeasurer(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819900598, new ConstrainedContent(measurer, content, 1572912)),
                        measurePolicy, composer, 48, 0);
                measurer.e(boxScope, scale, composer, 518);
                composer.P();
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
            } else {
                composer.y(-270259702);
                p1.s_2.a(w1.o_2.a(fillMaxSize, false, new SemanticsMeasurerAction(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819901122, new MeasuredContent(measurer, content, 1572912)),
                        measurePolicy, composer, 48, 0);
            }
            // These three P calls close the branch key, then -270260906, then -270262697. Each
            // branch opens exactly one y before them, so both paths stay balanced.
            composer.P();
            composer.P();
            composer.P();
        }
    }

    public BoxWithConstraintsContent(byte prepareFlag, CalibrationStateMsg calibrationStateMsg) {
        super(3);
        $prepareFlag = prepareFlag;
        $calibrationStateMsg = calibrationStateMsg;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((a0.j_2) o, (k0.j_2) o1, ((Number) o2).intValue());
        return Unit.INSTANCE;
    }
}
