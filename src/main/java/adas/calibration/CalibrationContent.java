/*
 * Composes the children of the calibration ConstraintLayout: the device and car images, one status
 * column per camera position, and a legend column. Each child carries a layoutId, either the
 * string "device", "car" or "camera" or a CameraPosition value, which ConstraintSetBuilder matches
 * to place it. Camera columns are drawn by CalibrationDiagram.drawCameraPosition with the captured
 * state message; the left and right front columns appear only when the prepare flag is 7. The
 * legend and the camera columns read icons from the same LocalCalibrationDrawables local. Every
 * layout node here is emitted by hand, with start and end calls that must balance.
 */
package adas.calibration;


import kotlin.Unit;

import abbi.io.abbisdk.c0_2;

import alignment.message.CalibrationStateMsg;



import java.util.ArrayList;






import util.runtime.KotlinCalls;
/**
 * Device, car, camera positions and the camera state legend.
 */
public final class CalibrationContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Captured when BoxWithConstraintsContent builds this lambda. It is compared with 7 to decide
     * whether the front cameras appear.
     */
    public final byte $prepareFlag;
    /**
     * May be null; drawCameraPosition then shows every position with the no-state target image and
     * no state row.
     */
    public final CalibrationStateMsg $calibrationStateMsg;

    public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
        // Same skip rule as the layout box: (changed & 0xb) equal to 2 plus composer.getSkipping() takes the
        // I() path.
        if ((changed & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Device image, tagged "device" so that DeviceConstraint centers it on the middle
            // guideline at the top of the layout.
            androidx.compose.ui.graphics.painter.Painter devicePainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_939_device, composer, 0);
            androidx.compose.foundation.ImageKt.Image(devicePainter, null, androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "device"), null, null, 0.0F, null, composer,
                    56, 120);
            // Car image, tagged "car". Its reference is also the anchor to which the four corner
            // cameras link their top or bottom edges.
            androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_939_car, composer, 0), null,
                    androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "car"), null, null, 0.0F, null, composer, 56, 120);
            // The front cameras sit in their own replaceable group. Switching the flag between 7
            // and any other value therefore adds or drops only this group, and the groups of the
            // calls after it do not shift.
            composer.startReplaceableGroup(-1831705855);
            // front cameras are only drawn for prepare flag 7
            if ($prepareFlag == 7) {
                CalibrationDiagram.drawCameraPosition(CameraPosition.LF, $calibrationStateMsg, composer, 70);
                CalibrationDiagram.drawCameraPosition(CameraPosition.RF, $calibrationStateMsg, composer, 70);
            }
            composer.endReplaceableGroup();
            // The rear cameras and the calibration target are drawn for every prepare flag value,
            // each one in a column placed by its own constraint block.
            CalibrationDiagram.drawCameraPosition(CameraPosition.LR, $calibrationStateMsg, composer, 70);
            CalibrationDiagram.drawCameraPosition(CameraPosition.RR, $calibrationStateMsg, composer, 70);
            CalibrationDiagram.drawCameraPosition(CameraPosition.CALIB, $calibrationStateMsg, composer, 70);
            // The legend is a Column laid out inline and tagged "camera", so CameraConstraint pins
            // it to the bottom-start corner.
            androidx.compose.ui.Modifier cameraModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "camera");
            composer.startReplaceableGroup(-483455358);
            // Top arrangement with start alignment stacks the three legend rows vertically,
            // aligned at their start edges.
            androidx.compose.ui.layout.MeasurePolicy columnPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int columnKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            androidx.compose.ui.Modifier columnContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, cameraModifier);
            // The node can be attached only through a UI applier. Otherwise invalidApplier is
            // called, and the throw after it keeps execution from falling through to node
            // creation.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            // Creates the column node on the first composition and reuses the existing node on
            // later passes.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Measure policy, composition locals, key hash and modifier are pushed to the node
            // only on insert or when they differ from the remembered copy. Each check reads the
            // next remembered slot, so these four must keep this order.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnPolicy)) { composer.updateRememberedValue(columnPolicy); composer.apply(columnPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnLocals)) { composer.updateRememberedValue(columnLocals); composer.apply(columnLocals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnKeyHash)) {
                c0_2.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }
            Integer zero = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), columnContent)) { composer.updateRememberedValue(columnContent); composer.apply(columnContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // Reads the same drawable set that drawCameraPosition consumes, so a provided set
            // changes the legend icons and the camera columns together.
            CalibrationStateSystem drawables =
                    (CalibrationStateSystem) composer.consume(CalibrationDiagram.LocalCalibrationDrawables);
            // zip pairs the three icons with the three label ids in order, which gives three
            // legend rows. zip stops at the shorter array, so an extra item added to only one
            // array would be dropped.
            for (kotlin.Pair legendEntry : (ArrayList<kotlin.Pair>) (ArrayList) kotlin.collections.ArraysKt.zip(
                    new Integer[]{drawables.cameraStateEnable, drawables.cameraStateDisable, drawables.cameraStateWarn},
                    new Integer[]{com.belvorix.adas.R.string.adas_939_camera_enable,
                    com.belvorix.adas.R.string.adas_939_camera_disable,
                    com.belvorix.adas.R.string.adas_939_camera_warn})) {
                // component1 is the icon drawable id and component2 the label string id; both
                // arrive boxed from the Integer arrays.
                int icon = ((Number) legendEntry.component1()).intValue();
                int label = ((Number) legendEntry.component2()).intValue();
                androidx.compose.ui.Alignment.Vertical centerVertically = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                // Each legend row is a Row with its items centered vertically; its node setup
                // follows the same steps as the column above.
                composer.startReplaceableGroup(693286680);
                androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
                androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), centerVertically, composer, 0);
                composer.startReplaceableGroup(-1323940314);
                int rowKeyHash = composer.getCompoundKeyHash();
                androidx.compose.runtime.CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                kotlin.jvm.functions.Function0 rowNodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, modifier);
                if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                    androidx.compose.runtime.ComposablesKt.invalidApplier();
                    throw null;
                }
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(rowNodeFactory);
                } else {
                    composer.useNode();
                }
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowPolicy)) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowLocals)) { composer.updateRememberedValue(rowLocals); composer.apply(rowLocals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                kotlin.jvm.functions.Function2 rowSetKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                    c0_2.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, rowSetKeyHash);
                }
                Integer rowZero = 0;
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                composer.startReplaceableGroup(2058660585);
                // The row shows the icon, then a 6.67 dp gap, then the label at 16 sp in a fixed
                // color.
                androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(icon, composer, 0), null, null, null, null, 0.0F, null, composer, 56, 124);
                androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", modifier, (float) 6.67), composer, 0);
                KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", androidx.compose.ui.res.StringResources_androidKt.stringResource(label, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, androidx.compose.ui.graphics.ColorKt.Color(4287401100L), androidx.compose.ui.unit.TextUnitKt.getSp(16), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null), composer, 0, 196608, 32766);
                // Closes the row's content group, node, layout group and row group in the reverse
                // order of opening, so each loop pass leaves the group stack as it found it.
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }
            // The same reverse-order close for the legend column. Leaving out one end call here
            // would unbalance the groups opened above.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
    }

    public CalibrationContent(byte prepareFlag, CalibrationStateMsg calibrationStateMsg) {
        super(2);
        $prepareFlag = prepareFlag;
        $calibrationStateMsg = calibrationStateMsg;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // Untyped Function2 entry point: it unboxes the change flags, calls the typed invoke and
        // returns Unit.
        invoke((androidx.compose.runtime.Composer) o, ((Number) o1).intValue());
        return Unit.INSTANCE;
    }
}
