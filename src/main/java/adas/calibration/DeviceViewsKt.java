package adas.calibration;

import a0.c_2$a;
import a0.c_2$i;
import a0.m0_2;
import a0.z_2;

import kotlin.Unit;

import abbi.io.abbisdk.c0_2;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.node.c_2$a_2$a;
import androidx.compose.ui.node.c_2$a_2$d;
import androidx.compose.ui.node.c_2$a_2$f;
import androidx.compose.ui.platform.v0_2;

import c1.j0_2;
import c1.u_2;
import c1.w_2;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import k0.c3_2;
import k0.d1_2;
import k0.g1_2;
import k0.g2_2;
import k0.h3_2;
import k0.i2_2;
import k0.j_2$a_2$a;
import k0.v_2;

import q2.f0_2;
import q2.x_2;

import app.hover.b0_2;

import app.util6.e2_2;
import app.util6.q1_2;

import y1.a0_2;

public final class DeviceViewsKt {

    /** Empty slot with the size of one device card, used to fill an incomplete row. */
    public static final void SplitScreenPlaceholder(boolean isSplitScreen, k0.j_2 parentComposer, int changed) {
        k0.j_2 composer = parentComposer.h(-518259331);
        // Only one parameter, so the mask is 0xb. The body is skipped when isSplitScreen's slot
        // holds 2, bit 0 is clear, and composer.i() returns true.
        if ((((changed & 0xe) == 0 ? (composer.a(isSplitScreen) ? 4 : 2) | changed : changed) & 0xb) == 2 && composer.i()) {
            composer.I();
        } else {
            androidx.compose.ui.e_2 widthModifier;
            int height;
            if (isSplitScreen) {
                composer.y(-1130610069);
                androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
                HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
                // Split mode: 300 wide and 214 high.
                widthModifier = androidx.compose.foundation.layout.g_2.l(emptyModifier, 300);
                height = 214;
            } else {
                composer.y(-1130609915);
                androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
                HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
                // 514 by 367 is the same pair DeviceCard uses for its outer container, so a
                // placeholder keeps a two-slot row the width of two full cards.
                widthModifier = androidx.compose.foundation.layout.g_2.l(emptyModifier, 514);
                height = 367;
            }
            fn.c_2.c(androidx.compose.foundation.layout.g_2.e(widthModifier, height), composer);
            composer.P();
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Holds the original arguments so the restart calls SplitScreenPlaceholder again with
            // the same values. $$changed | 1 sets bit 0 before fn.c_2.z is applied.
            final class PlaceholderRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final boolean $isSplitScreen;
                public final int $$changed;

                public PlaceholderRecompose(boolean isSplitScreen, int changed) {
                    super(2);
                    $isSplitScreen = isSplitScreen;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    // A null changedObj would throw NullPointerException on intValue. A non-Number
                    // fails the cast.
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.SplitScreenPlaceholder($isSplitScreen, composer, fn.c_2.z($$changed | 1));
                }
            }
            // Registered only when composer.k() returns a scope. With null, no restart lambda is
            // stored.
            scope.a(new PlaceholderRecompose(isSplitScreen, changed));
        }
    }

    /** Full-size device card showing model, online state, activation hint and serial number. */
    public static final void DeviceCard(app.device.DeviceModel deviceModel, String sn, boolean online, boolean activate,
            boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, k0.j_2 parentComposer,
            int changed) {
        // sn appears twice, shown after the serial label and handed back through onSelect.
        // activate is shown only as a tip when false and is handed back with the serial.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        k0.j_2 composer = parentComposer.h(373858130);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.Q(deviceModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.Q(sn) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.a(online) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.a(activate) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.a(selected) ? 16384 : 8192;
        }
        // Each of the six parameters owns 3 bits starting at bit 1. The slot gets 4 when
        // composer.Q, composer.a or composer.B returns true and 2 when it returns false. 0x5b6db
        // keeps bit 0 plus the low and high bit of each slot. 74898 = 2 + 16 + 128 + 1024 + 8192 +
        // 65536, so the test matches only when every slot holds 2, bit 0 is clear, and
        // composer.i() is true.
        if ((((0x70000 & changed) == 0 ? dirty | (composer.B(onSelect) ? 131072 : 65536) : dirty) & 0x5b6db) == 74898
                && composer.i()) {
            composer.I();
        } else {
            w0.b_2 boxAlignment = w0.a_2.a_3.e;
            androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
            HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
            androidx.compose.ui.e_2 cardSize = androidx.compose.foundation.layout.g_2.e(androidx.compose.foundation.layout.g_2.l(emptyModifier,
                    514), 367);
            composer.y(733328855);
            p1.e0_2 cardPolicy = a0.f_2.d(boxAlignment, false, composer);
            composer.y(-1323940314);
            int cardKeyHash = composer.M();
            v_2 cardLocals = composer.o();
            Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
            androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> cardContent = p1.s_2.c(cardSize);
            // throw null raises NullPointerException if e2_2.y() returns normally, so this check
            // never falls through into building the node.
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
            h3_2.a(composer, cardPolicy, setMeasurePolicy);
            c_2$a_2$f setLocals = androidx.compose.ui.node.c_2.a_2.e_4;
            h3_2.a(composer, cardLocals, setLocals);
            c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
            if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), cardKeyHash)) {
                c0_2.j(cardKeyHash, composer, cardKeyHash, setKeyHash);
            }
            i2_2 cardUpdater = new i2_2<>(composer);
            Integer cardChanged = 0;
            ((s0.b_2) (Object) cardContent).invoke(cardUpdater, composer, cardChanged);
            composer.y(2058660585);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            composer.y(668121265);
            if (selected) {
                // The border is the first child of the outer card container, emitted before the
                // padded content. It is only emitted while selected is true.
                f1.b_2 borderPainter = v1.b_2.a(com.belvorix.adas.R.drawable.wa_border, composer);
                p1.f_2 borderScale = p1.f_2.a_2.g;
                b0_2.a(borderPainter, null, androidx.compose.foundation.layout.g_2.c, null, borderScale, 0.0F, null,
                        composer, 25016, 104);
            }
            composer.P();
            // Start and end share 10; top is 7 and bottom 12.
            float horizontalPadding = 10;
            androidx.compose.ui.e_2 paddedModifier = androidx.compose.foundation.layout.f_2.e(emptyModifier,
                    horizontalPadding, 7, horizontalPadding, 12);
            composer.y(733328855);
            w0.b_2 contentAlignment = w0.a_2.a_3.b;
            p1.e0_2 paddedPolicy = a0.f_2.d(contentAlignment, false, composer);
            composer.y(-1323940314);
            int paddedKeyHash = composer.M();
            v_2 paddedLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> paddedContent = p1.s_2.c(paddedModifier);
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
            if (z_2.o(composer, paddedPolicy, setMeasurePolicy, composer, paddedLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), paddedKeyHash)) {
                c0_2.j(paddedKeyHash, composer, paddedKeyHash, setKeyHash);
            }
            i2_2 paddedUpdater = new i2_2<>(composer);
            Integer paddedChanged = 0;
            ((s0.b_2) (Object) paddedContent).invoke(paddedUpdater, composer, paddedChanged);
            composer.y(2058660585);
            float cornerRadius = 17;
            // The same cornerRadius feeds the clip here and the gradient background below, so the
            // fill follows the clipped corners. It is 17 in the full and small cards and 9 in
            // split mode.
            androidx.compose.ui.e_2 clippedModifier = s90.d_2.q(emptyModifier, c0.f_2.a(cornerRadius));
            // Boxed so the flag can be passed to composer.Q next to the object keys onSelect and
            // sn.
            Boolean activateBoxed = activate;
            composer.y(1618982084);
            // The non-short-circuit | makes all three composer.Q calls run on every pass. With ||
            // the later calls would be skipped whenever an earlier one returned true, so the
            // number of calls would vary from pass to pass.
            boolean inputsChanged = composer.Q(onSelect) | composer.Q(sn);
            boolean invalid = composer.Q(activateBoxed) | inputsChanged;
            Object onClick = composer.z();
            // A new handler is built only when onSelect, sn or activate reports a change, or
            // nothing has been stored yet. Otherwise the stored handler is reused.
            if (invalid || onClick == k0.j_2.a_2.b) {
                // Captures onSelect, sn and activate as they were when built. That is why all
                // three are the keys checked just above: a stale capture would report the old
                // serial or flag.
                final class DeviceCardClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                    public final String $sn;
                    public final boolean $activate;

                    public DeviceCardClick(kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, String sn,
                            boolean activate) {
                        super(0);
                        $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                        $sn = sn;
                        $activate = activate;
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        $onSelect.invoke($sn, $activate);
                    }
                }
                onClick = new DeviceCardClick(onSelect, sn, activate);
                composer.q(onClick);
            }
            composer.P();
            androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.layout.f_2.c(androidx.compose.foundation.h_2.c(clippedModifier,
                    (kotlin.jvm.functions.Function0) onClick), (float) 4.67);
            composer.y(733328855);
            p1.e0_2 clickablePolicy = a0.f_2.d(contentAlignment, false, composer);
            composer.y(-1323940314);
            int clickableKeyHash = composer.M();
            v_2 clickableLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> clickableContent = p1.s_2.c(clickableModifier);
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
            if (z_2.o(composer, clickablePolicy, setMeasurePolicy, composer, clickableLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), clickableKeyHash)) {
                c0_2.j(clickableKeyHash, composer, clickableKeyHash, setKeyHash);
            }
            i2_2 clickableUpdater = new i2_2<>(composer);
            Integer clickableChanged = 0;
            ((s0.b_2) (Object) clickableContent).invoke(clickableUpdater, composer, clickableChanged);
            composer.y(2058660585);
            FillElement fillSize = androidx.compose.foundation.layout.g_2.c;
            u_2[] gradientColors = new u_2[2];
            long startColor = w_2.c(4279185481L);
            gradientColors[0] = new u_2(startColor);
            long endColor = w_2.c(4283526015L);
            gradientColors[1] = new u_2(endColor);
            List colorList = kotlin.collections.CollectionsKt.listOf(gradientColors);
            long gradientStart = b1.d_2.a(0.0F, 0.0F);
            // Both points have y = 0 and the end x is Float.POSITIVE_INFINITY, so the two colors
            // run along the x axis across whatever width the container gets.
            long gradientEnd = b1.d_2.a(Float.POSITIVE_INFINITY, 0.0F);
            androidx.compose.ui.e_2 gradientModifier = androidx.compose.foundation.e_2.a(fillSize,
                    new j0_2(colorList, gradientStart, gradientEnd, 0), c0.f_2.a(cornerRadius));
            composer.y(-483455358);
            a0.c_2 arrangements = a0.c_2.a;
            p1.e0_2 gradientPolicy = a0.k_2.a(a0.c_2.c, w0.a_2.a_3.i, composer);
            composer.y(-1323940314);
            int gradientKeyHash = composer.M();
            v_2 gradientLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> gradientContent = p1.s_2.c(gradientModifier);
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
            if (z_2.o(composer, gradientPolicy, setMeasurePolicy, composer, gradientLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), gradientKeyHash)) {
                c0_2.j(gradientKeyHash, composer, gradientKeyHash, setKeyHash);
            }
            i2_2 gradientUpdater = new i2_2<>(composer);
            Integer gradientChanged = 0;
            ((s0.b_2) (Object) gradientContent).invoke(gradientUpdater, composer, gradientChanged);
            composer.y(2058660585);
            q2.l_2 constraintSet = k2.e_2.a(DeviceCardConstraints.INSTANCE);
            androidx.compose.ui.e_2 fillWidth = androidx.compose.foundation.layout.g_2.a;
            // The constraint layout area is 57.33 high, 33.55 in split mode and 77.33 in the small
            // card. The device picture below takes the remaining height through its weight.
            androidx.compose.ui.e_2 layoutModifier = androidx.compose.foundation.layout.g_2.e(fillWidth, (float) 57.33);
            final class DeviceCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final boolean $activate;
                public final boolean $online;

                public final void invoke(k0.j_2 composer, int changed) {
                    // The layout wrapper hands in 6 (see where constraintContent is built). 6 &
                    // 0xb = 2, so this body is skipped whenever composer.i() returns true. The
                    // remembered inputs then decide whether it runs.
                    if ((changed & 0xb) == 2 && composer.i()) {
                        composer.I();
                    } else {
                        w0.b_2.b_3 verticalAlignment = w0.a_2.a_3.h;
                        androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
                        HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
                        // The ids tip1, title and tip2 are given to the children of the constraint
                        // content. All three card variants use the same three strings.
                        androidx.compose.ui.e_2 statusModifier = androidx.compose.ui.layout.a_2.b("tip1");
                        boolean isOnline = $online;
                        composer.y(693286680);
                        a0.c_2 arrangements = a0.c_2.a;
                        p1.e0_2 rowPolicy = m0_2.a(a0.c_2.b, verticalAlignment, composer);
                        composer.y(-1323940314);
                        int keyHash = composer.M();
                        v_2 locals = composer.o();
                        Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
                        androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
                        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(statusModifier);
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
                        h3_2.a(composer, rowPolicy, androidx.compose.ui.node.c_2.a_2.f_4);
                        h3_2.a(composer, locals, androidx.compose.ui.node.c_2.a_2.e_4);
                        c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
                        if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), keyHash)) {
                            c0_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        i2_2 updater = new i2_2<>(composer);
                        Integer rowChanged = 0;
                        ((s0.b_2) (Object) rowContent).invoke(updater, composer, rowChanged);
                        composer.y(2058660585);
                        b0_2.a(v1.b_2.a(isOnline ? com.belvorix.adas.R.drawable.wa_device_online
                                : com.belvorix.adas.R.drawable.wa_device_offline, composer), null, null, null, null,
                                0.0F, null, composer, 56, 124);
                        fn.c_2.c(androidx.compose.foundation.layout.g_2.l(emptyModifier, (float) 3.33), composer);
                        String statusText = en.b_2.M(isOnline ? com.belvorix.adas.R.string.adas_device_online
                                : com.belvorix.adas.R.string.adas_device_offline, composer);
                        Object defaultStyle = a0_2.d;
                        long white = w_2.c(4294967295L);
                        long statusSize = m00.a_2.c1(12);
                        a0_2 statusStyle = new a0_2(white, statusSize, null, 0L, 16777212);
                        i0.w_2.b(statusText, androidx.compose.foundation.f_2.a(emptyModifier), 0L, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, null, statusStyle, composer, 0, 0, 32764);
                        composer.P();
                        composer.endNode();
                        composer.P();
                        composer.P();
                        app.device.DeviceModel model = $deviceModel;
                        int modelName;
                        // A DeviceModel constant with no case here reaches default and throws
                        // a70.i_2 while the card is being drawn. Every new model needs a title
                        // string added to all three card variants.
                        switch (model) {
                            case WA913:
                                modelName = com.belvorix.adas.R.string.adas_wa913;
                                break;
                            case WA613:
                                modelName = com.belvorix.adas.R.string.adas_wa613;
                                break;
                            case WA939:
                                modelName = com.belvorix.adas.R.string.adas_wa939;
                                break;
                            case UNKNOWN:
                                modelName = com.belvorix.adas.R.string.adas_unknown;
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        String title = en.b_2.M(modelName, composer);
                        long titleColor = w_2.c(4294967295L);
                        long titleSize = m00.a_2.a1(30.67);
                        d2.r_2.a_2 weightCompanion = d2.r_2.b;
                        d2.r_2 bold = d2.r_2.h;
                        a0_2 titleStyle = new a0_2(titleColor, titleSize, bold, 0L, 16777208);
                        i0.w_2.b(title, androidx.compose.ui.layout.a_2.b("title"), 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32764);
                        // tip2 exists only while activate is false. An activated device has just
                        // the tip1 row and the title in this area.
                        if (!$activate) {
                            String activateTip = en.b_2.M(com.belvorix.adas.R.string.adas_device_need_activate,
                                    composer);
                            long tipColor = w_2.c(4294929516L);
                            long tipSize = m00.a_2.a1(14.67);
                            a0_2 tipStyle = new a0_2(tipColor, tipSize, null, 0L, 16777212);
                            i0.w_2.b(activateTip,
                                    androidx.compose.foundation.f_2.a(androidx.compose.ui.layout.a_2.b("tip2")), 0L, 0L,
                                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipStyle, composer, 0, 0,
                                    32764);
                        }
                    }
                }

                public DeviceCardContent(app.device.DeviceModel deviceModel, boolean activate, boolean online) {
                    super(2);
                    $deviceModel = deviceModel;
                    $activate = activate;
                    $online = online;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }
            }
            // The wrappers below pass 1572864 as changed. 1572864 >> 18 = 6 and 6 & 0xe = 6, so
            // this content always receives 6 as its changed value.
            s0.a_2 constraintContent = s0.c_2.a(composer, -262406956, new DeviceCardContent(deviceModel, activate, online));
            composer.y(-270262697);
            w.g_2.b(0, null, 7);
            composer.y(-270260906);
            composer.y(-3687241);
            // The size state is created once, when the slot still holds emptyMarker. Later passes
            // reuse the stored object, so its value survives recomposition.
            Object rememberedSize = composer.z();
            j_2$a_2$a emptyMarker = k0.j_2.a_2.b;
            if (rememberedSize == emptyMarker) {
                rememberedSize = q1_2.F(0L);
                composer.q(rememberedSize);
            }
            composer.P();
            d1_2 sizeState = (d1_2) rememberedSize;
            composer.y(-3687241);
            // The measurer is stored the same way. The layout policy, the x_2 hook and both
            // branches below must all see the same instance.
            Object rememberedMeasurer = composer.z();
            if (rememberedMeasurer == emptyMarker) {
                rememberedMeasurer = new q2.c0_2();
                composer.q(rememberedMeasurer);
            }
            composer.P();
            q2.c0_2 measurer = (q2.c0_2) rememberedMeasurer;
            p1.e0_2 layoutPolicy = k2.e_2.y(sizeState, constraintSet, measurer, composer);
            // When the constraint set is an x_2, its field a is pointed at the remembered size
            // state. A new state object would break that link.
            if (constraintSet instanceof x_2) {
                ((x_2) constraintSet).a = sizeState;
            }
            measurer.c(constraintSet instanceof q2.b0_2 ? (q2.b0_2) constraintSet : null);
            float forcedScaling = measurer.l;
            // A NaN scaling factor selects the plain branch. Any other value wraps the layout in
            // e2_2.E and also calls measurer.e after the layout.
            if (!Float.isNaN(forcedScaling)) {
                composer.y(-270260292);
                androidx.compose.ui.e_2 scaledModifier = e2_2.E(layoutModifier, measurer.l);
                composer.y(-1990474327);
                p1.e0_2 scaledPolicy = a0.f_2.d(contentAlignment, false, composer);
                composer.y(1376089335);
                m2.c_2 density = (m2.c_2) composer.m(v0_2.e_4);
                m2.p_2 layoutDirection = (m2.p_2) composer.m(v0_2.k_4);
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> scaledContent = p1.s_2.b(emptyModifier);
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
                h3_2.a(composer, scaledPolicy, setMeasurePolicy);
                h3_2.a(composer, density, androidx.compose.ui.node.c_2.a_2.d_4);
                h3_2.a(composer, layoutDirection, androidx.compose.ui.node.c_2.a_2.g_4);
                composer.c();
                i2_2 scaledUpdater = new i2_2<>(composer);
                Integer scaledChanged = 0;
                ((s0.b_2) (Object) scaledContent).invoke(scaledUpdater, composer, scaledChanged);
                composer.y(2058660585);
                composer.y(-1253629305);
                // Semantics hook shared by both branches: it hands the measurer to f0_2.a for the
                // node carrying scaledModifier or layoutModifier.
                final class DeviceCardScaledSemantics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public final q2.c0_2 $measurer;

                    public DeviceCardScaledSemantics(q2.c0_2 measurer) {
                        super(1);
                        $measurer = measurer;
                    }

                    @Override
                    public Object invoke(Object receiver) {
                        invoke((w1.a0_2) receiver);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(w1.a0_2 $this$semantics) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                        f0_2.a($this$semantics, $measurer);
                    }
                }
                final class DeviceCardScaledLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    public final q2.c0_2 $measurer;
                    public final kotlin.jvm.functions.Function2 $content;
                    public final int $$changed;

                    public DeviceCardScaledLayout(q2.c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
                        super(2);
                        $measurer = measurer;
                        $content = content;
                        $$changed = changed;
                    }

                    @Override
                    public Object invoke(Object composerObj, Object changedObj) {
                        invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(k0.j_2 composer, int changed) {
                        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
                            composer.I();
                        } else {
                            $measurer.d(composer, 8);
                            // 1572864 >> 18 & 0xe evaluates to 6 on every call, whatever changed
                            // value this wrapper itself received.
                            $content.invoke(composer, $$changed >> 18 & 0xe);
                        }
                    }
                }
                p1.s_2.a(w1.o_2.a(scaledModifier, false, new DeviceCardScaledSemantics(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819900598,
                                new DeviceCardScaledLayout(measurer, constraintContent, 1572864)),
                        layoutPolicy, composer, 48, 0);
                // Called after the scaled layout has been emitted, with the outer boxScope and the
                // same forcedScaling read before the branch.
                measurer.e(boxScope, forcedScaling, composer, 518);
                composer.P();
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
            } else {
                composer.y(-270259702);
                final class DeviceCardSemantics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public final q2.c0_2 $measurer;

                    public DeviceCardSemantics(q2.c0_2 measurer) {
                        super(1);
                        $measurer = measurer;
                    }

                    @Override
                    public Object invoke(Object receiver) {
                        invoke((w1.a0_2) receiver);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(w1.a0_2 $this$semantics) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                        f0_2.a($this$semantics, $measurer);
                    }
                }
                final class DeviceCardLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    public final q2.c0_2 $measurer;
                    public final kotlin.jvm.functions.Function2 $content;
                    public final int $$changed;

                    public DeviceCardLayout(q2.c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
                        super(2);
                        $measurer = measurer;
                        $content = content;
                        $$changed = changed;
                    }

                    @Override
                    public Object invoke(Object composerObj, Object changedObj) {
                        invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(k0.j_2 composer, int changed) {
                        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
                            composer.I();
                        } else {
                            $measurer.d(composer, 8);
                            $content.invoke(composer, $$changed >> 18 & 0xe);
                        }
                    }
                }
                p1.s_2.a(w1.o_2.a(layoutModifier, false, new DeviceCardSemantics(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819901122,
                                new DeviceCardLayout(measurer, constraintContent, 1572864)),
                        layoutPolicy, composer, 48, 0);
            }
            composer.P();
            composer.P();
            composer.P();
            int deviceImage;
            // UNKNOWN shares the WA913 picture and WA939 shares the WA613 picture. Only the title
            // switch tells those pairs apart on screen. A constant with no case throws a70.i_2.
            switch (deviceModel) {
                case WA913:
                case UNKNOWN:
                    deviceImage = com.belvorix.adas.R.drawable.wa_wa913;
                    break;
                case WA613:
                case WA939:
                    deviceImage = com.belvorix.adas.R.drawable.wa_wa613;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            f1.b_2 devicePainter = v1.b_2.a(deviceImage, composer);
            p1.f_2 imageScale = p1.f_2.a_2.g;
            float weight = 1.0F;
            // inlined weight check of the layout library
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString();
                throw new IllegalArgumentException(message.toString());
            }
            // With the constant 1.0F the weight guard above never throws, and the clamp leaves
            // 1.0F unchanged. A weight of 0 or less would throw IllegalArgumentException there
            // instead.
            b0_2.a(devicePainter, null,
                    fillWidth.k(new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true)), null,
                    imageScale, 0.0F, null, composer, 24632, 104);
            androidx.compose.ui.e_2 infoModifier = androidx.compose.foundation.layout.g_2.e(fillWidth, (float) 45.33);
            w0.b_2.a_2 infoAlignment = w0.a_2.a_3.j;
            c_2$a infoArrangement = a0.c_2.d;
            composer.y(-483455358);
            p1.e0_2 infoPolicy = a0.k_2.a(infoArrangement, infoAlignment, composer);
            composer.y(-1323940314);
            int infoKeyHash = composer.M();
            v_2 infoLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> infoContent = p1.s_2.c(infoModifier);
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
            if (z_2.o(composer, infoPolicy, setMeasurePolicy, composer, infoLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), infoKeyHash)) {
                c0_2.j(infoKeyHash, composer, infoKeyHash, setKeyHash);
            }
            i2_2 infoUpdater = new i2_2<>(composer);
            Integer infoChanged = 0;
            ((s0.b_2) (Object) infoContent).invoke(infoUpdater, composer, infoChanged);
            composer.y(2058660585);
            // The label and sn are joined with one space. An empty sn still shows the label
            // followed by that space.
            i0.w_2.b(en.b_2.M(com.belvorix.adas.R.string.adas_serial_number, composer) + " " + sn, null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    new a0_2(w_2.c(4294967295L), m00.a_2.a1(14.67), null, 0L, 16777212), composer, 0, 0, 32766);
            composer.P();
            // From here down, the five endNode calls pair with the five F calls for the info,
            // gradient, clickable, padded and card containers, innermost first. A container added
            // between them needs its own pair at the matching depth, or the later endNode calls
            // close the wrong node.
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            // The marker is emitted after the clickable container's endNode but before the padded
            // container's endNode. That makes it the last child of the padded container, placed
            // inside the 10/7/10/12 padding, not of the outer 514 by 367 box.
            if (selected) {
                b0_2.a(v1.b_2.a(com.belvorix.adas.R.drawable.wa_selected, composer), null,
                        boxScope.a(emptyModifier, w0.a_2.a_3.c), null, null, 0.0F, null, composer, 56, 120);
            }
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Captures all six arguments so a restart rebuilds the same card. onSelect is cast to
            // the invariant type, which only narrows the generic view of the same object.
            final class DeviceCardRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final String $sn;
                public final boolean $online;
                public final boolean $activate;
                public final boolean $selected;
                public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                public final int $$changed;

                public DeviceCardRecompose(app.device.DeviceModel deviceModel, String sn, boolean online, boolean activate,
                        boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, int changed) {
                    super(2);
                    $deviceModel = deviceModel;
                    $sn = sn;
                    $online = online;
                    $activate = activate;
                    $selected = selected;
                    $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.DeviceCard($deviceModel, $sn, $online, $activate, $selected, $onSelect, composer,
                            fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new DeviceCardRecompose(deviceModel, sn, online, activate, selected, onSelect, changed));
        }
    }

    /** Device card scaled down for split-screen mode. */
    public static final void DeviceCardSplitScreen(app.device.DeviceModel deviceModel, String sn, boolean online,
            boolean activate, boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect,
            k0.j_2 parentComposer, int changed) {
        // Same structure as DeviceCard at about 2/3 × 0.95 of its size. Padding is 6/5/6/7, corner
        // radius 9, clickable inset 2, and text sizes are c1 8, 20, 10 and 9.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        k0.j_2 composer = parentComposer.h(737696821);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.Q(deviceModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.Q(sn) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.a(online) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.a(activate) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.a(selected) ? 16384 : 8192;
        }
        if ((((0x70000 & changed) == 0 ? dirty | (composer.B(onSelect) ? 131072 : 65536) : dirty) & 0x5b6db) == 74898
                && composer.i()) {
            composer.I();
        } else {
            w0.b_2 boxAlignment = w0.a_2.a_3.e;
            androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
            HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
            double scaleNumerator = 2;
            double scaleDenominator = 3;
            // Width 451 × 0.95 × 2 / 3 ≈ 285.63 and height 322 × 0.95 × 2 / 3 ≈ 203.93. The sum is
            // computed in double and narrowed to float only at the end.
            androidx.compose.ui.e_2 cardSize = androidx.compose.foundation.layout.g_2.e(androidx.compose.foundation.layout.g_2.l(emptyModifier,
                    (float) (451 * 0.95 * scaleNumerator / scaleDenominator)),
                    (float) (322 * 0.95 * scaleNumerator / scaleDenominator));
            composer.y(733328855);
            p1.e0_2 cardPolicy = a0.f_2.d(boxAlignment, false, composer);
            composer.y(-1323940314);
            int cardKeyHash = composer.M();
            v_2 cardLocals = composer.o();
            Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
            androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> cardContent = p1.s_2.c(cardSize);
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
            h3_2.a(composer, cardPolicy, setMeasurePolicy);
            c_2$a_2$f setLocals = androidx.compose.ui.node.c_2.a_2.e_4;
            h3_2.a(composer, cardLocals, setLocals);
            c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
            if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), cardKeyHash)) {
                c0_2.j(cardKeyHash, composer, cardKeyHash, setKeyHash);
            }
            i2_2 cardUpdater = new i2_2<>(composer);
            Integer cardChanged = 0;
            ((s0.b_2) (Object) cardContent).invoke(cardUpdater, composer, cardChanged);
            composer.y(2058660585);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            composer.y(1125739101);
            if (selected) {
                f1.b_2 borderPainter = v1.b_2.a(com.belvorix.adas.R.drawable.wa_border, composer);
                p1.f_2 borderScale = p1.f_2.a_2.g;
                b0_2.a(borderPainter, null, androidx.compose.foundation.layout.g_2.c, null, borderScale, 0.0F, null,
                        composer, 25016, 104);
            }
            composer.P();
            // Split padding 6/5/6/7 instead of 10/7/10/12.
            float horizontalPadding = 6;
            androidx.compose.ui.e_2 paddedModifier = androidx.compose.foundation.layout.f_2.e(emptyModifier,
                    horizontalPadding, 5, horizontalPadding, 7);
            composer.y(733328855);
            w0.b_2 contentAlignment = w0.a_2.a_3.b;
            p1.e0_2 paddedPolicy = a0.f_2.d(contentAlignment, false, composer);
            composer.y(-1323940314);
            int paddedKeyHash = composer.M();
            v_2 paddedLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> paddedContent = p1.s_2.c(paddedModifier);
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
            if (z_2.o(composer, paddedPolicy, setMeasurePolicy, composer, paddedLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), paddedKeyHash)) {
                c0_2.j(paddedKeyHash, composer, paddedKeyHash, setKeyHash);
            }
            i2_2 paddedUpdater = new i2_2<>(composer);
            Integer paddedChanged = 0;
            ((s0.b_2) (Object) paddedContent).invoke(paddedUpdater, composer, paddedChanged);
            composer.y(2058660585);
            float cornerRadius = 9;
            androidx.compose.ui.e_2 clippedModifier = s90.d_2.q(emptyModifier, c0.f_2.a(cornerRadius));
            Boolean activateBoxed = activate;
            composer.y(1618982084);
            boolean inputsChanged = composer.Q(onSelect) | composer.Q(sn);
            boolean invalid = composer.Q(activateBoxed) | inputsChanged;
            Object onClick = composer.z();
            if (invalid || onClick == k0.j_2.a_2.b) {
                final class SplitScreenCardClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                    public final String $sn;
                    public final boolean $activate;

                    public SplitScreenCardClick(kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, String sn,
                            boolean activate) {
                        super(0);
                        $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                        $sn = sn;
                        $activate = activate;
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        $onSelect.invoke($sn, $activate);
                    }
                }
                onClick = new SplitScreenCardClick(onSelect, sn, activate);
                composer.q(onClick);
            }
            composer.P();
            // The clickable inset is 2 here, against 4.67 in the full and small cards.
            androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.layout.f_2.c(androidx.compose.foundation.h_2.c(clippedModifier,
                    (kotlin.jvm.functions.Function0) onClick), 2);
            composer.y(733328855);
            p1.e0_2 clickablePolicy = a0.f_2.d(contentAlignment, false, composer);
            composer.y(-1323940314);
            int clickableKeyHash = composer.M();
            v_2 clickableLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> clickableContent = p1.s_2.c(clickableModifier);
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
            if (z_2.o(composer, clickablePolicy, setMeasurePolicy, composer, clickableLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), clickableKeyHash)) {
                c0_2.j(clickableKeyHash, composer, clickableKeyHash, setKeyHash);
            }
            i2_2 clickableUpdater = new i2_2<>(composer);
            Integer clickableChanged = 0;
            ((s0.b_2) (Object) clickableContent).invoke(clickableUpdater, composer, clickableChanged);
            composer.y(2058660585);
            FillElement fillSize = androidx.compose.foundation.layout.g_2.c;
            u_2[] gradientColors = new u_2[2];
            long startColor = w_2.c(4279185481L);
            gradientColors[0] = new u_2(startColor);
            long endColor = w_2.c(4283526015L);
            gradientColors[1] = new u_2(endColor);
            List colorList = kotlin.collections.CollectionsKt.listOf(gradientColors);
            long gradientStart = b1.d_2.a(0.0F, 0.0F);
            long gradientEnd = b1.d_2.a(Float.POSITIVE_INFINITY, 0.0F);
            androidx.compose.ui.e_2 gradientModifier = androidx.compose.foundation.e_2.a(fillSize,
                    new j0_2(colorList, gradientStart, gradientEnd, 0), c0.f_2.a(cornerRadius));
            composer.y(-483455358);
            a0.c_2 arrangements = a0.c_2.a;
            p1.e0_2 gradientPolicy = a0.k_2.a(a0.c_2.c, w0.a_2.a_3.i, composer);
            composer.y(-1323940314);
            int gradientKeyHash = composer.M();
            v_2 gradientLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> gradientContent = p1.s_2.c(gradientModifier);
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
            if (z_2.o(composer, gradientPolicy, setMeasurePolicy, composer, gradientLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), gradientKeyHash)) {
                c0_2.j(gradientKeyHash, composer, gradientKeyHash, setKeyHash);
            }
            i2_2 gradientUpdater = new i2_2<>(composer);
            Integer gradientChanged = 0;
            ((s0.b_2) (Object) gradientContent).invoke(gradientUpdater, composer, gradientChanged);
            composer.y(2058660585);
            q2.l_2 constraintSet = k2.e_2.a(DeviceCardSplitScreenConstraints.INSTANCE);
            androidx.compose.ui.e_2 fillWidth = androidx.compose.foundation.layout.g_2.a;
            // 33.55 high constraint area for the split card.
            androidx.compose.ui.e_2 layoutModifier = androidx.compose.foundation.layout.g_2.e(fillWidth, (float) 33.55);
            final class SplitScreenCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final boolean $activate;
                public final boolean $online;

                public final void invoke(k0.j_2 composer, int changed) {
                    if ((changed & 0xb) == 2 && composer.i()) {
                        composer.I();
                    } else {
                        w0.b_2.b_3 verticalAlignment = w0.a_2.a_3.h;
                        androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
                        HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
                        androidx.compose.ui.e_2 statusModifier = androidx.compose.ui.layout.a_2.b("tip1");
                        boolean isOnline = $online;
                        composer.y(693286680);
                        a0.c_2 arrangements = a0.c_2.a;
                        p1.e0_2 rowPolicy = m0_2.a(a0.c_2.b, verticalAlignment, composer);
                        composer.y(-1323940314);
                        int keyHash = composer.M();
                        v_2 locals = composer.o();
                        Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
                        androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
                        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(statusModifier);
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
                        h3_2.a(composer, rowPolicy, androidx.compose.ui.node.c_2.a_2.f_4);
                        h3_2.a(composer, locals, androidx.compose.ui.node.c_2.a_2.e_4);
                        c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
                        if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), keyHash)) {
                            c0_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        i2_2 updater = new i2_2<>(composer);
                        Integer rowChanged = 0;
                        ((s0.b_2) (Object) rowContent).invoke(updater, composer, rowChanged);
                        composer.y(2058660585);
                        b0_2.a(v1.b_2.a(isOnline ? com.belvorix.adas.R.drawable.wa_device_online
                                : com.belvorix.adas.R.drawable.wa_device_offline, composer), null, null, null, null,
                                0.0F, null, composer, 56, 124);
                        fn.c_2.c(androidx.compose.foundation.layout.g_2.l(emptyModifier, (float) 3.33), composer);
                        String statusText = en.b_2.M(isOnline ? com.belvorix.adas.R.string.adas_device_online
                                : com.belvorix.adas.R.string.adas_device_offline, composer);
                        Object defaultStyle = a0_2.d;
                        long white = w_2.c(4294967295L);
                        // Split text sizes: status c1 8, title c1 20, tip c1 10. The full card
                        // uses 12, a1 30.67 and a1 14.67.
                        long statusSize = m00.a_2.c1(8);
                        a0_2 statusStyle = new a0_2(white, statusSize, null, 0L, 16777212);
                        i0.w_2.b(statusText, androidx.compose.foundation.f_2.a(emptyModifier), 0L, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, null, statusStyle, composer, 0, 0, 32764);
                        composer.P();
                        composer.endNode();
                        composer.P();
                        composer.P();
                        app.device.DeviceModel model = $deviceModel;
                        int modelName;
                        switch (model) {
                            case WA913:
                                modelName = com.belvorix.adas.R.string.adas_wa913;
                                break;
                            case WA613:
                                modelName = com.belvorix.adas.R.string.adas_wa613;
                                break;
                            case WA939:
                                modelName = com.belvorix.adas.R.string.adas_wa939;
                                break;
                            case UNKNOWN:
                                modelName = com.belvorix.adas.R.string.adas_unknown;
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        String title = en.b_2.M(modelName, composer);
                        long titleColor = w_2.c(4294967295L);
                        long titleSize = m00.a_2.c1(20);
                        d2.r_2.a_2 weightCompanion = d2.r_2.b;
                        d2.r_2 bold = d2.r_2.h;
                        a0_2 titleStyle = new a0_2(titleColor, titleSize, bold, 0L, 16777208);
                        i0.w_2.b(title, androidx.compose.ui.layout.a_2.b("title"), 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32764);
                        if (!$activate) {
                            String activateTip = en.b_2.M(com.belvorix.adas.R.string.adas_device_need_activate,
                                    composer);
                            long tipColor = w_2.c(4294929516L);
                            long tipSize = m00.a_2.c1(10);
                            a0_2 tipStyle = new a0_2(tipColor, tipSize, null, 0L, 16777212);
                            i0.w_2.b(activateTip,
                                    androidx.compose.foundation.f_2.a(androidx.compose.ui.layout.a_2.b("tip2")), 0L, 0L,
                                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipStyle, composer, 0, 0,
                                    32764);
                        }
                    }
                }

                public SplitScreenCardContent(app.device.DeviceModel deviceModel, boolean activate, boolean online) {
                    super(2);
                    $deviceModel = deviceModel;
                    $activate = activate;
                    $online = online;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }
            }
            // Content for the split card's constraint layout, with the same tip1, title and tip2
            // ids.
            s0.a_2 constraintContent = s0.c_2.a(composer, -1076826569,
                    new SplitScreenCardContent(deviceModel, activate, online));
            composer.y(-270262697);
            w.g_2.b(0, null, 7);
            composer.y(-270260906);
            composer.y(-3687241);
            Object rememberedSize = composer.z();
            j_2$a_2$a emptyMarker = k0.j_2.a_2.b;
            if (rememberedSize == emptyMarker) {
                rememberedSize = q1_2.F(0L);
                composer.q(rememberedSize);
            }
            composer.P();
            d1_2 sizeState = (d1_2) rememberedSize;
            composer.y(-3687241);
            Object rememberedMeasurer = composer.z();
            if (rememberedMeasurer == emptyMarker) {
                rememberedMeasurer = new q2.c0_2();
                composer.q(rememberedMeasurer);
            }
            composer.P();
            q2.c0_2 measurer = (q2.c0_2) rememberedMeasurer;
            p1.e0_2 layoutPolicy = k2.e_2.y(sizeState, constraintSet, measurer, composer);
            if (constraintSet instanceof x_2) {
                ((x_2) constraintSet).a = sizeState;
            }
            measurer.c(constraintSet instanceof q2.b0_2 ? (q2.b0_2) constraintSet : null);
            float forcedScaling = measurer.l;
            if (!Float.isNaN(forcedScaling)) {
                composer.y(-270260292);
                androidx.compose.ui.e_2 scaledModifier = e2_2.E(layoutModifier, measurer.l);
                composer.y(-1990474327);
                p1.e0_2 scaledPolicy = a0.f_2.d(contentAlignment, false, composer);
                composer.y(1376089335);
                m2.c_2 density = (m2.c_2) composer.m(v0_2.e_4);
                m2.p_2 layoutDirection = (m2.p_2) composer.m(v0_2.k_4);
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> scaledContent = p1.s_2.b(emptyModifier);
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
                h3_2.a(composer, scaledPolicy, setMeasurePolicy);
                h3_2.a(composer, density, androidx.compose.ui.node.c_2.a_2.d_4);
                h3_2.a(composer, layoutDirection, androidx.compose.ui.node.c_2.a_2.g_4);
                composer.c();
                i2_2 scaledUpdater = new i2_2<>(composer);
                Integer scaledChanged = 0;
                ((s0.b_2) (Object) scaledContent).invoke(scaledUpdater, composer, scaledChanged);
                composer.y(2058660585);
                composer.y(-1253629305);
                final class SplitScreenScaledSemantics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public final q2.c0_2 $measurer;

                    public SplitScreenScaledSemantics(q2.c0_2 measurer) {
                        super(1);
                        $measurer = measurer;
                    }

                    @Override
                    public Object invoke(Object receiver) {
                        invoke((w1.a0_2) receiver);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(w1.a0_2 $this$semantics) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                        f0_2.a($this$semantics, $measurer);
                    }
                }
                final class SplitScreenScaledLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    public final q2.c0_2 $measurer;
                    public final kotlin.jvm.functions.Function2 $content;
                    public final int $$changed;

                    public SplitScreenScaledLayout(q2.c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
                        super(2);
                        $measurer = measurer;
                        $content = content;
                        $$changed = changed;
                    }

                    @Override
                    public Object invoke(Object composerObj, Object changedObj) {
                        invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(k0.j_2 composer, int changed) {
                        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
                            composer.I();
                        } else {
                            $measurer.d(composer, 8);
                            $content.invoke(composer, $$changed >> 18 & 0xe);
                        }
                    }
                }
                p1.s_2.a(w1.o_2.a(scaledModifier, false, new SplitScreenScaledSemantics(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819900598,
                                new SplitScreenScaledLayout(measurer, constraintContent, 1572864)),
                        layoutPolicy, composer, 48, 0);
                measurer.e(boxScope, forcedScaling, composer, 518);
                composer.P();
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
            } else {
                composer.y(-270259702);
                final class SplitScreenSemantics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public final q2.c0_2 $measurer;

                    public SplitScreenSemantics(q2.c0_2 measurer) {
                        super(1);
                        $measurer = measurer;
                    }

                    @Override
                    public Object invoke(Object receiver) {
                        invoke((w1.a0_2) receiver);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(w1.a0_2 $this$semantics) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                        f0_2.a($this$semantics, $measurer);
                    }
                }
                final class SplitScreenLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    public final q2.c0_2 $measurer;
                    public final kotlin.jvm.functions.Function2 $content;
                    public final int $$changed;

                    public SplitScreenLayout(q2.c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
                        super(2);
                        $measurer = measurer;
                        $content = content;
                        $$changed = changed;
                    }

                    @Override
                    public Object invoke(Object composerObj, Object changedObj) {
                        invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(k0.j_2 composer, int changed) {
                        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
                            composer.I();
                        } else {
                            $measurer.d(composer, 8);
                            $content.invoke(composer, $$changed >> 18 & 0xe);
                        }
                    }
                }
                p1.s_2.a(w1.o_2.a(layoutModifier, false, new SplitScreenSemantics(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819901122,
                                new SplitScreenLayout(measurer, constraintContent, 1572864)),
                        layoutPolicy, composer, 48, 0);
            }
            composer.P();
            composer.P();
            composer.P();
            int deviceImage;
            // Same picture grouping as DeviceCard. UNKNOWN falls back to the WA913 picture and
            // WA939 to the WA613 picture.
            switch (deviceModel) {
                case WA913:
                case UNKNOWN:
                    deviceImage = com.belvorix.adas.R.drawable.wa_wa913;
                    break;
                case WA613:
                case WA939:
                    deviceImage = com.belvorix.adas.R.drawable.wa_wa613;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            f1.b_2 devicePainter = v1.b_2.a(deviceImage, composer);
            p1.f_2 imageScale = p1.f_2.a_2.g;
            float weight = 1.0F;
            // inlined weight check of the layout library
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString();
                throw new IllegalArgumentException(message.toString());
            }
            b0_2.a(devicePainter, null,
                    fillWidth.k(new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true)), null,
                    imageScale, 0.0F, null, composer, 24632, 104);
            // Info area 26.33 high in split mode, against 45.33 in the full and small cards.
            androidx.compose.ui.e_2 infoModifier = androidx.compose.foundation.layout.g_2.e(fillWidth, (float) 26.33);
            w0.b_2.a_2 infoAlignment = w0.a_2.a_3.j;
            c_2$a infoArrangement = a0.c_2.d;
            composer.y(-483455358);
            p1.e0_2 infoPolicy = a0.k_2.a(infoArrangement, infoAlignment, composer);
            composer.y(-1323940314);
            int infoKeyHash = composer.M();
            v_2 infoLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> infoContent = p1.s_2.c(infoModifier);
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
            if (z_2.o(composer, infoPolicy, setMeasurePolicy, composer, infoLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), infoKeyHash)) {
                c0_2.j(infoKeyHash, composer, infoKeyHash, setKeyHash);
            }
            i2_2 infoUpdater = new i2_2<>(composer);
            Integer infoChanged = 0;
            ((s0.b_2) (Object) infoContent).invoke(infoUpdater, composer, infoChanged);
            composer.y(2058660585);
            // Serial text uses c1 9 in split mode.
            i0.w_2.b(en.b_2.M(com.belvorix.adas.R.string.adas_serial_number, composer) + " " + sn, null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    new a0_2(w_2.c(4294967295L), m00.a_2.c1(9), null, 0L, 16777212), composer, 0, 0, 32766);
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            if (selected) {
                b0_2.a(v1.b_2.a(com.belvorix.adas.R.drawable.wa_selected, composer), null,
                        boxScope.a(emptyModifier, w0.a_2.a_3.c), null, null, 0.0F, null, composer, 56, 120);
            }
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Restart entry for the split card: same captures as DeviceCardRecompose, same bit 0
            // set on changed.
            final class DeviceCardSplitScreenRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final String $sn;
                public final boolean $online;
                public final boolean $activate;
                public final boolean $selected;
                public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                public final int $$changed;

                public DeviceCardSplitScreenRecompose(app.device.DeviceModel deviceModel, String sn, boolean online,
                        boolean activate, boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect,
                        int changed) {
                    super(2);
                    $deviceModel = deviceModel;
                    $sn = sn;
                    $online = online;
                    $activate = activate;
                    $selected = selected;
                    $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.DeviceCardSplitScreen($deviceModel, $sn, $online, $activate, $selected, $onSelect,
                            composer, fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new DeviceCardSplitScreenRecompose(deviceModel, sn, online, activate, selected, onSelect, changed));
        }
    }

    /** Narrow device card used when more than two devices are listed side by side. */
    public static final void DeviceCardSmall(app.device.DeviceModel deviceModel, String sn, boolean online, boolean activate,
            boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, k0.j_2 parentComposer,
            int changed) {
        // Same structure as DeviceCard but 301 wide, with the _small border, marker and pictures,
        // a 77.33 high constraint area and a c1 12 activation tip.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        k0.j_2 composer = parentComposer.h(-2116475133);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.Q(deviceModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.Q(sn) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.a(online) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.a(activate) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.a(selected) ? 16384 : 8192;
        }
        if ((((0x70000 & changed) == 0 ? dirty | (composer.B(onSelect) ? 131072 : 65536) : dirty) & 0x5b6db) == 74898
                && composer.i()) {
            composer.I();
        } else {
            w0.b_2 boxAlignment = w0.a_2.a_3.e;
            androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
            HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
            // 301 wide and 367 high: same height as DeviceCard, so small and full cards share a
            // row height.
            androidx.compose.ui.e_2 cardSize = androidx.compose.foundation.layout.g_2.e(androidx.compose.foundation.layout.g_2.l(emptyModifier,
                    301), 367);
            composer.y(733328855);
            p1.e0_2 cardPolicy = a0.f_2.d(boxAlignment, false, composer);
            composer.y(-1323940314);
            int cardKeyHash = composer.M();
            v_2 cardLocals = composer.o();
            Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
            androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> cardContent = p1.s_2.c(cardSize);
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
            h3_2.a(composer, cardPolicy, setMeasurePolicy);
            c_2$a_2$f setLocals = androidx.compose.ui.node.c_2.a_2.e_4;
            h3_2.a(composer, cardLocals, setLocals);
            c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
            if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), cardKeyHash)) {
                c0_2.j(cardKeyHash, composer, cardKeyHash, setKeyHash);
            }
            i2_2 cardUpdater = new i2_2<>(composer);
            Integer cardChanged = 0;
            ((s0.b_2) (Object) cardContent).invoke(cardUpdater, composer, cardChanged);
            composer.y(2058660585);
            androidx.compose.foundation.layout.b_2 boxScope = androidx.compose.foundation.layout.b_2.a;
            composer.y(901196352);
            if (selected) {
                // The small card uses the _small border picture, emitted as the first child like
                // the large variants.
                f1.b_2 borderPainter = v1.b_2.a(com.belvorix.adas.R.drawable.wa_border_small, composer);
                p1.f_2 borderScale = p1.f_2.a_2.g;
                b0_2.a(borderPainter, null, androidx.compose.foundation.layout.g_2.c, null, borderScale, 0.0F, null,
                        composer, 25016, 104);
            }
            composer.P();
            float horizontalPadding = 10;
            androidx.compose.ui.e_2 paddedModifier = androidx.compose.foundation.layout.f_2.e(emptyModifier,
                    horizontalPadding, 7, horizontalPadding, 12);
            composer.y(733328855);
            w0.b_2 contentAlignment = w0.a_2.a_3.b;
            p1.e0_2 paddedPolicy = a0.f_2.d(contentAlignment, false, composer);
            composer.y(-1323940314);
            int paddedKeyHash = composer.M();
            v_2 paddedLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> paddedContent = p1.s_2.c(paddedModifier);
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
            if (z_2.o(composer, paddedPolicy, setMeasurePolicy, composer, paddedLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), paddedKeyHash)) {
                c0_2.j(paddedKeyHash, composer, paddedKeyHash, setKeyHash);
            }
            i2_2 paddedUpdater = new i2_2<>(composer);
            Integer paddedChanged = 0;
            ((s0.b_2) (Object) paddedContent).invoke(paddedUpdater, composer, paddedChanged);
            composer.y(2058660585);
            float cornerRadius = 17;
            androidx.compose.ui.e_2 clippedModifier = s90.d_2.q(emptyModifier, c0.f_2.a(cornerRadius));
            Boolean activateBoxed = activate;
            composer.y(1618982084);
            boolean inputsChanged = composer.Q(onSelect) | composer.Q(sn);
            boolean invalid = composer.Q(activateBoxed) | inputsChanged;
            Object onClick = composer.z();
            if (invalid || onClick == k0.j_2.a_2.b) {
                final class SmallCardClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                    public final String $sn;
                    public final boolean $activate;

                    public SmallCardClick(kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, String sn,
                            boolean activate) {
                        super(0);
                        $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                        $sn = sn;
                        $activate = activate;
                    }

                    @Override
                    public Object invoke() {
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        $onSelect.invoke($sn, $activate);
                    }
                }
                onClick = new SmallCardClick(onSelect, sn, activate);
                composer.q(onClick);
            }
            composer.P();
            androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.layout.f_2.c(androidx.compose.foundation.h_2.c(clippedModifier,
                    (kotlin.jvm.functions.Function0) onClick), (float) 4.67);
            composer.y(733328855);
            p1.e0_2 clickablePolicy = a0.f_2.d(contentAlignment, false, composer);
            composer.y(-1323940314);
            int clickableKeyHash = composer.M();
            v_2 clickableLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> clickableContent = p1.s_2.c(clickableModifier);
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
            if (z_2.o(composer, clickablePolicy, setMeasurePolicy, composer, clickableLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), clickableKeyHash)) {
                c0_2.j(clickableKeyHash, composer, clickableKeyHash, setKeyHash);
            }
            i2_2 clickableUpdater = new i2_2<>(composer);
            Integer clickableChanged = 0;
            ((s0.b_2) (Object) clickableContent).invoke(clickableUpdater, composer, clickableChanged);
            composer.y(2058660585);
            FillElement fillSize = androidx.compose.foundation.layout.g_2.c;
            u_2[] gradientColors = new u_2[2];
            long startColor = w_2.c(4279185481L);
            gradientColors[0] = new u_2(startColor);
            long endColor = w_2.c(4283526015L);
            gradientColors[1] = new u_2(endColor);
            List colorList = kotlin.collections.CollectionsKt.listOf(gradientColors);
            long gradientStart = b1.d_2.a(0.0F, 0.0F);
            long gradientEnd = b1.d_2.a(Float.POSITIVE_INFINITY, 0.0F);
            androidx.compose.ui.e_2 gradientModifier = androidx.compose.foundation.e_2.a(fillSize,
                    new j0_2(colorList, gradientStart, gradientEnd, 0), c0.f_2.a(cornerRadius));
            composer.y(-483455358);
            a0.c_2 arrangements = a0.c_2.a;
            p1.e0_2 gradientPolicy = a0.k_2.a(a0.c_2.c, w0.a_2.a_3.i, composer);
            composer.y(-1323940314);
            int gradientKeyHash = composer.M();
            v_2 gradientLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> gradientContent = p1.s_2.c(gradientModifier);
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
            if (z_2.o(composer, gradientPolicy, setMeasurePolicy, composer, gradientLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), gradientKeyHash)) {
                c0_2.j(gradientKeyHash, composer, gradientKeyHash, setKeyHash);
            }
            i2_2 gradientUpdater = new i2_2<>(composer);
            Integer gradientChanged = 0;
            ((s0.b_2) (Object) gradientContent).invoke(gradientUpdater, composer, gradientChanged);
            composer.y(2058660585);
            q2.l_2 constraintSet = k2.e_2.a(DeviceCardSmallConstraints.INSTANCE);
            androidx.compose.ui.e_2 fillWidth = androidx.compose.foundation.layout.g_2.a;
            // The constraint area is 77.33 high, taller than the full card's 57.33, because the
            // card is narrower.
            androidx.compose.ui.e_2 layoutModifier = androidx.compose.foundation.layout.g_2.e(fillWidth, (float) 77.33);
            final class SmallCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final boolean $activate;
                public final boolean $online;

                public final void invoke(k0.j_2 composer, int changed) {
                    if ((changed & 0xb) == 2 && composer.i()) {
                        composer.I();
                    } else {
                        w0.b_2.b_3 verticalAlignment = w0.a_2.a_3.h;
                        androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
                        HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
                        androidx.compose.ui.e_2 statusModifier = androidx.compose.ui.layout.a_2.b("tip1");
                        boolean isOnline = $online;
                        composer.y(693286680);
                        a0.c_2 arrangements = a0.c_2.a;
                        p1.e0_2 rowPolicy = m0_2.a(a0.c_2.b, verticalAlignment, composer);
                        composer.y(-1323940314);
                        int keyHash = composer.M();
                        v_2 locals = composer.o();
                        Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
                        androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
                        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(statusModifier);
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
                        h3_2.a(composer, rowPolicy, androidx.compose.ui.node.c_2.a_2.f_4);
                        h3_2.a(composer, locals, androidx.compose.ui.node.c_2.a_2.e_4);
                        c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
                        if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), keyHash)) {
                            c0_2.j(keyHash, composer, keyHash, setKeyHash);
                        }
                        i2_2 updater = new i2_2<>(composer);
                        Integer rowChanged = 0;
                        ((s0.b_2) (Object) rowContent).invoke(updater, composer, rowChanged);
                        composer.y(2058660585);
                        b0_2.a(v1.b_2.a(isOnline ? com.belvorix.adas.R.drawable.wa_device_online
                                : com.belvorix.adas.R.drawable.wa_device_offline, composer), null, null, null, null,
                                0.0F, null, composer, 56, 124);
                        fn.c_2.c(androidx.compose.foundation.layout.g_2.l(emptyModifier, (float) 3.33), composer);
                        String statusText = en.b_2.M(isOnline ? com.belvorix.adas.R.string.adas_device_online
                                : com.belvorix.adas.R.string.adas_device_offline, composer);
                        Object defaultStyle = a0_2.d;
                        long white = w_2.c(4294967295L);
                        long statusSize = m00.a_2.c1(12);
                        a0_2 statusStyle = new a0_2(white, statusSize, null, 0L, 16777212);
                        i0.w_2.b(statusText, androidx.compose.foundation.f_2.a(emptyModifier), 0L, 0L, null, null, null,
                                0L, null, null, 0L, 0, false, 0, null, statusStyle, composer, 0, 0, 32764);
                        composer.P();
                        composer.endNode();
                        composer.P();
                        composer.P();
                        app.device.DeviceModel model = $deviceModel;
                        int modelName;
                        switch (model) {
                            case WA913:
                                modelName = com.belvorix.adas.R.string.adas_wa913;
                                break;
                            case WA613:
                                modelName = com.belvorix.adas.R.string.adas_wa613;
                                break;
                            case WA939:
                                modelName = com.belvorix.adas.R.string.adas_wa939;
                                break;
                            case UNKNOWN:
                                modelName = com.belvorix.adas.R.string.adas_unknown;
                                break;
                            default:
                                throw new kotlin.NoWhenBranchMatchedException();
                        }
                        String title = en.b_2.M(modelName, composer);
                        long titleColor = w_2.c(4294967295L);
                        long titleSize = m00.a_2.a1(30.67);
                        d2.r_2.a_2 weightCompanion = d2.r_2.b;
                        d2.r_2 bold = d2.r_2.h;
                        a0_2 titleStyle = new a0_2(titleColor, titleSize, bold, 0L, 16777208);
                        i0.w_2.b(title, androidx.compose.ui.layout.a_2.b("title"), 0L, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32764);
                        if (!$activate) {
                            String activateTip = en.b_2.M(com.belvorix.adas.R.string.adas_device_need_activate,
                                    composer);
                            long tipColor = w_2.c(4294929516L);
                            // The small card's tip uses c1 12 where DeviceCard uses a1 14.67.
                            long tipSize = m00.a_2.c1(12);
                            a0_2 tipStyle = new a0_2(tipColor, tipSize, null, 0L, 16777212);
                            i0.w_2.b(activateTip,
                                    androidx.compose.foundation.f_2.a(androidx.compose.ui.layout.a_2.b("tip2")), 0L, 0L,
                                    null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipStyle, composer, 0, 0,
                                    32764);
                        }
                    }
                }

                public SmallCardContent(app.device.DeviceModel deviceModel, boolean activate, boolean online) {
                    super(2);
                    $deviceModel = deviceModel;
                    $activate = activate;
                    $online = online;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }
            }
            // Content for the small card's constraint layout. It receives changed 6 through the
            // wrappers, as in DeviceCard.
            s0.a_2 constraintContent = s0.c_2.a(composer, -1943147839, new SmallCardContent(deviceModel, activate, online));
            composer.y(-270262697);
            w.g_2.b(0, null, 7);
            composer.y(-270260906);
            composer.y(-3687241);
            Object rememberedSize = composer.z();
            j_2$a_2$a emptyMarker = k0.j_2.a_2.b;
            if (rememberedSize == emptyMarker) {
                rememberedSize = q1_2.F(0L);
                composer.q(rememberedSize);
            }
            composer.P();
            d1_2 sizeState = (d1_2) rememberedSize;
            composer.y(-3687241);
            Object rememberedMeasurer = composer.z();
            if (rememberedMeasurer == emptyMarker) {
                rememberedMeasurer = new q2.c0_2();
                composer.q(rememberedMeasurer);
            }
            composer.P();
            q2.c0_2 measurer = (q2.c0_2) rememberedMeasurer;
            p1.e0_2 layoutPolicy = k2.e_2.y(sizeState, constraintSet, measurer, composer);
            if (constraintSet instanceof x_2) {
                ((x_2) constraintSet).a = sizeState;
            }
            measurer.c(constraintSet instanceof q2.b0_2 ? (q2.b0_2) constraintSet : null);
            float forcedScaling = measurer.l;
            if (!Float.isNaN(forcedScaling)) {
                composer.y(-270260292);
                androidx.compose.ui.e_2 scaledModifier = e2_2.E(layoutModifier, measurer.l);
                composer.y(-1990474327);
                p1.e0_2 scaledPolicy = a0.f_2.d(contentAlignment, false, composer);
                composer.y(1376089335);
                m2.c_2 density = (m2.c_2) composer.m(v0_2.e_4);
                m2.p_2 layoutDirection = (m2.p_2) composer.m(v0_2.k_4);
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> scaledContent = p1.s_2.b(emptyModifier);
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
                h3_2.a(composer, scaledPolicy, setMeasurePolicy);
                h3_2.a(composer, density, androidx.compose.ui.node.c_2.a_2.d_4);
                h3_2.a(composer, layoutDirection, androidx.compose.ui.node.c_2.a_2.g_4);
                composer.c();
                i2_2 scaledUpdater = new i2_2<>(composer);
                Integer scaledChanged = 0;
                ((s0.b_2) (Object) scaledContent).invoke(scaledUpdater, composer, scaledChanged);
                composer.y(2058660585);
                composer.y(-1253629305);
                final class SmallCardScaledSemantics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public final q2.c0_2 $measurer;

                    public SmallCardScaledSemantics(q2.c0_2 measurer) {
                        super(1);
                        $measurer = measurer;
                    }

                    @Override
                    public Object invoke(Object receiver) {
                        invoke((w1.a0_2) receiver);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(w1.a0_2 $this$semantics) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                        f0_2.a($this$semantics, $measurer);
                    }
                }
                final class SmallCardScaledLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    public final q2.c0_2 $measurer;
                    public final kotlin.jvm.functions.Function2 $content;
                    public final int $$changed;

                    public SmallCardScaledLayout(q2.c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
                        super(2);
                        $measurer = measurer;
                        $content = content;
                        $$changed = changed;
                    }

                    @Override
                    public Object invoke(Object composerObj, Object changedObj) {
                        invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(k0.j_2 composer, int changed) {
                        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
                            composer.I();
                        } else {
                            $measurer.d(composer, 8);
                            $content.invoke(composer, $$changed >> 18 & 0xe);
                        }
                    }
                }
                p1.s_2.a(w1.o_2.a(scaledModifier, false, new SmallCardScaledSemantics(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819900598,
                                new SmallCardScaledLayout(measurer, constraintContent, 1572864)),
                        layoutPolicy, composer, 48, 0);
                measurer.e(boxScope, forcedScaling, composer, 518);
                composer.P();
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
            } else {
                composer.y(-270259702);
                final class SmallCardSemantics extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                    public final q2.c0_2 $measurer;

                    public SmallCardSemantics(q2.c0_2 measurer) {
                        super(1);
                        $measurer = measurer;
                    }

                    @Override
                    public Object invoke(Object receiver) {
                        invoke((w1.a0_2) receiver);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(w1.a0_2 $this$semantics) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$semantics, "$this$semantics");
                        f0_2.a($this$semantics, $measurer);
                    }
                }
                final class SmallCardLayout extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                    public final q2.c0_2 $measurer;
                    public final kotlin.jvm.functions.Function2 $content;
                    public final int $$changed;

                    public SmallCardLayout(q2.c0_2 measurer, kotlin.jvm.functions.Function2 content, int changed) {
                        super(2);
                        $measurer = measurer;
                        $content = content;
                        $$changed = changed;
                    }

                    @Override
                    public Object invoke(Object composerObj, Object changedObj) {
                        invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(k0.j_2 composer, int changed) {
                        if ((changed & 0xb ^ 2) == 0 && composer.i()) {
                            composer.I();
                        } else {
                            $measurer.d(composer, 8);
                            $content.invoke(composer, $$changed >> 18 & 0xe);
                        }
                    }
                }
                p1.s_2.a(w1.o_2.a(layoutModifier, false, new SmallCardSemantics(measurer)),
                        (kotlin.jvm.functions.Function2) s0.c_2.a(composer, -819901122,
                                new SmallCardLayout(measurer, constraintContent, 1572864)),
                        layoutPolicy, composer, 48, 0);
            }
            composer.P();
            composer.P();
            composer.P();
            int deviceImage;
            // Same grouping as the large cards, but with the _small pictures. UNKNOWN and WA913
            // share one, and WA613 and WA939 share the other.
            switch (deviceModel) {
                case WA913:
                case UNKNOWN:
                    deviceImage = com.belvorix.adas.R.drawable.wa_wa913_small;
                    break;
                case WA613:
                case WA939:
                    deviceImage = com.belvorix.adas.R.drawable.wa_wa613_small;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            f1.b_2 devicePainter = v1.b_2.a(deviceImage, composer);
            p1.f_2 imageScale = p1.f_2.a_2.g;
            float weight = 1.0F;
            // inlined weight check of the layout library
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString();
                throw new IllegalArgumentException(message.toString());
            }
            b0_2.a(devicePainter, null,
                    fillWidth.k(new LayoutWeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true)), null,
                    imageScale, 0.0F, null, composer, 24632, 104);
            androidx.compose.ui.e_2 infoModifier = androidx.compose.foundation.layout.g_2.e(fillWidth, (float) 45.33);
            w0.b_2.a_2 infoAlignment = w0.a_2.a_3.j;
            c_2$a infoArrangement = a0.c_2.d;
            composer.y(-483455358);
            p1.e0_2 infoPolicy = a0.k_2.a(infoArrangement, infoAlignment, composer);
            composer.y(-1323940314);
            int infoKeyHash = composer.M();
            v_2 infoLocals = composer.o();
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> infoContent = p1.s_2.c(infoModifier);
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
            if (z_2.o(composer, infoPolicy, setMeasurePolicy, composer, infoLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), infoKeyHash)) {
                c0_2.j(infoKeyHash, composer, infoKeyHash, setKeyHash);
            }
            i2_2 infoUpdater = new i2_2<>(composer);
            Integer infoChanged = 0;
            ((s0.b_2) (Object) infoContent).invoke(infoUpdater, composer, infoChanged);
            composer.y(2058660585);
            i0.w_2.b(en.b_2.M(com.belvorix.adas.R.string.adas_serial_number, composer) + " " + sn, null, 0L, 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                    new a0_2(w_2.c(4294967295L), m00.a_2.a1(14.67), null, 0L, 16777212), composer, 0, 0, 32766);
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            if (selected) {
                // Small marker, emitted inside the padded container just as in DeviceCard.
                b0_2.a(v1.b_2.a(com.belvorix.adas.R.drawable.wa_selected_small, composer), null,
                        boxScope.a(emptyModifier, w0.a_2.a_3.c), null, null, 0.0F, null, composer, 56, 120);
            }
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Restart entry for the small card: it calls DeviceCardSmall again with the captured
            // arguments.
            final class DeviceCardSmallRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final String $sn;
                public final boolean $online;
                public final boolean $activate;
                public final boolean $selected;
                public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                public final int $$changed;

                public DeviceCardSmallRecompose(app.device.DeviceModel deviceModel, String sn, boolean online,
                        boolean activate, boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect,
                        int changed) {
                    super(2);
                    $deviceModel = deviceModel;
                    $sn = sn;
                    $online = online;
                    $activate = activate;
                    $selected = selected;
                    $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.DeviceCardSmall($deviceModel, $sn, $online, $activate, $selected, $onSelect,
                            composer, fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new DeviceCardSmallRecompose(deviceModel, sn, online, activate, selected, onSelect, changed));
        }
    }

    /** Lists the found devices (at most four) and lets the user select one of them. */
    @SuppressLint("MissingPermission")
    public static final void SnListView(boolean isSplitScreen, c3_2<? extends List<SnState>> snList,
            d1_2<kotlin.Pair<String, Boolean>> selectedSN, k0.j_2 parentComposer, int changed) {
        // Layout depends on snList's size, read several times per pass: empty, one or two, or more
        // than two. The selected flag of each card compares its sn with the first value of
        // selectedSN.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snList, "snList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedSN, "selectedSN");
        k0.j_2 composer = parentComposer.h(436417344);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.a(isSplitScreen) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.Q(snList) ? 32 : 16;
        }
        int fullDirty = (changed & 0x380) == 0 ? dirty | (composer.Q(selectedSN) ? 256 : 128) : dirty;
        // Three parameters, so the mask shrinks to 0x2db. 146 = 2 + 16 + 128, meaning
        // isSplitScreen, snList and selectedSN all hold 2 in their slots and bit 0 is clear.
        if ((fullDirty & 0x2db) == 146 && composer.i()) {
            composer.I();
        } else {
            HashMap<String, d1_2<Object>> liveLiterals = s0.f_2.a;
            // Written on every pass through this body that is not skipped, so it appears once per
            // recomposition rather than once per screen.
            Log.d("jdoe", "SNListFromBluetoothView");
            androidx.compose.ui.e_2.a_2 emptyModifier = androidx.compose.ui.e_2.a_2.b;
            androidx.compose.ui.e_2 background = androidx.compose.foundation.e_2.c(emptyModifier, w_2.c(4294506744L));
            double paddingValue = 16.67;
            // Worked values: split mode gives 16.67 on both sides. Not split with one or two
            // devices gives 78.67 on both sides. Not split with three or more gives 40 on both
            // sides.
            float startPadding = isSplitScreen ? (float) 16.67 : snList.getValue().size() <= 2 ? (float) 78.67 : 40;
            float topPadding = (float) (isSplitScreen ? 20.67 : 29.33);
            float endPadding;
            if (!isSplitScreen) {
                if (snList.getValue().size() > 2) {
                    endPadding = 40;
                } else {
                    // paddingValue is overwritten only on this path. In split mode endPadding
                    // keeps 16.67, equal to startPadding, so start and end padding match in every
                    // case.
                    paddingValue = 78.67;
                    endPadding = (float) paddingValue;
                }
            } else {
                endPadding = (float) paddingValue;
            }
            // Bottom padding is 10 in split mode and 25.33 otherwise. The top padding is 20.67 or
            // 29.33 as set above.
            androidx.compose.ui.e_2 panelModifier = androidx.compose.foundation.layout.g_2.d(androidx.compose.foundation.layout.f_2.e(background,
                    startPadding, topPadding, endPadding, isSplitScreen ? (float) 10 : (float) 25.33));
            w0.b_2.a_2 centerHorizontally = w0.a_2.a_3.j;
            composer.y(-483455358);
            a0.c_2 arrangements = a0.c_2.a;
            c_2$i topArrangement = a0.c_2.c;
            p1.e0_2 panelPolicy = a0.k_2.a(topArrangement, centerHorizontally, composer);
            composer.y(-1323940314);
            int panelKeyHash = composer.M();
            v_2 panelLocals = composer.o();
            Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
            androidx.compose.ui.node.e_2$a nodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> panelContent = p1.s_2.c(panelModifier);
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
            h3_2.a(composer, panelPolicy, setMeasurePolicy);
            c_2$a_2$f setLocals = androidx.compose.ui.node.c_2.a_2.e_4;
            h3_2.a(composer, panelLocals, setLocals);
            c_2$a_2$a setKeyHash = androidx.compose.ui.node.c_2.a_2.i;
            if (composer.f() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), panelKeyHash)) {
                c0_2.j(panelKeyHash, composer, panelKeyHash, setKeyHash);
            }
            i2_2 panelUpdater = new i2_2<>(composer);
            Integer panelChanged = 0;
            ((s0.b_2) (Object) panelContent).invoke(panelUpdater, composer, panelChanged);
            composer.y(2058660585);
            a0.m_2 columnScope = a0.m_2.a;
            // An empty list shows the no-device tip and picture instead of any cards. The weighted
            // spacer then pushes the selection tips to the bottom of the panel.
            if (snList.getValue().isEmpty()) {
                composer.y(-700329608);
                // Gap above the tip: 20 in split mode and 10 otherwise. The gap below it is 33.33
                // and 50.
                fn.c_2.c(androidx.compose.foundation.layout.g_2.e(emptyModifier, isSplitScreen ? (float) 20 : 10),
                        composer);
                String emptyTips = en.b_2.M(com.belvorix.adas.R.string.adas_no_device_tips1, composer);
                Object defaultStyle = a0_2.d;
                long tipsColor = w_2.c(4292345856L);
                long tipsSize = m00.a_2.a1(21.33);
                i0.w_2.b(emptyTips, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null,
                        new a0_2(tipsColor, tipsSize, null, 0L, 16777212), composer, 0, 0, 32766);
                fn.c_2.c(androidx.compose.foundation.layout.g_2.e(emptyModifier, isSplitScreen ? (float) 33.33 : 50),
                        composer);
                androidx.compose.ui.e_2 emptyImageSize = androidx.compose.foundation.layout.g_2.e(androidx.compose.foundation.layout.g_2.l(emptyModifier,
                        280), (float) 346.67);
                composer.y(-483455358);
                p1.e0_2 emptyPolicy = a0.k_2.a(topArrangement, centerHorizontally, composer);
                composer.y(-1323940314);
                int emptyKeyHash = composer.M();
                v_2 emptyLocals = composer.o();
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> emptyContent = p1.s_2.c(emptyImageSize);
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
                if (z_2.o(composer, emptyPolicy, setMeasurePolicy, composer, emptyLocals, setLocals)
                        || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), emptyKeyHash)) {
                    c0_2.j(emptyKeyHash, composer, emptyKeyHash, setKeyHash);
                }
                i2_2 emptyUpdater = new i2_2<>(composer);
                Integer emptyChanged = 0;
                ((s0.b_2) (Object) emptyContent).invoke(emptyUpdater, composer, emptyChanged);
                composer.y(2058660585);
                b0_2.a(v1.b_2.a(com.belvorix.adas.R.drawable.wa_empty, composer), null, null, null, null, 0.0F,
                        null, composer, 56, 124);
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
                // Weight 1 with fill true makes this spacer take the rest of the column's height.
                fn.c_2.c(columnScope.a(emptyModifier, 1.0F, true), composer);
                composer.P();
            } else {
                composer.y(-700328734);
                w0.b_2 titleAlignment = w0.a_2.a_3.d;
                composer.y(733328855);
                p1.e0_2 titlePolicy = a0.f_2.d(titleAlignment, false, composer);
                composer.y(-1323940314);
                int titleKeyHash = composer.M();
                v_2 titleLocals = composer.o();
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> titleContent = p1.s_2.c(emptyModifier);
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
                if (z_2.o(composer, titlePolicy, setMeasurePolicy, composer, titleLocals, setLocals)
                        || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), titleKeyHash)) {
                    c0_2.j(titleKeyHash, composer, titleKeyHash, setKeyHash);
                }
                i2_2 titleUpdater = new i2_2<>(composer);
                Integer titleChanged = 0;
                ((s0.b_2) (Object) titleContent).invoke(titleUpdater, composer, titleChanged);
                composer.y(2058660585);
                // Title shown only when at least one device is listed.
                String title = en.b_2.M(com.belvorix.adas.R.string.adas_online_device_please_select__, composer);
                Object defaultStyle = a0_2.d;
                long titleColor = w_2.c(4281545523L);
                long titleSize = m00.a_2.a1(21.33);
                d2.r_2.a_2 weightCompanion = d2.r_2.b;
                d2.r_2 bold = d2.r_2.h;
                a0_2 titleStyle = new a0_2(titleColor, titleSize, bold, 0L, 16777208);
                // The 48 passed with the fill-width modifier sets a bit in the second slot of
                // changed for this text call.
                i0.w_2.b(title, androidx.compose.foundation.layout.g_2.a, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, null, titleStyle, composer, 48, 0, 32764);
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
                composer.y(1157296644);
                // Keyed only on selectedSN because that is the only value ToggleSelection
                // captures. The callback is rebuilt when composer.Q(selectedSN) returns true or
                // the slot still holds k0.j_2.a_2.b.
                boolean selectionChanged = composer.Q(selectedSN);
                Object rememberedOnSelect = composer.z();
                if (selectionChanged || rememberedOnSelect == k0.j_2.a_2.b) {
                    final class ToggleSelection extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                        public final d1_2<kotlin.Pair<String, Boolean>> $selectedSN;

                        // Selecting the already selected device clears the selection.
                        public final void invoke(String sn, boolean activate) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
                            kotlin.Pair<String, Boolean> value = $selectedSN.getValue();
                            // Only the serial number is compared. Choosing the selected device
                            // again clears the selection even when its activate flag differs from
                            // the stored one. With no selection, null never equals sn, so the
                            // device becomes selected.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(value != null ? (String) value.getFirst() : null, sn)) {
                                d1_2<kotlin.Pair<String, Boolean>> state = $selectedSN;
                                Boolean activateBoxed = activate;
                                // The activate flag is stored next to the serial so readers of
                                // selectedSN get both from one value.
                                state.setValue(new kotlin.Pair<>(sn, activateBoxed));
                            } else {
                                $selectedSN.setValue(null);
                            }
                        }

                        public ToggleSelection(d1_2<kotlin.Pair<String, Boolean>> selectedSN) {
                            super(2);
                            $selectedSN = selectedSN;
                        }

                        @Override
                        public Object invoke(Object snObj, Object activateObj) {
                            // A null activateObj would throw NullPointerException on unboxing. A
                            // non-String snObj fails the cast with ClassCastException.
                            invoke((String) snObj, ((Boolean) activateObj).booleanValue());
                            return Unit.INSTANCE;
                        }
                    }
                    rememberedOnSelect = new ToggleSelection(selectedSN);
                    composer.q(rememberedOnSelect);
                }
                composer.P();
                kotlin.jvm.functions.Function2 onSelect = (kotlin.jvm.functions.Function2) rememberedOnSelect;
                // The list area is weighted the same way, so it fills the height between the title
                // and the tips text.
                androidx.compose.ui.e_2 listModifier = columnScope.a(androidx.compose.foundation.layout.g_2.h(900), 1.0F,
                        true);
                w0.b_2 listAlignment = w0.a_2.a_3.e;
                composer.y(733328855);
                p1.e0_2 listPolicy = a0.f_2.d(listAlignment, false, composer);
                composer.y(-1323940314);
                int listKeyHash = composer.M();
                v_2 listLocals = composer.o();
                kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> listContent = p1.s_2.c(listModifier);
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
                if (z_2.o(composer, listPolicy, setMeasurePolicy, composer, listLocals, setLocals)
                        || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), listKeyHash)) {
                    c0_2.j(listKeyHash, composer, listKeyHash, setKeyHash);
                }
                i2_2 listUpdater = new i2_2<>(composer);
                Integer listChanged = 0;
                ((s0.b_2) (Object) listContent).invoke(listUpdater, composer, listChanged);
                composer.y(2058660585);
                // Layout depends on the list size. One or two devices get a fixed two-slot row of
                // full or split cards. More than two get a 2 by 2 grid in split mode, or one row
                // of up to four small cards otherwise. An empty list never gets here.
                if (snList.getValue().size() <= 2) {
                    composer.y(230877791);
                    // Full cards are spaced 34.67 apart, split cards 0. Two full cards need 514 +
                    // 34.67 + 514 = 1062.67 wide before the 78.67 side padding.
                    a0.c_2.b_2 rowArrangement = arrangements.i(isSplitScreen ? (float) 0 : (float) 34.67);
                    w0.b_2.b_3 rowAlignment = w0.a_2.a_3.h;
                    composer.y(693286680);
                    p1.e0_2 rowPolicy = m0_2.a(rowArrangement, rowAlignment, composer);
                    composer.y(-1323940314);
                    int rowKeyHash = composer.M();
                    v_2 rowLocals = composer.o();
                    kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(emptyModifier);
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
                    if (z_2.o(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals)
                            || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), rowKeyHash)) {
                        c0_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    i2_2 rowUpdater = new i2_2<>(composer);
                    Integer rowChanged = 0;
                    ((s0.b_2) (Object) rowContent).invoke(rowUpdater, composer, rowChanged);
                    composer.y(2058660585);
                    // Always two slots; missing devices are filled with placeholders.
                    for (int index = 0; index < 2; index++) {
                        // Index 1 is read even when the list holds a single device. That slot then
                        // has no item, and the placeholder keeps the row two cards wide.
                        SnState item = kotlin.collections.CollectionsKt.getOrNull(snList.getValue(), index);
                        composer.y(230878229);
                        Unit shown;
                        if (item == null) {
                            shown = null;
                        } else {
                            app.device.DeviceModel model = item.deviceModel;
                            String itemSn = item.sn;
                            boolean itemOnline = item.online;
                            boolean itemActivate = item.activate;
                            kotlin.Pair<String, Boolean> selection = selectedSN.getValue();
                            // fullDirty & 0xe passes on only the isSplitScreen slot. It needs no
                            // shift because isSplitScreen is the first parameter of
                            // SnListViewItem, SplitScreenPlaceholder and this method alike.
                            SnListViewItem(isSplitScreen, model, itemSn, itemOnline, itemActivate,
                                    kotlin.jvm.internal.Intrinsics.areEqual(itemSn, selection != null ? (String) selection.getFirst() : null),
                                    onSelect, composer, fullDirty & 0xe);
                            shown = Unit.INSTANCE;
                        }
                        composer.P();
                        // shown stays null only when no item was found for this index. The
                        // placeholder takes the same isSplitScreen slot bits as the card would
                        // have.
                        if (shown == null) {
                            SplitScreenPlaceholder(isSplitScreen, composer, fullDirty & 0xe);
                        }
                    }
                    composer.P();
                    composer.endNode();
                    composer.P();
                    composer.P();
                    composer.P();
                } else {
                    composer.y(230878782);
                    if (isSplitScreen) {
                        composer.y(230878823);
                        composer.y(-483455358);
                        p1.e0_2 gridPolicy = a0.k_2.a(topArrangement, w0.a_2.a_3.i, composer);
                        composer.y(-1323940314);
                        int gridKeyHash = composer.M();
                        v_2 gridLocals = composer.o();
                        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> gridContent = p1.s_2.c(emptyModifier);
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
                        if (z_2.o(composer, gridPolicy, setMeasurePolicy, composer, gridLocals, setLocals)
                                || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), gridKeyHash)) {
                            c0_2.j(gridKeyHash, composer, gridKeyHash, setKeyHash);
                        }
                        i2_2 gridUpdater = new i2_2<>(composer);
                        int row = 0;
                        Integer gridChanged = 0;
                        ((s0.b_2) (Object) gridContent).invoke(gridUpdater, composer, gridChanged);
                        composer.y(2058660585);
                        // Two rows of two cards each.
                        for (; row < 2; row++) {
                            // Grid rows use 0 spacing, so two split cards sit edge to edge.
                            a0.c_2 rowArrangements = a0.c_2.a;
                            HashMap<String, d1_2<Object>> rowLiveLiterals = s0.f_2.a;
                            a0.c_2.b_2 rowArrangement = rowArrangements.i(0);
                            w0.b_2.b_3 rowAlignment = w0.a_2.a_3.h;
                            composer.y(693286680);
                            androidx.compose.ui.e_2.a_2 rowEmptyModifier = androidx.compose.ui.e_2.a_2.b;
                            p1.e0_2 rowPolicy = m0_2.a(rowArrangement, rowAlignment, composer);
                            composer.y(-1323940314);
                            int rowKeyHash = composer.M();
                            v_2 rowLocals = composer.o();
                            Objects.requireNonNull(androidx.compose.ui.node.c_2.a0);
                            androidx.compose.ui.node.e_2$a rowNodeFactory = androidx.compose.ui.node.c_2.a_2.b_4;
                            kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(rowEmptyModifier);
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
                            Integer rowChanged = 0;
                            ((s0.b_2) (Object) rowContent).invoke(rowUpdater, composer, rowChanged);
                            composer.y(2058660585);
                            for (int column = 0; column < 2; column++) {
                                List<SnState> items = snList.getValue();
                                HashMap<String, d1_2<Object>> itemLiveLiterals = s0.f_2.a;
                                // row * 2 + column gives indexes 0 and 1 in the first row and 2
                                // and 3 in the second. At most four devices appear here, and
                                // entries past index 3 are never read.
                                SnState item = kotlin.collections.CollectionsKt.getOrNull(items, row * 2 + column);
                                composer.y(230879426);
                                Unit shown;
                                if (item == null) {
                                    shown = null;
                                } else {
                                    app.device.DeviceModel model = item.deviceModel;
                                    String itemSn = item.sn;
                                    boolean itemOnline = item.online;
                                    boolean itemActivate = item.activate;
                                    kotlin.Pair<String, Boolean> selection = selectedSN.getValue();
                                    // Passes the literal true and changed 0 instead of
                                    // isSplitScreen and its bits. This grid is entered only when
                                    // isSplitScreen is true, and 0 leaves every slot for
                                    // SnListViewItem to compute.
                                    SnListViewItem(true, model, itemSn, itemOnline, itemActivate,
                                            kotlin.jvm.internal.Intrinsics.areEqual(itemSn, selection != null ? (String) selection.getFirst() : null),
                                            onSelect, composer, 0);
                                    shown = Unit.INSTANCE;
                                }
                                composer.P();
                                if (shown == null) {
                                    SplitScreenPlaceholder(true, composer, 0);
                                }
                            }
                            composer.P();
                            composer.endNode();
                            composer.P();
                            composer.P();
                        }
                        composer.P();
                        composer.endNode();
                        composer.P();
                        composer.P();
                        composer.P();
                    } else {
                        composer.y(230880165);
                        a0.c_2.b_2 rowArrangement = arrangements.i(0);
                        w0.b_2.b_3 rowAlignment = w0.a_2.a_3.h;
                        composer.y(693286680);
                        p1.e0_2 rowPolicy = m0_2.a(rowArrangement, rowAlignment, composer);
                        composer.y(-1323940314);
                        int rowKeyHash = composer.M();
                        v_2 rowLocals = composer.o();
                        kotlin.jvm.functions.Function3<i2_2<androidx.compose.ui.node.c_2>, k0.j_2, Integer, Unit> rowContent = p1.s_2.c(emptyModifier);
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
                        if (z_2.o(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals)
                                || !kotlin.jvm.internal.Intrinsics.areEqual(composer.z(), rowKeyHash)) {
                            c0_2.j(rowKeyHash, composer, rowKeyHash, setKeyHash);
                        }
                        i2_2 rowUpdater = new i2_2<>(composer);
                        Integer rowChanged = 0;
                        ((s0.b_2) (Object) rowContent).invoke(rowUpdater, composer, rowChanged);
                        composer.y(2058660585);
                        // Caps the row at four small cards. With six devices only indexes 0-3 are
                        // drawn. Four cards of width 301 with 0 spacing need 1204, plus the 40
                        // start and end padding set above.
                        int count = Math.min(snList.getValue().size(), 4);
                        for (int index = 0; index < count; index++) {
                            SnState item = kotlin.collections.CollectionsKt.getOrNull(snList.getValue(), index);
                            if (item != null) {
                                app.device.DeviceModel model = item.deviceModel;
                                String itemSn = item.sn;
                                boolean itemOnline = item.online;
                                // Small cards get changed 0, so each computes all of its own
                                // slots.
                                boolean itemActivate = item.activate;
                                kotlin.Pair<String, Boolean> selection = selectedSN.getValue();
                                DeviceCardSmall(model, itemSn, itemOnline, itemActivate,
                                        kotlin.jvm.internal.Intrinsics.areEqual(itemSn, selection != null ? (String) selection.getFirst() : null),
                                        onSelect, composer, 0);
                            }
                        }
                        composer.P();
                        composer.endNode();
                        composer.P();
                        composer.P();
                        composer.P();
                    }
                    composer.P();
                }
                composer.P();
                composer.endNode();
                composer.P();
                composer.P();
                composer.P();
            }
            // The single format argument is the model text WA939. It is inserted into the string
            // resource on every pass, not only when a WA939 is listed.
            int tipsRes = com.belvorix.adas.R.string.adas_913device_select_tips;
            Object[] formatArgs = new Object[1];
            HashMap<String, d1_2<Object>> tipsLiveLiterals = s0.f_2.a;
            formatArgs[0] = "WA939";
            String tips = en.b_2.N(tipsRes, formatArgs, composer);
            long tipsColor = w_2.c(4286545791L);
            // Split mode uses a1 with 13.33 and otherwise c1 with 16. Line height is c1 with 20 in
            // both modes.
            long tipsSize = isSplitScreen ? m00.a_2.a1(13.33) : m00.a_2.c1(16);
            long lineHeight = m00.a_2.c1(20);
            a0_2 tipsStyle = new a0_2(tipsColor, tipsSize, null, lineHeight, 16646140);
            FillElement fillWidth = androidx.compose.foundation.layout.g_2.a;
            long tipsBackground = w_2.c(4293848814L);
            float tipsRadius = 7;
            androidx.compose.ui.e_2 tipsModifier = androidx.compose.foundation.e_2.b(fillWidth, tipsBackground,
                    c0.f_2.a(tipsRadius));
            u_2.a_2 colorCompanion = u_2.b;
            i0.w_2.b(tips,
                    androidx.compose.foundation.layout.f_2.d(x.e_2.a(tipsModifier, 2, u_2.e, c0.f_2.a(tipsRadius)),
                            (float) 14.67, (float) 10.67),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipsStyle, composer, 0, 0, 32764);
            composer.P();
            composer.endNode();
            composer.P();
            composer.P();
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Restart entry for the list. The snList cast only changes its generic type, and the
            // same object is passed back.
            final class SnListViewRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final boolean $isSplitScreen;
                public final c3_2<List<SnState>> $snList;
                public final d1_2<kotlin.Pair<String, Boolean>> $selectedSN;
                public final int $$changed;

                public SnListViewRecompose(boolean isSplitScreen, c3_2<? extends List<SnState>> snList,
                        d1_2<kotlin.Pair<String, Boolean>> selectedSN, int changed) {
                    super(2);
                    $isSplitScreen = isSplitScreen;
                    $snList = (c3_2<List<SnState>>) (c3_2) snList;
                    $selectedSN = selectedSN;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.SnListView($isSplitScreen, $snList, $selectedSN, composer, fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new SnListViewRecompose(isSplitScreen, snList, selectedSN, changed));
        }
    }

    /** Shows one device either as split-screen card or as full-size card. */
    public static final void SnListViewItem(boolean isSplitScreen, app.device.DeviceModel deviceModel, String sn,
            boolean online, boolean activate, boolean selected,
            kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, k0.j_2 parentComposer, int changed) {
        // Chooses only the card variant; the card's size comes from the variant chosen. Both
        // variants take the six card parameters in the same order, which the shift below depends
        // on.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        k0.j_2 composer = parentComposer.h(1540132982);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.a(isSplitScreen) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.Q(deviceModel) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.Q(sn) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.a(online) ? 2048 : 1024;
        }
        if ((changed & 0xe000) == 0) {
            dirty |= composer.a(activate) ? 16384 : 8192;
        }
        if ((changed & 0x70000) == 0) {
            dirty |= composer.a(selected) ? 131072 : 65536;
        }
        if ((0x380000 & changed) == 0) {
            dirty |= composer.B(onSelect) ? 1048576 : 524288;
        }
        // Seven parameters, so the mask grows to 0x2db6db. 599186 = 74898 + 524288 adds the 2 for
        // onSelect's slot at bits 19-21 to the six slots the card methods use.
        if ((0x2db6db & dirty) == 599186 && composer.i()) {
            composer.I();
        } else {
            g1_2 compositionMarker = k0.n_2.a;
            if (isSplitScreen) {
                composer.y(668120293);
                // Shifting dirty right by 3 drops the isSplitScreen slot, so every other 3-bit
                // slot lands where DeviceCardSplitScreen and DeviceCard expect it. deviceModel
                // moves from 0x70 to 0xe, sn from 0x380 to 0x70, and onSelect from 0x380000 to
                // 0x70000.
                int shifted = dirty >> 3;
                // The six masks OR together to 0x7fffe, so bit 0 of the passed value is always
                // clear. Bit 3 of dirty, which the shift moved down to bit 0, never reaches the
                // card. Keep the masks in step with the parameter order of the card methods.
                DeviceCardSplitScreen(deviceModel, sn, online, activate, selected, onSelect, composer,
                        0xe000 & shifted | (shifted & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00)
                                | shifted & 0x70000);
            } else {
                composer.y(668120390);
                // Same shift as in the split branch. The full-size DeviceCard takes its parameters
                // in the same order as DeviceCardSplitScreen, so the slots line up the same way.
                int shifted = dirty >> 3;
                DeviceCard(deviceModel, sn, online, activate, selected, onSelect, composer,
                        0xe000 & shifted | (shifted & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00)
                                | shifted & 0x70000);
            }
            composer.P();
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Restart entry for one item. It keeps isSplitScreen, so a restart picks the same card
            // variant as before.
            final class SnListViewItemRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final boolean $isSplitScreen;
                public final app.device.DeviceModel $deviceModel;
                public final String $sn;
                public final boolean $online;
                public final boolean $activate;
                public final boolean $selected;
                public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                public final int $$changed;

                public SnListViewItemRecompose(boolean isSplitScreen, app.device.DeviceModel deviceModel, String sn,
                        boolean online, boolean activate, boolean selected,
                        kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, int changed) {
                    super(2);
                    $isSplitScreen = isSplitScreen;
                    $deviceModel = deviceModel;
                    $sn = sn;
                    $online = online;
                    $activate = activate;
                    $selected = selected;
                    $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.SnListViewItem($isSplitScreen, $deviceModel, $sn, $online, $activate, $selected,
                            $onSelect, composer, fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new SnListViewItemRecompose(isSplitScreen, deviceModel, sn, online, activate, selected, onSelect,
                    changed));
        }
    }

    /** Device list that adapts its layout to the available space. */
    public static final void SnListPanel(c3_2<? extends List<SnState>> snList,
            d1_2<kotlin.Pair<String, Boolean>> selectedSN, k0.j_2 parentComposer, int changed) {
        // Thin wrapper: it defers the split-screen decision to the constraints scope and passes
        // the two state holders through unchanged.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snList, "snList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedSN, "selectedSN");
        k0.j_2 composer = parentComposer.h(2054814236);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.Q(snList) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.Q(selectedSN) ? 32 : 16;
        }
        // Two parameters: 0x5b keeps bit 0 and the low and high bits of both slots. 18 = 2 + 16
        // means both hold 2.
        if ((dirty & 0x5b) == 18 && composer.i()) {
            composer.I();
        } else {
            final class SnListPanelContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                public final c3_2<List<SnState>> $snList;
                public final d1_2<kotlin.Pair<String, Boolean>> $selectedSN;
                public final int $$dirty;

                public SnListPanelContent(c3_2<? extends List<SnState>> snList,
                        d1_2<kotlin.Pair<String, Boolean>> selectedSN, int dirty) {
                    super(3);
                    $snList = (c3_2<List<SnState>>) (c3_2) snList;
                    $selectedSN = selectedSN;
                    $$dirty = dirty;
                }

                @Override
                public Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
                    invoke((a0.j_2) scopeObj, (k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(a0.j_2 $this$BoxWithConstraints, k0.j_2 composer, int changed) {
                    // Changed bits for the scope parameter: when bits 1-3 are clear, composer.Q
                    // decides 4 or 2. 0x5b and 18 then work as in the outer method.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
                    if ((((changed & 0xe) == 0 ? changed | (composer.Q($this$BoxWithConstraints) ? 4 : 2) : changed)
                            & 0x5b) == 18 && composer.i()) {
                        composer.I();
                    } else {
                        g1_2 compositionMarker = k0.n_2.a;
                        // isSplitScreen is worked out from this scope's constraints each time this
                        // content runs, not passed in by the caller.
                        boolean isSplitScreen = SplitScreenKt.isSplitScreen($this$BoxWithConstraints);
                        c3_2<List<SnState>> list = $snList;
                        d1_2<kotlin.Pair<String, Boolean>> selection = $selectedSN;
                        int panelDirty = $$dirty;
                        // Shifting left by 3 moves the snList slot (0xe) to 0x70 and the
                        // selectedSN slot (0x70) to 0x380. Those are their places as the second
                        // and third parameters of SnListView. Bits 1-3 stay 0, so SnListView fills
                        // the isSplitScreen slot itself from composer.a.
                        DeviceViewsKt.SnListView(isSplitScreen, list, selection, composer,
                                panelDirty << 3 & 0x380 | panelDirty << 3 & 0x70);
                    }
                }
            }
            // The content lambda receives the scope, composer and changed value. It captures
            // snList, selectedSN and the panel's dirty bits.
            a0.i_2.a(null, null, false,
                    (kotlin.jvm.functions.Function3) s0.c_2.a(composer, -2050277370, new SnListPanelContent(snList, selectedSN, dirty)),
                    composer, 3072, 7);
        }
        g2_2 scope = composer.k();
        if (scope != null) {
            // Restart entry for the panel. isSplitScreen is not captured here because
            // SnListPanelContent recomputes it.
            final class SnListPanelRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final c3_2<List<SnState>> $snList;
                public final d1_2<kotlin.Pair<String, Boolean>> $selectedSN;
                public final int $$changed;

                public SnListPanelRecompose(c3_2<? extends List<SnState>> snList,
                        d1_2<kotlin.Pair<String, Boolean>> selectedSN, int changed) {
                    super(2);
                    $snList = (c3_2<List<SnState>>) (c3_2) snList;
                    $selectedSN = selectedSN;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((k0.j_2) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(k0.j_2 composer, int changed) {
                    DeviceViewsKt.SnListPanel($snList, $selectedSN, composer, fn.c_2.z($$changed | 1));
                }
            }
            scope.a(new SnListPanelRecompose(snList, selectedSN, changed));
        }
    }
}
