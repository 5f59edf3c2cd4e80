/*
 * Holds the composables that draw the calibration diagram and the two static composition locals
 * they read. drawCalibrationLayout forces a left-to-right layout direction and passes the prepare
 * flag and state message down through CalibrationLayoutBox, BoxWithConstraintsContent and
 * CalibrationContent. CalibrationContent calls drawCameraPosition once for each position it shows.
 * drawCameraPosition reduces that position's byte in the message to one of three cases (no state,
 * ready or warn) and picks the target image, state icon, text and text color from that case. Both
 * composables register a restart lambda with their own arguments, so each can be rerun on its own.
 */
package adas.calibration;

import a0.z_2;

import kotlin.Unit;

import abbi.io.abbisdk.c0_2;

import alignment.message.CalibrationStateMsg;








import util.runtime.KotlinCalls;
public final class CalibrationDiagram {
    /**
     * Color set for the diagram, built by ThemeColorsFactory when no provider supplies one.
     * drawCameraPosition reads successColor and failColor from it for the state text.
     */
    public static final androidx.compose.runtime.StaticProvidableCompositionLocal LocalCalibrationColors;
    /**
     * Drawable ids, built by DrawableSetFactory when no provider supplies one. Both the camera
     * columns and the legend read them.
     */
    public static final androidx.compose.runtime.StaticProvidableCompositionLocal LocalCalibrationDrawables;

    static {
        // Static composition locals suit values that rarely change: a newly provided value
        // recomposes the whole provided subtree instead of tracking each reader.
        ThemeColorsFactory colorsFactory = ThemeColorsFactory.INSTANCE;
        LocalCalibrationColors = (androidx.compose.runtime.StaticProvidableCompositionLocal) androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(colorsFactory);
        DrawableSetFactory drawablesFactory = DrawableSetFactory.INSTANCE;
        LocalCalibrationDrawables = (androidx.compose.runtime.StaticProvidableCompositionLocal) androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(drawablesFactory);
    }

    /**
     * Draws one camera position as a column: a title row, a spacer, the target image for the
     * current state, another spacer and, only when a state is known, a state row with an icon and
     * text. The position must not be null, but the message may be null. The column is tagged with
     * layoutId(position), so the ConstraintSetBuilder reference for that position places it.
     */
    public static final void drawCameraPosition(CameraPosition position, CalibrationStateMsg calibrationStateMsg,
            androidx.compose.runtime.Composer parentComposer, int changed) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(position, "position");
        // Opens a restart group, so that the scope returned at the end can redraw this position by
        // itself.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(-1313336577);
        // Both locals are read before any node is emitted; a provider above the diagram replaces
        // the defaults for every position.
        CalibrationColorSystem colors = (CalibrationColorSystem) composer.consume(LocalCalibrationColors);
        CalibrationStateSystem drawables = (CalibrationStateSystem) composer.consume(LocalCalibrationDrawables);
        Integer zero = 0;
        Boolean posIsPrepare;
        // Derives posIsPrepare, a Boolean with three possible values: null when there is no
        // message or the slot holds 2, true when it holds 1, and false for any other byte. For
        // example, lrState 1 gives true, lrState 0 or 3 gives false, and lrState 2 gives null.
        if (calibrationStateMsg != null) {
            byte state;
            // Each position reads its own byte from the message; the default branch throws for any
            // position not listed.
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
                    // The calibration target reports in the mid-left station slot.
                    state = calibrationStateMsg.lmState;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
            // 2 marks a position without a reported state
            Number reported = state;
            if (state == 2) {
                reported = null;
            }
            if (reported != null) {
                posIsPrepare = reported.byteValue() == 1;
            } else {
                posIsPrepare = null;
            }
        } else {
            posIsPrepare = null;
        }
        androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
        // The layoutId is the enum value itself, which matches createRefFor(CameraPosition.X) in
        // ConstraintSetBuilder.
        androidx.compose.ui.Modifier positionModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, position);
        composer.startReplaceableGroup(-483455358);
        // The outer column uses top arrangement and start alignment. It holds the title row, the
        // spacers, the target image and the optional state row.
        androidx.compose.ui.layout.MeasurePolicy columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int columnKeyHash = composer.getCompoundKeyHash();
        androidx.compose.runtime.CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
        kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
        androidx.compose.ui.Modifier columnContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, positionModifier);
        // Stops unless the composer's applier is a UI applier. The throw after invalidApplier
        // means no node is emitted on that path.
        if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        // The three setter functions are read once here and reused for the nested rows. The title
        // and state rows therefore get their policy, locals and key hash through the same setters
        // as the column.
        kotlin.jvm.functions.Function2 setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnPolicy)) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, setMeasurePolicy); }
        kotlin.jvm.functions.Function2 setLocalMap = androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnLocals)) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, setLocalMap); }
        kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
            c0_2.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
        }
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnContent)) { composer.updateRememberedValue(columnContent); composer.apply(columnContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
        composer.startReplaceableGroup(2058660585);
        androidx.compose.ui.Alignment.Vertical centerVertically = androidx.compose.ui.Alignment.Companion.getCenterVertically();
        composer.startReplaceableGroup(693286680);
        androidx.compose.foundation.layout.Arrangement.Horizontal rowArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart();
        androidx.compose.ui.layout.MeasurePolicy titlePolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 0);
        composer.startReplaceableGroup(-1323940314);
        int titleKeyHash = composer.getCompoundKeyHash();
        androidx.compose.runtime.CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
        // The title row uses the bare Modifier, so it takes no layoutId and is placed only by the
        // column.
        androidx.compose.ui.Modifier titleContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
        if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        // The key hash is rewritten when the call on the first line returns true or when the
        // remembered hash differs from titleKeyHash.
        if (z_2.updatePolicyAndLocals(composer, titlePolicy, setMeasurePolicy, composer, titleLocals, setLocalMap)
                || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), titleKeyHash)) {
            c0_2.setCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash);
        }
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), titleContent)) { composer.updateRememberedValue(titleContent); composer.apply(titleContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
        composer.startReplaceableGroup(2058660585);
        // The title icon is always cameraStateEnable, whatever the position's state; only the
        // target image and the state row follow the state.
        androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(drawables.cameraStateEnable, composer, 0), null, null, null, null, 0.0F, null, composer, 56, 124);
        // 6.67 dp is reused both as the width of the gap inside rows and as the height of the gap
        // between the parts of the column.
        float spacing = (float) 6.67;
        androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", modifier, spacing), composer, 0);
        int titleRes;
        // Chooses the title string for each position, and CALIB gets its own label. The default
        // branch throws for any position not listed.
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
        // The title text is 16 sp in a fixed color, while the state row's color comes from the
        // colors local.
        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", androidx.compose.ui.res.StringResources_androidKt.stringResource(titleRes, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, androidx.compose.ui.graphics.ColorKt.Color(4281545523L), androidx.compose.ui.unit.TextUnitKt.getSp(16), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null), composer, 0, 0, 32766);
        // Closes the title row in the reverse order of opening: content group, node, layout group,
        // row group.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", modifier, spacing), composer, 0);
        // Picks the target image: targetStateNone when the state is unknown, otherwise a ready or
        // warn image for each corner, with CALIB using the plain ready and warn images. For
        // example, RF with state 1 gives targetStateReadyFr, and RF with state 0 gives
        // targetStateWarnFr.
        int state;
        if (posIsPrepare == null) {
            state = drawables.targetStateNone;
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.TRUE)) {
            switch (position) {
                case LF:
                    state = drawables.targetStateReadyFl;
                    break;
                case RF:
                    state = drawables.targetStateReadyFr;
                    break;
                case LR:
                    state = drawables.targetStateReadyRl;
                    break;
                case RR:
                    state = drawables.targetStateReadyRr;
                    break;
                case CALIB:
                    state = drawables.targetStateReady;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else {
            // Only FALSE reaches the warn images; any other value throws before an image is
            // chosen.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.FALSE)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            switch (position) {
                case LF:
                    state = drawables.targetStateWarnFl;
                    break;
                case RF:
                    state = drawables.targetStateWarnFr;
                    break;
                case LR:
                    state = drawables.targetStateWarnRl;
                    break;
                case RR:
                    state = drawables.targetStateWarnRr;
                    break;
                case CALIB:
                    state = drawables.targetStateWarn;
                    break;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        // painterResource is called once with whichever id was chosen, so a change of state swaps
        // the image without changing the group structure.
        androidx.compose.ui.graphics.painter.Painter statePainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(state, composer, 0);
        CameraPosition calib = CameraPosition.CALIB;
        float width;
        float height;
        // The calibration target is drawn at 106 x 80 dp, and every corner camera at 177.33 x
        // 133.33 dp. Only this image gets an explicit size; the icons keep their intrinsic size.
        if (position == calib) {
            width = 106;
            height = 80;
        } else {
            width = (float) 177.33;
            height = (float) 133.33;
        }
        androidx.compose.foundation.ImageKt.Image(statePainter, null, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "size-VpY3zN4", modifier, width, height), null, null,
                0.0F, null, composer, 56, 120);
        androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", modifier, spacing), composer, 0);
        // Each outcome opens exactly one replaceable group with its own key: ready, warn, no
        // state, or any other value. The single end call after the block closes whichever group
        // was opened. Distinct keys stop the ready row's slots from being reused for the warn row
        // when the state flips.
        stateRow:
        {
            if (posIsPrepare != null) {
                String stateText;
                androidx.compose.ui.text.TextStyle stateStyle;
                if (kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.TRUE)) {
                    // The ready row shows the success icon, a gap, and then text in successColor
                    // at 15 sp.
                    composer.startReplaceableGroup(1598242635);
                    composer.startReplaceableGroup(693286680);
                    androidx.compose.ui.layout.MeasurePolicy statePolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int stateKeyHash = composer.getCompoundKeyHash();
                    androidx.compose.runtime.CompositionLocalMap stateLocals = composer.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier stateContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
                    if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    if (z_2.updatePolicyAndLocals(composer, statePolicy, setMeasurePolicy, composer, stateLocals, setLocalMap)
                            || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), stateKeyHash)) {
                        c0_2.setCompositeKeyHash(stateKeyHash, composer, stateKeyHash, setKeyHash);
                    }
                    if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), stateContent)) { composer.updateRememberedValue(stateContent); composer.apply(stateContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                    composer.startReplaceableGroup(2058660585);
                    // The success icon is shown whether the position is a corner camera or the
                    // calibration target.
                    androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(drawables.stateSuccess, composer, 0), null, null, null, null, 0.0F, null, composer, 56,
                            124);
                    androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", modifier, spacing), composer, 0);
                    // CALIB shows the calibration pass text, and the corner positions show the
                    // target-ready text.
                    stateText = androidx.compose.ui.res.StringResources_androidKt.stringResource(position == calib ? com.belvorix.adas.R.string.adas_939_calib_state_pass
                            : com.belvorix.adas.R.string.adas_939_target_state_ready, composer, 0);
                    stateStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, colors.successColor, androidx.compose.ui.unit.TextUnitKt.getSp(15), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                } else {
                    // Any value other than TRUE or FALSE opens a group of its own and leaves the
                    // block without drawing a row. The end call after the block still closes that
                    // group.
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(posIsPrepare, Boolean.FALSE)) {
                        composer.startReplaceableGroup(1598243981);
                        break stateRow;
                    }
                    // The warn row repeats the ready row's structure with the fail icon, failColor
                    // and the fail or warn text. For example, a 0 in lfState gives the target-warn
                    // text in failColor.
                    composer.startReplaceableGroup(1598243318);
                    composer.startReplaceableGroup(693286680);
                    androidx.compose.ui.layout.MeasurePolicy statePolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int stateKeyHash = composer.getCompoundKeyHash();
                    androidx.compose.runtime.CompositionLocalMap stateLocals = composer.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier stateContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
                    if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                        androidx.compose.runtime.ComposablesKt.invalidApplier();
                        throw null;
                    }
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    if (z_2.updatePolicyAndLocals(composer, statePolicy, setMeasurePolicy, composer, stateLocals, setLocalMap)
                            || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), stateKeyHash)) {
                        c0_2.setCompositeKeyHash(stateKeyHash, composer, stateKeyHash, setKeyHash);
                    }
                    if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), stateContent)) { composer.updateRememberedValue(stateContent); composer.apply(stateContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                    composer.startReplaceableGroup(2058660585);
                    androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(drawables.stateFail, composer, 0), null, null, null, null, 0.0F, null, composer, 56,
                            124);
                    androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", modifier, spacing), composer, 0);
                    // CALIB shows the calibration fail text, and the corner positions show the
                    // target-warn text.
                    stateText = androidx.compose.ui.res.StringResources_androidKt.stringResource(position == calib ? com.belvorix.adas.R.string.adas_939_calib_state_fail
                            : com.belvorix.adas.R.string.adas_939_target_state_warn, composer, 0);
                    stateStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, colors.failColor, androidx.compose.ui.unit.TextUnitKt.getSp(15), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                }
                // Shared tail of both rows: it draws the chosen text, then closes the row's
                // content group, node, layout group and row group.
                KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", stateText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, stateStyle, composer, 0, 0, 32766);
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            } else {
                // No state is known: an empty group keeps this branch the same shape as the
                // others, and no row is drawn.
                composer.startReplaceableGroup(1598242612);
            }
        }
        // Closes the group for the outcome, then the outer column's content group, node and layout
        // groups, in the reverse order of opening.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // When composer.endRestartGroup() returns a scope, it is given a callback that reruns this method with
        // the same position and message. The callback ORs changed with 1 and passes it through
        // updateChangedFlags.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart lambda ignores restartChanged and always reuses the changed value
            // captured from the first call.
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
                    invoke((androidx.compose.runtime.Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer restartComposer, int restartChanged) {
                    CalibrationDiagram.drawCameraPosition($position, $calibrationStateMsg, restartComposer,
                            androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new DrawCameraPositionRestart(position, calibrationStateMsg, changed));
        }
    }

    /**
     * Entry composable for the whole diagram. It takes the latest state message, which may be
     * null, and the prepare flag, and draws the diagram so that it fills the available space.
     */
    public static final void drawCalibrationLayout(CalibrationStateMsg calibrationStateMsg, byte prepareFlag,
            androidx.compose.runtime.Composer parentComposer, int changed) {
        // A restart group, so the lambda registered below can redraw the diagram with the same
        // arguments.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(2059138362);
        // Content lambda for the layout-direction provider; it only carries the prepare flag and
        // the message down to BoxWithConstraintsContent.
        final class CalibrationLayoutBox extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
            public final byte $prepareFlag;
            public final CalibrationStateMsg $calibrationStateMsg;

            /**
             * Nothing here depends on the box's measured constraints. They are only passed on, and
             * the content lays itself out with the ConstraintLayout.
             */
            public final void invoke(androidx.compose.runtime.Composer boxComposer, int boxChanged) {
                // The box is rebuilt unless the changed bits masked by 0xb equal 2 and
                // composer.getSkipping() holds. For example, changed 2 can take the I() path, while 3 never
                // does.
                if ((boxChanged & 0xb) == 2 && boxComposer.getSkipping()) {
                    boxComposer.skipToGroupEnd();
                } else {
                    // BoxWithConstraints fills the width, then the height, and aligns its content
                    // to the bottom center. BoxWithConstraintsContent is wrapped in a tracked
                    // composable lambda under a fixed key.
                    androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(androidx.compose.foundation.layout.SizeKt.fillMaxHeight(androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F), 1.0F),
                            androidx.compose.ui.Alignment.Companion.getBottomCenter(), false,
                            (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(boxComposer, 128423396, true, new BoxWithConstraintsContent($prepareFlag, $calibrationStateMsg)),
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
                invoke((androidx.compose.runtime.Composer) o, ((Number) o1).intValue());
                return Unit.INSTANCE;
            }
        }
        // Supplies androidx.compose.ui.unit.LayoutDirection.Ltr under androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection(), the key BoxWithConstraintsContent reads as
        // layoutDirection. This keeps the start guideline used by LF and LR on the left.
        androidx.compose.runtime.CompositionLocalKt.CompositionLocalProvider(new androidx.compose.runtime.ProvidedValue[]{androidx.compose.ui.platform.CompositionLocalsKt.getLocalLayoutDirection().provides(androidx.compose.ui.unit.LayoutDirection.Ltr)},
                (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1388746630, true, new CalibrationLayoutBox(prepareFlag, calibrationStateMsg)),
                composer, 56);
        // When a scope is returned, the lambda registered below lets the diagram be recomposed on
        // its own.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Like the restart lambda for one position, it reruns drawCalibrationLayout with the
            // captured message and flag, ORs the captured changed value with 1, and passes the
            // result through updateChangedFlags.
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
                    invoke((androidx.compose.runtime.Composer) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer restartComposer, int restartChanged) {
                    CalibrationDiagram.drawCalibrationLayout($calibrationStateMsg, $prepareFlag, restartComposer,
                            androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new DrawCalibrationLayoutRestart(calibrationStateMsg, prepareFlag, changed));
        }
    }
}
