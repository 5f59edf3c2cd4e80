/*
 * Draws a Jetpack Compose screen for choosing one device from a list. SnListPanel gets the
 * available space from BoxWithConstraints, asks SplitScreenKt.isSplitScreen for the mode, and
 * passes the list state and the selection state to SnListView. SnListView shows at most four
 * entries from snList as full, split-screen or small cards, fills empty slots with
 * SplitScreenPlaceholder, and puts a hint text underneath. All cards report taps through one
 * remembered callback. It writes a Pair of serial number and activation flag into selectedSN, or
 * clears it when the tapped card is already selected, and the cards read that same state back to
 * draw their selection marks. Each composable computes change flags, skips itself when nothing
 * changed, and registers a lambda that reruns it with the same arguments.
 */
package adas.calibration;

import a0.z_2;

import kotlin.Unit;

import abbi.io.abbisdk.c0_2;

import android.annotation.SuppressLint;
import android.util.Log;



import java.util.HashMap;
import java.util.List;
import java.util.Objects;






import util.runtime.KotlinCalls;
import androidx.compose.runtime.internal.LiveLiteralKt;
/**
 * Holds only static composable functions and no fields, so all screen state lives in the State and
 * MutableState objects the callers pass in. Every function takes the active Composer and the
 * caller's change-flag word as its last two parameters. Every function opens a restart group first
 * and closes it last, on both the skipping path and the drawing path.
 */
public final class DeviceViewsKt {

    /** Empty slot with the size of one device card, used to fill an incomplete row. */
    public static final void SplitScreenPlaceholder(boolean isSplitScreen, androidx.compose.runtime.Composer parentComposer, int changed) {
        // Opens this function's restart group. The matching endRestartGroup further down is
        // reached whether the body runs or is skipped, which keeps the group structure balanced
        // for the runtime.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(-518259331);
        // Only one parameter, so the mask is 0xb. The body is skipped when isSplitScreen's slot
        // holds 2, bit 0 is clear, and composer.getSkipping() returns true.
        if ((((changed & 0xe) == 0 ? (composer.changed(isSplitScreen) ? 4 : 2) | changed : changed) & 0xb) == 2 && composer.getSkipping()) {
            // Keeps the Spacer emitted by the last composition exactly as it was, without
            // measuring or emitting it again.
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier widthModifier;
            int height;
            // Split mode gives a 300 by 214 dp slot and full mode gives 514 by 367 dp. The
            // full-mode pair equals the fixed size DeviceCard gives itself, so a two-slot row has
            // the same width with a placeholder as with two real cards. In split mode
            // DeviceCardSplitScreen is about 285.63 by 203.93 dp, so this slot is somewhat larger
            // than that card.
            if (isSplitScreen) {
                // The two branches open replaceable groups with different keys. When isSplitScreen
                // flips between compositions, the runtime therefore replaces the Spacer group
                // instead of reusing the old slots.
                composer.startReplaceableGroup(-1130610069);
                androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
                boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                // Width is applied to the empty Modifier here, and the height is added around it
                // when the Spacer is emitted below. The numbers are dp values.
                widthModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, 300);
                height = 214;
            } else {
                composer.startReplaceableGroup(-1130609915);
                androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
                boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                widthModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, 514);
                height = 367;
            }
            // One Spacer carries both the width chosen above and the height set here.
            // endReplaceableGroup then closes whichever of the two branch groups was opened, so
            // the groups stay balanced for either value of isSplitScreen.
            androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", widthModifier, height), composer, 0);
            composer.endReplaceableGroup();
        }
        // endRestartGroup closes the group opened at the start. Only a non-null result gets a
        // restart lambda, so a later restart can call this function again on its own.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Holds the original arguments so the restart calls SplitScreenPlaceholder again with
            // the same values. $$changed | 1 sets bit 0 before updateChangedFlags is applied.
            final class PlaceholderRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final boolean $isSplitScreen;
                public final int $$changed;

                /**
                 * Arity 2 matches the Composer and flag int that the runtime passes when it
                 * restarts the group.
                 */
                public PlaceholderRecompose(boolean isSplitScreen, int changed) {
                    super(2);
                    $isSplitScreen = isSplitScreen;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    // Untyped entry point the runtime calls: it casts the composer, unboxes the
                    // flag Number and delegates to the typed overload. It then returns
                    // Unit.INSTANCE, because Function2 must return an object.
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * Uses the composer handed in by the restart, not the one from the original call.
                 * The stored isSplitScreen is the value from the last full call, so a newer value
                 * arrives only when the parent recomposes.
                 */
                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    DeviceViewsKt.SplitScreenPlaceholder($isSplitScreen, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            // Registered only when composer.endRestartGroup() returns a scope. With null, no restart lambda is
            // stored.
            scope.updateScope(new PlaceholderRecompose(isSplitScreen, changed));
        }
    }

    /** Full-size device card showing model, online state, activation hint and serial number. */
    public static final void DeviceCard(app.device.DeviceModel deviceModel, String sn, boolean online, boolean activate,
            boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, androidx.compose.runtime.Composer parentComposer,
            int changed) {
        // checkNotNullParameter throws NullPointerException for a null deviceModel, sn or
        // onSelect. That happens before startRestartGroup, so a bad call never leaves a group half
        // open.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        // Restart group for the full-size card. The closing endRestartGroup is reached whether the
        // card body runs or is skipped.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(373858130);
        int dirty;
        // Builds the dirty word with one 3-bit slot per parameter, in parameter order: deviceModel
        // in bits 1-3, sn 4-6, online 7-9, activate 10-12, selected 13-15, onSelect 16-18. A slot
        // the caller already filled is taken as is. Only a zero slot triggers a comparison here,
        // and that comparison stores 4 when the value changed and 2 when it is the same.
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(deviceModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // With a zero slot from the caller, for example when SnListView passes 0, all six values
        // are compared here. With flags forwarded by SnListViewItem, only the slots that caller
        // left empty are compared.
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(sn) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(online) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.changed(activate) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.changed(selected) ? 16384 : 8192;
        }
        // Each of the six parameters owns 3 bits starting at bit 1. The slot gets 4 when
        // composer.Q, composer.a or composer.B returns true and 2 when it returns false. 0x5b6db
        // keeps bit 0 plus the low and high bit of each slot. 74898 = 2 + 16 + 128 + 1024 + 8192 +
        // 65536, so the test matches only when every slot holds 2, bit 0 is clear, and
        // composer.getSkipping() is true.
        if ((((0x70000 & changed) == 0 ? dirty | (composer.changedInstance(onSelect) ? 131072 : 65536) : dirty) & 0x5b6db) == 74898
                && composer.getSkipping()) {
            // Keeps the card's whole subtree from the last composition, including the remembered
            // click lambda. onSelect is checked with changedInstance, which compares by identity,
            // so a new lambda object for onSelect is enough to make the card redraw even if it
            // behaves the same.
            composer.skipToGroupEnd();
        } else {
            // The outer Box centres its children. Box draws its children in the order they are
            // emitted, so the optional border image below is painted first and the padded content
            // after it lies on top.
            androidx.compose.ui.Alignment boxAlignment = androidx.compose.ui.Alignment.Companion.getCenter();
            androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
            boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
            // Fixes the card at 514 dp wide and 367 dp high, with the height modifier wrapping the
            // width modifier. SplitScreenPlaceholder uses the same pair in full mode, so
            // placeholders line up with real cards in a row.
            androidx.compose.ui.Modifier cardSize = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, 514), 367);
            composer.startReplaceableGroup(733328855);
            // propagateMinConstraints is false, so children are measured with a minimum size of
            // zero. They may be smaller than the 514 by 367 box and are then centred by the
            // alignment above.
            androidx.compose.ui.layout.MeasurePolicy cardPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int cardKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            // nodeFactory is fetched once here and reused for every layout node this function
            // builds, because each Box and Column below is created through the same ComposeUiNode
            // constructor.
            kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            // Turns cardSize into the concrete modifier chain for this node. That chain is
            // compared with the remembered copy and applied further down, after the node exists.
            androidx.compose.ui.Modifier cardContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, cardSize);
            // throw null raises NullPointerException if invalidApplier() returns normally, so this check
            // never falls through into building the node.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            // Node setup pattern used for every layout node in this file. On the first composition
            // getInserting is true and a fresh node is created with nodeFactory. On later passes
            // the existing node is reused, and only properties that differ from their remembered
            // copies are pushed to it.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            kotlin.jvm.functions.Function2 setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            // Each check remembers the last value sent to the node and calls composer.apply only
            // on insertion or when equals reports a difference, so an unchanged measure policy or
            // locals map causes no node update. The order measure policy, locals, key hash,
            // modifier has to be the same on every pass, because each check reads the next
            // remembered slot in turn.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardPolicy)) { composer.updateRememberedValue(cardPolicy); composer.apply(cardPolicy, setMeasurePolicy); }
            kotlin.jvm.functions.Function2 setLocals = androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardLocals)) { composer.updateRememberedValue(cardLocals); composer.apply(cardLocals, setLocals); }
            kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardKeyHash)) {
                // The key hash is not applied through composer.apply like the other properties. It
                // goes to c0_2.setCompositeKeyHash together with the setter fetched on the line
                // above.
                c0_2.setCompositeKeyHash(cardKeyHash, composer, cardKeyHash, setKeyHash);
            }
            Integer cardChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardContent)) { composer.updateRememberedValue(cardContent); composer.apply(cardContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            // Opens the content group of the outer card Box. It is closed near the end of the
            // body, after the selection badge, so everything in between is this Box's content.
            composer.startReplaceableGroup(2058660585);
            androidx.compose.foundation.layout.BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // The border image gets its own replaceable group. Toggling selected then adds or
            // removes only that group, and the slots of the later siblings stay where they were.
            composer.startReplaceableGroup(668121265);
            if (selected) {
                // fillMaxSize(1.0) makes the border as large as the whole 514 by 367 card, and
                // FillBounds stretches the drawable to exactly that size, ignoring its aspect
                // ratio.
                androidx.compose.ui.graphics.painter.Painter borderPainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_border, composer, 0);
                androidx.compose.ui.layout.ContentScale borderScale = androidx.compose.ui.layout.ContentScale.Companion.getFillBounds();
                androidx.compose.foundation.ImageKt.Image(borderPainter, null, androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F), null, borderScale, 0.0F, null,
                        composer, 25016, 104);
            }
            composer.endReplaceableGroup();
            float horizontalPadding = 10;
            // Insets the card content by 10 dp left and right, 7 dp at the top and 12 dp at the
            // bottom. The border image behind stays at full card size, so it is still visible in
            // that margin.
            androidx.compose.ui.Modifier paddedModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-qDBjuR0", emptyModifier, horizontalPadding, 7, horizontalPadding, 12);
            composer.startReplaceableGroup(733328855);
            // The padded Box aligns its children to the top start. The selection badge later uses
            // boxScope.align with TopEnd, which overrides this alignment for that one child.
            androidx.compose.ui.Alignment contentAlignment = androidx.compose.ui.Alignment.Companion.getTopStart();
            androidx.compose.ui.layout.MeasurePolicy paddedPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int paddedKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap paddedLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier paddedContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, paddedModifier);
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
            // From this node on, the measure-policy and locals checks go through
            // z_2.updatePolicyAndLocals with the setters captured for the outer node. When that
            // call returns true, or the remembered key hash differs, c0_2.setCompositeKeyHash
            // runs. The modifier is still checked on its own line below.
            if (z_2.updatePolicyAndLocals(composer, paddedPolicy, setMeasurePolicy, composer, paddedLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), paddedKeyHash)) {
                c0_2.setCompositeKeyHash(paddedKeyHash, composer, paddedKeyHash, setKeyHash);
            }
            Integer paddedChanged = 0;
            // paddedContent holds the 10, 7, 10, 12 dp insets. It is applied to the node only when
            // it differs from the last pass.
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), paddedContent)) { composer.updateRememberedValue(paddedContent); composer.apply(paddedContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // The 17 dp corner radius is used for both this clip and the gradient background
            // below, so the drawn shape and the clipped area match.
            float cornerRadius = 17;
            androidx.compose.ui.Modifier clippedModifier = androidx.compose.ui.draw.ClipKt.clip(emptyModifier, (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", cornerRadius));
            // Boxing activate lets it go through the same Object overload of composer.changed that
            // sn and onSelect use.
            Boolean activateBoxed = activate;
            composer.startReplaceableGroup(1618982084);
            // The changed calls are joined with the non-short-circuit operator |, so all three run
            // on every pass and always read their remembered slots in the same order. With ||, an
            // earlier true would skip the later calls and shift the slot positions.
            boolean inputsChanged = composer.changed(onSelect) | composer.changed(sn);
            boolean invalid = composer.changed(activateBoxed) | inputsChanged;
            Object onClick = composer.rememberedValue();
            // The click lambda is rebuilt only when onSelect, sn or activate changed, or on the
            // first pass, when the slot still holds Composer.Empty. Otherwise the same instance is
            // reused, so the clickable modifier gets the same onClick object as last time.
            if (invalid || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Click handler for this card. When invoked, it reports the serial number and
                // activation flag captured at build time to onSelect, so the callback gets both
                // values without reading any state.
                final class DeviceCardClick extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                    public final kotlin.jvm.functions.Function2<String, Boolean, Unit> $onSelect;
                    public final String $sn;
                    public final boolean $activate;

                    public DeviceCardClick(kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, String sn,
                            boolean activate) {
                        super(0);
                        // The unchecked cast narrows the wildcard parameter type to
                        // Function2<String, Boolean, Unit> for the invoke call. The object itself
                        // is the one passed in.
                        $onSelect = (kotlin.jvm.functions.Function2<String, Boolean, Unit>) onSelect;
                        $sn = sn;
                        $activate = activate;
                    }

                    @Override
                    public Object invoke() {
                        // Function0 must return an object, so this bridge runs invoke_2 and then
                        // returns Unit.INSTANCE.
                        invoke_2();
                        return Unit.INSTANCE;
                    }

                    public final void invoke_2() {
                        // Uses the values captured when the lambda was built. A later change to sn
                        // or activate reaches onSelect only after recomposition has rebuilt the
                        // lambda through the remember check above.
                        $onSelect.invoke($sn, $activate);
                    }
                }
                onClick = new DeviceCardClick(onSelect, sn, activate);
                composer.updateRememberedValue(onClick);
            }
            composer.endReplaceableGroup();
            // Chain order: rounded clip, then clickable with the remembered lambda, then 4.67 dp
            // padding. Because the padding comes after clickable, the padded margin is still part
            // of the tappable, clipped area, and only the gradient content is inset.
            androidx.compose.ui.Modifier clickableModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.ClickableKt.class, "clickable-XHw0xAI$default", clippedModifier, false, null, null, (kotlin.jvm.functions.Function0) onClick, 7, null), (float) 4.67);
            // Third nested Box. It carries the clip, the click handling and the 4.67 dp inset, and
            // its only content is the gradient column built next.
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.layout.MeasurePolicy clickablePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int clickableKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap clickableLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier clickableContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, clickableModifier);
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
            if (z_2.updatePolicyAndLocals(composer, clickablePolicy, setMeasurePolicy, composer, clickableLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), clickableKeyHash)) {
                c0_2.setCompositeKeyHash(clickableKeyHash, composer, clickableKeyHash, setKeyHash);
            }
            Integer clickableChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), clickableContent)) { composer.updateRememberedValue(clickableContent); composer.apply(clickableContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // The gradient background fills the whole clickable Box, so the tappable area and the
            // coloured area match.
            androidx.compose.ui.Modifier fillSize = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
            // Two colour stops from two fixed colour constants, boxed into Color objects so they
            // can go into the List that the brush takes.
            androidx.compose.ui.graphics.Color[] gradientColors = new androidx.compose.ui.graphics.Color[2];
            long startColor = androidx.compose.ui.graphics.ColorKt.Color(4279185481L);
            gradientColors[0] = (androidx.compose.ui.graphics.Color) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "box-impl", startColor);
            long endColor = androidx.compose.ui.graphics.ColorKt.Color(4283526015L);
            gradientColors[1] = (androidx.compose.ui.graphics.Color) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "box-impl", endColor);
            List colorList = kotlin.collections.CollectionsKt.listOf(gradientColors);
            long gradientStart = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, 0.0F);
            // An end offset of positive infinity on x makes Brush.linearGradient run to the right
            // edge of whatever size it is drawn at, giving a left-to-right gradient that fits any
            // card width without a measured size.
            long gradientEnd = androidx.compose.ui.geometry.OffsetKt.Offset(Float.POSITIVE_INFINITY, 0.0F);
            androidx.compose.ui.Modifier gradientModifier = androidx.compose.foundation.BackgroundKt.background(fillSize,
                    (androidx.compose.ui.graphics.Brush) KotlinCalls.callOn(androidx.compose.ui.graphics.Brush.Companion, "linearGradient-mHitzGk", colorList, gradientStart, gradientEnd, 0), (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", cornerRadius), 1.0F);
            // The gradient column stacks, from top to bottom: the constraint-laid-out header, the
            // device picture, which takes the leftover height, and the serial-number row.
            composer.startReplaceableGroup(-483455358);
            androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            // Top arrangement with start alignment: children keep their own heights and sit at the
            // left edge, except where their modifiers ask for full width.
            androidx.compose.ui.layout.MeasurePolicy gradientPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int gradientKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap gradientLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier gradientContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, gradientModifier);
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
            if (z_2.updatePolicyAndLocals(composer, gradientPolicy, setMeasurePolicy, composer, gradientLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gradientKeyHash)) {
                c0_2.setCompositeKeyHash(gradientKeyHash, composer, gradientKeyHash, setKeyHash);
            }
            Integer gradientChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gradientContent)) { composer.updateRememberedValue(gradientContent); composer.apply(gradientContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // The header's constraints come from TitleTipsConstraintSet.INSTANCE. The content
            // lambda below tags its children with the layout ids "tip1", "title" and "tip2", and
            // the set uses those ids to place them.
            androidx.constraintlayout.compose.ConstraintSet constraintSet = androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintSet(TitleTipsConstraintSet.INSTANCE);
            androidx.compose.ui.Modifier fillWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F);
            // The header band is full width and a fixed 57.33 dp high. fillWidth is also reused
            // for the picture and the info row, so all three span the column.
            androidx.compose.ui.Modifier layoutModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", fillWidth, (float) 57.33);
            // Content lambda for the header. It captures deviceModel, activate and online when it
            // is built, and each pass of the card body builds a new instance with the current
            // values.
            final class DeviceCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final boolean $activate;
                public final boolean $online;

                /**
                 * Typed entry point that the untyped invoke bridge below forwards to. It does the
                 * actual header composition.
                 */
                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    // The layout wrapper hands in 6 (see where constraintContent is built). 6 &
                    // 0xb = 2, so this body is skipped whenever composer.getSkipping() returns true. The
                    // remembered inputs then decide whether it runs.
                    if ((changed & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                        androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
                        boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                        // The tag "tip1" is on the whole status Row, so the constraint set places
                        // the online icon and its text as one unit.
                        androidx.compose.ui.Modifier statusModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "tip1");
                        boolean isOnline = $online;
                        // The status Row node is built the same way as the card's Box nodes. It
                        // fetches its own node factory and setters because this lambda runs as
                        // separate composable content.
                        composer.startReplaceableGroup(693286680);
                        androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
                        androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
                        kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                        androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, statusModifier);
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
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowPolicy)) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            c0_2.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        Integer rowChanged = 0;
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                        composer.startReplaceableGroup(2058660585);
                        // The online flag chooses both the icon here and the status string below,
                        // so the two always agree.
                        androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(isOnline ? com.belvorix.adas.R.drawable.wa_device_online
                                : com.belvorix.adas.R.drawable.wa_device_offline, composer, 0), null, null, null, null,
                                0.0F, null, composer, 56, 124);
                        androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, (float) 3.33), composer, 0);
                        // Status text is resolved from string resources on every pass, so a change
                        // of locale configuration shows up without any extra code.
                        String statusText = androidx.compose.ui.res.StringResources_androidKt.stringResource(isOnline ? com.belvorix.adas.R.string.adas_device_online
                                : com.belvorix.adas.R.string.adas_device_offline, composer, 0);
                        Object defaultStyle = androidx.compose.ui.text.TextStyle.Companion;
                        long white = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
                        long statusSize = androidx.compose.ui.unit.TextUnitKt.getSp(12);
                        androidx.compose.ui.text.TextStyle statusStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, white, statusSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                        // basicMarquee on the status text scrolls it horizontally when it is wider
                        // than the space the row gets, instead of cutting it off. The style is
                        // white at 12 sp.
                        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", statusText, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BasicMarqueeKt.class, "basicMarquee-1Mj1MLw$default", emptyModifier, 0, 0, 0, 0, null, 0.0F, 63, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, statusStyle, composer, 0, 0, 32764);
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        app.device.DeviceModel model = $deviceModel;
                        int modelName;
                        // A DeviceModel constant with no case here reaches default and throws
                        // kotlin.NoWhenBranchMatchedException while the card is being drawn. Every new model needs a title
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
                        // The model's title string, drawn bold, white and at 30.67 sp. It is
                        // tagged "title" so the constraint set can place it.
                        String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(modelName, composer, 0);
                        long titleColor = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
                        long titleSize = androidx.compose.ui.unit.TextUnitKt.getSp(30.67);
                        androidx.compose.ui.text.font.FontWeight.Companion weightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
                        androidx.compose.ui.text.font.FontWeight bold = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
                        androidx.compose.ui.text.TextStyle titleStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, titleColor, titleSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777208, null);
                        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", title, androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "title"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32764);
                        // The activation tip is emitted only when activate is false. For activated
                        // devices there is no "tip2" child at all, so the constraint set has
                        // nothing with that id to place.
                        if (!$activate) {
                            String activateTip = androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_device_need_activate,
                                    composer, 0);
                            // The tip uses its own colour constant at 14.67 sp. Like the status
                            // text, it scrolls through basicMarquee when it is too long for its
                            // slot.
                            long tipColor = androidx.compose.ui.graphics.ColorKt.Color(4294929516L);
                            long tipSize = androidx.compose.ui.unit.TextUnitKt.getSp(14.67);
                            androidx.compose.ui.text.TextStyle tipStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, tipColor, tipSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", activateTip, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BasicMarqueeKt.class, "basicMarquee-1Mj1MLw$default", androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "tip2"), 0, 0, 0, 0, null, 0.0F, 63, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipStyle, composer, 0, 0, 32764);
                        }
                    }
                }

                /**
                 * Arity 2 matches the Composer and flag int that the constraint layout passes to
                 * its content.
                 */
                public DeviceCardContent(app.device.DeviceModel deviceModel, boolean activate, boolean online) {
                    super(2);
                    $deviceModel = deviceModel;
                    $activate = activate;
                    $online = online;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }
            }
            // composableLambda stores DeviceCardContent under a fixed key with tracking enabled,
            // and ConstraintLayout then runs it as its content. Optimisation level 257 is passed,
            // animateChanges is false, and a 300 ms tween with FastOutSlowIn easing is given as
            // the animation spec.
            androidx.compose.runtime.internal.ComposableLambda constraintContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -262406956, true, new DeviceCardContent(deviceModel, activate, online));
            // constraintlayout-compose 1.1 keeps its measure policy to itself: the public layout does what
            // the inlined 1.0 body did (remembered measurer, remeasure state, design info, scale box).
            androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintLayout(constraintSet, layoutModifier, 257, false,
                    androidx.compose.animation.core.AnimationSpecKt.tween(300, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing()),
                    null, (kotlin.jvm.functions.Function2) constraintContent, composer, 0, 0);
            // The model switch runs before the Image is emitted. An unmatched constant therefore
            // throws before anything is drawn for the picture.
            int deviceImage;
            // UNKNOWN shares the WA913 picture and WA939 shares the WA613 picture. Only the title
            // switch tells those pairs apart on screen. A constant with no case throws kotlin.NoWhenBranchMatchedException.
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
            androidx.compose.ui.graphics.painter.Painter devicePainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(deviceImage, composer, 0);
            // FillBounds stretches the picture to exactly the box the weight gives it. That box is
            // the column height left after the 57.33 dp header and the 45.33 dp info row.
            androidx.compose.ui.layout.ContentScale imageScale = androidx.compose.ui.layout.ContentScale.Companion.getFillBounds();
            float weight = 1.0F;
            // inlined weight check of the layout library
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString();
                throw new IllegalArgumentException(message.toString());
            }
            // The weight is 1.0, which passes the positivity check above and is below
            // Float.MAX_VALUE. With fill true, the picture takes all of the remaining column
            // height rather than at most that much.
            androidx.compose.foundation.ImageKt.Image(devicePainter, null,
                    androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.weight(fillWidth, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true), null,
                    imageScale, 0.0F, null, composer, 24632, 104);
            // Serial-number row: a full-width column, 45.33 dp high, that centres its single text
            // both vertically and horizontally.
            androidx.compose.ui.Modifier infoModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", fillWidth, (float) 45.33);
            androidx.compose.ui.Alignment.Horizontal infoAlignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            // A centre arrangement with a single child puts any free height equally above and
            // below the text.
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical infoArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
            composer.startReplaceableGroup(-483455358);
            androidx.compose.ui.layout.MeasurePolicy infoPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(infoArrangement, infoAlignment, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int infoKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap infoLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier infoContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, infoModifier);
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
            if (z_2.updatePolicyAndLocals(composer, infoPolicy, setMeasurePolicy, composer, infoLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), infoKeyHash)) {
                c0_2.setCompositeKeyHash(infoKeyHash, composer, infoKeyHash, setKeyHash);
            }
            Integer infoChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), infoContent)) { composer.updateRememberedValue(infoContent); composer.apply(infoContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // The label and the serial number are joined with one space, so an empty sn still
            // shows the label followed by a space. The text is white at 14.67 sp.
            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_serial_number, composer, 0) + " " + sn, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, androidx.compose.ui.graphics.ColorKt.Color(4294967295L), androidx.compose.ui.unit.TextUnitKt.getSp(14.67), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null), composer, 0, 0, 32766);
            // The closing steps mirror the openings in reverse. For each node that is its content
            // group, endNode, the -1323940314 group and its layout group. These four close the
            // info column, the next four the gradient column and the next four the clickable Box.
            // Reordering them would leave the groups unbalanced.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // The badge is emitted inside the padded Box after the clickable Box, so it is drawn
            // on top of the gradient. boxScope.align works here because BoxScopeInstance is a
            // single shared object, and it places the badge at the top end of the padded area.
            if (selected) {
                androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_selected, composer, 0), null,
                        boxScope.align(emptyModifier, androidx.compose.ui.Alignment.Companion.getTopEnd()), null, null, 0.0F, null, composer, 56, 120);
            }
            // Closes the padded Box and then the outer card Box, in the same four-step pattern
            // used for the inner nodes.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // Runs after the body or the skip. The restart lambda is registered in both cases, so
        // state read during this composition can rerun just this card.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Holds all six arguments plus the caller's flag word, so a restart can redraw this
            // card without going back through its parent.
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
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * On restart the stored arguments are those from the last full call. Newer values
                 * arrive only when the parent recomposes and calls DeviceCard again.
                 */
                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    DeviceViewsKt.DeviceCard($deviceModel, $sn, $online, $activate, $selected, $onSelect, composer,
                            androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            // A new restart lambda is stored on every pass, replacing the one from the previous
            // pass together with its captured arguments.
            scope.updateScope(new DeviceCardRecompose(deviceModel, sn, online, activate, selected, onSelect, changed));
        }
    }

    /** Device card scaled down for split-screen mode. */
    public static final void DeviceCardSplitScreen(app.device.DeviceModel deviceModel, String sn, boolean online,
            boolean activate, boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect,
            androidx.compose.runtime.Composer parentComposer, int changed) {
        // Same structure and change-flag layout as DeviceCard, but with smaller sizes and a
        // different constraint set. A layout change made in one card function is not picked up by
        // the other two.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        // This card has its own restart-group key. Its six slots and its skip test are laid out
        // exactly as in DeviceCard, because the parameter list is the same.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(737696821);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(deviceModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(sn) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(online) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.changed(activate) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.changed(selected) ? 16384 : 8192;
        }
        if ((((0x70000 & changed) == 0 ? dirty | (composer.changedInstance(onSelect) ? 131072 : 65536) : dirty) & 0x5b6db) == 74898
                && composer.getSkipping()) {
            // Keeps the whole split-screen card from the last pass when all six inputs compare
            // equal and skipping is allowed.
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Alignment boxAlignment = androidx.compose.ui.Alignment.Companion.getCenter();
            androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
            boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
            double scaleNumerator = 2;
            double scaleDenominator = 3;
            // The size is 451 by 322 dp scaled by 0.95 and then by 2/3, computed in double and
            // narrowed to float. 451 × 0.95 = 428.45, and × 2 / 3 ≈ 285.63 dp wide. 322 × 0.95 =
            // 305.9, and × 2 / 3 ≈ 203.93 dp high. The paddings and text sizes below are fixed
            // numbers and do not follow these factors.
            androidx.compose.ui.Modifier cardSize = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, (float) (451 * 0.95 * scaleNumerator / scaleDenominator)), (float) (322 * 0.95 * scaleNumerator / scaleDenominator));
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.layout.MeasurePolicy cardPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int cardKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            androidx.compose.ui.Modifier cardContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, cardSize);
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
            kotlin.jvm.functions.Function2 setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardPolicy)) { composer.updateRememberedValue(cardPolicy); composer.apply(cardPolicy, setMeasurePolicy); }
            kotlin.jvm.functions.Function2 setLocals = androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardLocals)) { composer.updateRememberedValue(cardLocals); composer.apply(cardLocals, setLocals); }
            kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardKeyHash)) {
                c0_2.setCompositeKeyHash(cardKeyHash, composer, cardKeyHash, setKeyHash);
            }
            Integer cardChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardContent)) { composer.updateRememberedValue(cardContent); composer.apply(cardContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            androidx.compose.foundation.layout.BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // The border group key differs from DeviceCard's, but the card uses the same full-size
            // border drawable, stretched by FillBounds to the smaller card.
            composer.startReplaceableGroup(1125739101);
            if (selected) {
                androidx.compose.ui.graphics.painter.Painter borderPainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_border, composer, 0);
                androidx.compose.ui.layout.ContentScale borderScale = androidx.compose.ui.layout.ContentScale.Companion.getFillBounds();
                androidx.compose.foundation.ImageKt.Image(borderPainter, null, androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F), null, borderScale, 0.0F, null,
                        composer, 25016, 104);
            }
            composer.endReplaceableGroup();
            float horizontalPadding = 6;
            // Smaller insets than the full card: 6 dp left and right, 5 dp at the top and 7 dp at
            // the bottom.
            androidx.compose.ui.Modifier paddedModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-qDBjuR0", emptyModifier, horizontalPadding, 5, horizontalPadding, 7);
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.Alignment contentAlignment = androidx.compose.ui.Alignment.Companion.getTopStart();
            androidx.compose.ui.layout.MeasurePolicy paddedPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int paddedKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap paddedLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier paddedContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, paddedModifier);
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
            if (z_2.updatePolicyAndLocals(composer, paddedPolicy, setMeasurePolicy, composer, paddedLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), paddedKeyHash)) {
                c0_2.setCompositeKeyHash(paddedKeyHash, composer, paddedKeyHash, setKeyHash);
            }
            Integer paddedChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), paddedContent)) { composer.updateRememberedValue(paddedContent); composer.apply(paddedContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // A 9 dp corner radius, used for the clip here and again for the gradient background.
            float cornerRadius = 9;
            androidx.compose.ui.Modifier clippedModifier = androidx.compose.ui.draw.ClipKt.clip(emptyModifier, (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", cornerRadius));
            Boolean activateBoxed = activate;
            composer.startReplaceableGroup(1618982084);
            boolean inputsChanged = composer.changed(onSelect) | composer.changed(sn);
            boolean invalid = composer.changed(activateBoxed) | inputsChanged;
            Object onClick = composer.rememberedValue();
            // The remember logic is the same as in the full card. A rebuild happens only when
            // onSelect, sn or activate changed, or on the first pass.
            if (invalid || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Click handler for the split-screen card. On a tap it forwards the captured
                // serial number and activation flag to onSelect.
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
                composer.updateRememberedValue(onClick);
            }
            composer.endReplaceableGroup();
            // The inner padding after clickable is 2 dp here instead of 4.67 dp, so the gradient
            // comes closer to the clipped edge.
            androidx.compose.ui.Modifier clickableModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.ClickableKt.class, "clickable-XHw0xAI$default", clippedModifier, false, null, null, (kotlin.jvm.functions.Function0) onClick, 7, null), 2);
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.layout.MeasurePolicy clickablePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int clickableKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap clickableLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier clickableContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, clickableModifier);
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
            if (z_2.updatePolicyAndLocals(composer, clickablePolicy, setMeasurePolicy, composer, clickableLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), clickableKeyHash)) {
                c0_2.setCompositeKeyHash(clickableKeyHash, composer, clickableKeyHash, setKeyHash);
            }
            Integer clickableChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), clickableContent)) { composer.updateRememberedValue(clickableContent); composer.apply(clickableContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            androidx.compose.ui.Modifier fillSize = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
            androidx.compose.ui.graphics.Color[] gradientColors = new androidx.compose.ui.graphics.Color[2];
            long startColor = androidx.compose.ui.graphics.ColorKt.Color(4279185481L);
            gradientColors[0] = (androidx.compose.ui.graphics.Color) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "box-impl", startColor);
            long endColor = androidx.compose.ui.graphics.ColorKt.Color(4283526015L);
            gradientColors[1] = (androidx.compose.ui.graphics.Color) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "box-impl", endColor);
            // Same two colour stops and the same horizontal gradient as the other cards, with the
            // 9 dp corners.
            List colorList = kotlin.collections.CollectionsKt.listOf(gradientColors);
            long gradientStart = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, 0.0F);
            long gradientEnd = androidx.compose.ui.geometry.OffsetKt.Offset(Float.POSITIVE_INFINITY, 0.0F);
            androidx.compose.ui.Modifier gradientModifier = androidx.compose.foundation.BackgroundKt.background(fillSize,
                    (androidx.compose.ui.graphics.Brush) KotlinCalls.callOn(androidx.compose.ui.graphics.Brush.Companion, "linearGradient-mHitzGk", colorList, gradientStart, gradientEnd, 0), (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", cornerRadius), 1.0F);
            composer.startReplaceableGroup(-483455358);
            androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            androidx.compose.ui.layout.MeasurePolicy gradientPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int gradientKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap gradientLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier gradientContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, gradientModifier);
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
            if (z_2.updatePolicyAndLocals(composer, gradientPolicy, setMeasurePolicy, composer, gradientLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gradientKeyHash)) {
                c0_2.setCompositeKeyHash(gradientKeyHash, composer, gradientKeyHash, setKeyHash);
            }
            Integer gradientChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gradientContent)) { composer.updateRememberedValue(gradientContent); composer.apply(gradientContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // The header uses SecondTitleTipsConstraintSet.INSTANCE. SplitScreenCardContent sets
            // the same three layout ids as the full card's header.
            androidx.constraintlayout.compose.ConstraintSet constraintSet = androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintSet(SecondTitleTipsConstraintSet.INSTANCE);
            androidx.compose.ui.Modifier fillWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F);
            // The header band is 33.55 dp high, against 57.33 dp in the full card.
            androidx.compose.ui.Modifier layoutModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", fillWidth, (float) 33.55);
            // Header content that matches the full card's apart from the text sizes: status 8 sp,
            // title 20 sp bold, tip 10 sp.
            final class SplitScreenCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final boolean $activate;
                public final boolean $online;

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    if ((changed & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                        androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
                        boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                        androidx.compose.ui.Modifier statusModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "tip1");
                        boolean isOnline = $online;
                        composer.startReplaceableGroup(693286680);
                        androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
                        androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
                        kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                        androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, statusModifier);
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
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowPolicy)) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            c0_2.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        Integer rowChanged = 0;
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                        composer.startReplaceableGroup(2058660585);
                        androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(isOnline ? com.belvorix.adas.R.drawable.wa_device_online
                                : com.belvorix.adas.R.drawable.wa_device_offline, composer, 0), null, null, null, null,
                                0.0F, null, composer, 56, 124);
                        androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, (float) 3.33), composer, 0);
                        String statusText = androidx.compose.ui.res.StringResources_androidKt.stringResource(isOnline ? com.belvorix.adas.R.string.adas_device_online
                                : com.belvorix.adas.R.string.adas_device_offline, composer, 0);
                        Object defaultStyle = androidx.compose.ui.text.TextStyle.Companion;
                        long white = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
                        // 8 sp status text. It still scrolls through basicMarquee when the narrow
                        // card has too little room for it.
                        long statusSize = androidx.compose.ui.unit.TextUnitKt.getSp(8);
                        androidx.compose.ui.text.TextStyle statusStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, white, statusSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", statusText, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BasicMarqueeKt.class, "basicMarquee-1Mj1MLw$default", emptyModifier, 0, 0, 0, 0, null, 0.0F, 63, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, statusStyle, composer, 0, 0, 32764);
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        app.device.DeviceModel model = $deviceModel;
                        int modelName;
                        // Same model-to-title mapping and the same exception for an unmatched
                        // constant as the full card's header.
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
                        String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(modelName, composer, 0);
                        long titleColor = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
                        // Title at 20 sp, bold and white, tagged "title" for the constraint set.
                        long titleSize = androidx.compose.ui.unit.TextUnitKt.getSp(20);
                        androidx.compose.ui.text.font.FontWeight.Companion weightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
                        androidx.compose.ui.text.font.FontWeight bold = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
                        androidx.compose.ui.text.TextStyle titleStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, titleColor, titleSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777208, null);
                        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", title, androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "title"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32764);
                        // As in the full card, the tip exists only while activate is false.
                        if (!$activate) {
                            String activateTip = androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_device_need_activate,
                                    composer, 0);
                            long tipColor = androidx.compose.ui.graphics.ColorKt.Color(4294929516L);
                            long tipSize = androidx.compose.ui.unit.TextUnitKt.getSp(10);
                            androidx.compose.ui.text.TextStyle tipStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, tipColor, tipSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", activateTip, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BasicMarqueeKt.class, "basicMarquee-1Mj1MLw$default", androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "tip2"), 0, 0, 0, 0, null, 0.0F, 63, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipStyle, composer, 0, 0, 32764);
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
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }
            }
            // Content lambda for the header. The fixed key differs from DeviceCard's, and tracking
            // is enabled so a new instance with new captures replaces the old one.
            androidx.compose.runtime.internal.ComposableLambda constraintContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1076826569, true, new SplitScreenCardContent(deviceModel, activate, online));
            // constraintlayout-compose 1.1 keeps its measure policy to itself: the public layout does what
            // the inlined 1.0 body did (remembered measurer, remeasure state, design info, scale box).
            androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintLayout(constraintSet, layoutModifier, 257, false,
                    androidx.compose.animation.core.AnimationSpecKt.tween(300, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing()),
                    null, (kotlin.jvm.functions.Function2) constraintContent, composer, 0, 0);
            // Split-screen cards use the same full-size pictures as DeviceCard, with the same
            // model pairing. FillBounds scales them into the smaller column.
            int deviceImage;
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
            androidx.compose.ui.graphics.painter.Painter devicePainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(deviceImage, composer, 0);
            androidx.compose.ui.layout.ContentScale imageScale = androidx.compose.ui.layout.ContentScale.Companion.getFillBounds();
            float weight = 1.0F;
            // inlined weight check of the layout library
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString();
                throw new IllegalArgumentException(message.toString());
            }
            // With weight 1.0 and fill true, the picture takes whatever height the 33.55 dp header
            // and 26.33 dp info row leave.
            androidx.compose.foundation.ImageKt.Image(devicePainter, null,
                    androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.weight(fillWidth, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true), null,
                    imageScale, 0.0F, null, composer, 24632, 104);
            // The info row is 26.33 dp high.
            androidx.compose.ui.Modifier infoModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", fillWidth, (float) 26.33);
            androidx.compose.ui.Alignment.Horizontal infoAlignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical infoArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
            composer.startReplaceableGroup(-483455358);
            androidx.compose.ui.layout.MeasurePolicy infoPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(infoArrangement, infoAlignment, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int infoKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap infoLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier infoContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, infoModifier);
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
            if (z_2.updatePolicyAndLocals(composer, infoPolicy, setMeasurePolicy, composer, infoLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), infoKeyHash)) {
                c0_2.setCompositeKeyHash(infoKeyHash, composer, infoKeyHash, setKeyHash);
            }
            Integer infoChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), infoContent)) { composer.updateRememberedValue(infoContent); composer.apply(infoContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // Serial-number label and value at 9 sp, joined by one space.
            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_serial_number, composer, 0) + " " + sn, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, androidx.compose.ui.graphics.ColorKt.Color(4294967295L), androidx.compose.ui.unit.TextUnitKt.getSp(9), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null), composer, 0, 0, 32766);
            composer.endReplaceableGroup();
            // Same closing order as the full card: info column, gradient column, then clickable
            // Box.
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // Selection badge: the same full-size badge drawable as DeviceCard, placed at the top
            // end of the padded Box.
            if (selected) {
                androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_selected, composer, 0), null,
                        boxScope.align(emptyModifier, androidx.compose.ui.Alignment.Companion.getTopEnd()), null, null, 0.0F, null, composer, 56, 120);
            }
            // Closes the padded Box and then the outer card Box.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // Registers the split-screen card's restart lambda on both the skipping and the drawing
        // path.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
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
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    // Reruns the split-screen card with the stored arguments and the caller's
                    // flags with bit 0 added.
                    DeviceViewsKt.DeviceCardSplitScreen($deviceModel, $sn, $online, $activate, $selected, $onSelect,
                            composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new DeviceCardSplitScreenRecompose(deviceModel, sn, online, activate, selected, onSelect, changed));
        }
    }

    /** Narrow device card used when more than two devices are listed side by side. */
    public static final void DeviceCardSmall(app.device.DeviceModel deviceModel, String sn, boolean online, boolean activate,
            boolean selected, kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, androidx.compose.runtime.Composer parentComposer,
            int changed) {
        // Narrow variant: 301 by 367 dp. It keeps the full card's height at about 59 percent of
        // its width (301 / 514 ≈ 0.586), and it uses separate small drawables for the border, the
        // picture and the badge.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        // Own restart-group key. The six slots and the skip test are laid out as in DeviceCard.
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(-2116475133);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(deviceModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(sn) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(online) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.changed(activate) ? 2048 : 1024;
        }
        if ((0xe000 & changed) == 0) {
            dirty |= composer.changed(selected) ? 16384 : 8192;
        }
        if ((((0x70000 & changed) == 0 ? dirty | (composer.changedInstance(onSelect) ? 131072 : 65536) : dirty) & 0x5b6db) == 74898
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Alignment boxAlignment = androidx.compose.ui.Alignment.Companion.getCenter();
            androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
            boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
            // Fixed 301 dp width and 367 dp height. SnListView places up to four of these side by
            // side without placeholders.
            androidx.compose.ui.Modifier cardSize = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, 301), 367);
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.layout.MeasurePolicy cardPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int cardKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap cardLocals = composer.getCurrentCompositionLocalMap();
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            androidx.compose.ui.Modifier cardContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, cardSize);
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
            kotlin.jvm.functions.Function2 setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardPolicy)) { composer.updateRememberedValue(cardPolicy); composer.apply(cardPolicy, setMeasurePolicy); }
            kotlin.jvm.functions.Function2 setLocals = androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardLocals)) { composer.updateRememberedValue(cardLocals); composer.apply(cardLocals, setLocals); }
            kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardKeyHash)) {
                c0_2.setCompositeKeyHash(cardKeyHash, composer, cardKeyHash, setKeyHash);
            }
            Integer cardChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), cardContent)) { composer.updateRememberedValue(cardContent); composer.apply(cardContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            androidx.compose.foundation.layout.BoxScopeInstance boxScope = androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE;
            // The border group is keyed separately. A selected small card draws the small border
            // drawable, stretched to the full 301 by 367 box.
            composer.startReplaceableGroup(901196352);
            if (selected) {
                androidx.compose.ui.graphics.painter.Painter borderPainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_border_small, composer, 0);
                androidx.compose.ui.layout.ContentScale borderScale = androidx.compose.ui.layout.ContentScale.Companion.getFillBounds();
                androidx.compose.foundation.ImageKt.Image(borderPainter, null, androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F), null, borderScale, 0.0F, null,
                        composer, 25016, 104);
            }
            composer.endReplaceableGroup();
            // Insets, corner radius and click padding are the same as the full card's: 10, 7, 10
            // and 12 dp, 17 dp and 4.67 dp.
            float horizontalPadding = 10;
            androidx.compose.ui.Modifier paddedModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-qDBjuR0", emptyModifier, horizontalPadding, 7, horizontalPadding, 12);
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.Alignment contentAlignment = androidx.compose.ui.Alignment.Companion.getTopStart();
            androidx.compose.ui.layout.MeasurePolicy paddedPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int paddedKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap paddedLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier paddedContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, paddedModifier);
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
            if (z_2.updatePolicyAndLocals(composer, paddedPolicy, setMeasurePolicy, composer, paddedLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), paddedKeyHash)) {
                c0_2.setCompositeKeyHash(paddedKeyHash, composer, paddedKeyHash, setKeyHash);
            }
            Integer paddedChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), paddedContent)) { composer.updateRememberedValue(paddedContent); composer.apply(paddedContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            float cornerRadius = 17;
            androidx.compose.ui.Modifier clippedModifier = androidx.compose.ui.draw.ClipKt.clip(emptyModifier, (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", cornerRadius));
            Boolean activateBoxed = activate;
            composer.startReplaceableGroup(1618982084);
            boolean inputsChanged = composer.changed(onSelect) | composer.changed(sn);
            boolean invalid = composer.changed(activateBoxed) | inputsChanged;
            Object onClick = composer.rememberedValue();
            // The rebuild conditions are the same as in the other cards: a changed onSelect, sn or
            // activate, or an Empty slot on the first pass.
            if (invalid || onClick == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                // Click handler for the small card. On a tap it forwards the captured serial
                // number and activation flag to onSelect.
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
                composer.updateRememberedValue(onClick);
            }
            composer.endReplaceableGroup();
            androidx.compose.ui.Modifier clickableModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.ClickableKt.class, "clickable-XHw0xAI$default", clippedModifier, false, null, null, (kotlin.jvm.functions.Function0) onClick, 7, null), (float) 4.67);
            composer.startReplaceableGroup(733328855);
            androidx.compose.ui.layout.MeasurePolicy clickablePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(contentAlignment, false, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int clickableKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap clickableLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier clickableContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, clickableModifier);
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
            if (z_2.updatePolicyAndLocals(composer, clickablePolicy, setMeasurePolicy, composer, clickableLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), clickableKeyHash)) {
                c0_2.setCompositeKeyHash(clickableKeyHash, composer, clickableKeyHash, setKeyHash);
            }
            Integer clickableChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), clickableContent)) { composer.updateRememberedValue(clickableContent); composer.apply(clickableContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            androidx.compose.ui.Modifier fillSize = androidx.compose.foundation.layout.SizeKt.fillMaxSize(androidx.compose.ui.Modifier.Companion, 1.0F);
            androidx.compose.ui.graphics.Color[] gradientColors = new androidx.compose.ui.graphics.Color[2];
            long startColor = androidx.compose.ui.graphics.ColorKt.Color(4279185481L);
            gradientColors[0] = (androidx.compose.ui.graphics.Color) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "box-impl", startColor);
            long endColor = androidx.compose.ui.graphics.ColorKt.Color(4283526015L);
            gradientColors[1] = (androidx.compose.ui.graphics.Color) KotlinCalls.call(androidx.compose.ui.graphics.Color.class, "box-impl", endColor);
            List colorList = kotlin.collections.CollectionsKt.listOf(gradientColors);
            long gradientStart = androidx.compose.ui.geometry.OffsetKt.Offset(0.0F, 0.0F);
            long gradientEnd = androidx.compose.ui.geometry.OffsetKt.Offset(Float.POSITIVE_INFINITY, 0.0F);
            androidx.compose.ui.Modifier gradientModifier = androidx.compose.foundation.BackgroundKt.background(fillSize,
                    (androidx.compose.ui.graphics.Brush) KotlinCalls.callOn(androidx.compose.ui.graphics.Brush.Companion, "linearGradient-mHitzGk", colorList, gradientStart, gradientEnd, 0), (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", cornerRadius), 1.0F);
            composer.startReplaceableGroup(-483455358);
            androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            androidx.compose.ui.layout.MeasurePolicy gradientPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int gradientKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap gradientLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier gradientContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, gradientModifier);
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
            if (z_2.updatePolicyAndLocals(composer, gradientPolicy, setMeasurePolicy, composer, gradientLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gradientKeyHash)) {
                c0_2.setCompositeKeyHash(gradientKeyHash, composer, gradientKeyHash, setKeyHash);
            }
            Integer gradientChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gradientContent)) { composer.updateRememberedValue(gradientContent); composer.apply(gradientContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // The header uses ChainedTitleTipsConstraintSet.INSTANCE. Its band is 77.33 dp high,
            // taller than the full card's 57.33 dp band.
            androidx.constraintlayout.compose.ConstraintSet constraintSet = androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintSet(ChainedTitleTipsConstraintSet.INSTANCE);
            androidx.compose.ui.Modifier fillWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F);
            androidx.compose.ui.Modifier layoutModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", fillWidth, (float) 77.33);
            // Header content with the full card's text sizes, except the tip, which is 12 sp
            // instead of 14.67 sp.
            final class SmallCardContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final app.device.DeviceModel $deviceModel;
                public final boolean $activate;
                public final boolean $online;

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    if ((changed & 0xb) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                        androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
                        boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                        androidx.compose.ui.Modifier statusModifier = androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "tip1");
                        boolean isOnline = $online;
                        composer.startReplaceableGroup(693286680);
                        androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
                        androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int keyHash = composer.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
                        Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
                        kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                        androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, statusModifier);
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
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowPolicy)) { composer.updateRememberedValue(rowPolicy); composer.apply(rowPolicy, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy()); }
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), locals)) { composer.updateRememberedValue(locals); composer.apply(locals, androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
                        kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), keyHash)) {
                            c0_2.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash);
                        }
                        Integer rowChanged = 0;
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                        composer.startReplaceableGroup(2058660585);
                        androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(isOnline ? com.belvorix.adas.R.drawable.wa_device_online
                                : com.belvorix.adas.R.drawable.wa_device_offline, composer, 0), null, null, null, null,
                                0.0F, null, composer, 56, 124);
                        androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, (float) 3.33), composer, 0);
                        String statusText = androidx.compose.ui.res.StringResources_androidKt.stringResource(isOnline ? com.belvorix.adas.R.string.adas_device_online
                                : com.belvorix.adas.R.string.adas_device_offline, composer, 0);
                        Object defaultStyle = androidx.compose.ui.text.TextStyle.Companion;
                        long white = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
                        long statusSize = androidx.compose.ui.unit.TextUnitKt.getSp(12);
                        androidx.compose.ui.text.TextStyle statusStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, white, statusSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", statusText, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BasicMarqueeKt.class, "basicMarquee-1Mj1MLw$default", emptyModifier, 0, 0, 0, 0, null, 0.0F, 63, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, statusStyle, composer, 0, 0, 32764);
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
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
                        String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(modelName, composer, 0);
                        long titleColor = androidx.compose.ui.graphics.ColorKt.Color(4294967295L);
                        long titleSize = androidx.compose.ui.unit.TextUnitKt.getSp(30.67);
                        androidx.compose.ui.text.font.FontWeight.Companion weightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
                        androidx.compose.ui.text.font.FontWeight bold = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
                        androidx.compose.ui.text.TextStyle titleStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, titleColor, titleSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777208, null);
                        KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", title, androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "title"), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, 0, 0, 32764);
                        if (!$activate) {
                            String activateTip = androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_device_need_activate,
                                    composer, 0);
                            long tipColor = androidx.compose.ui.graphics.ColorKt.Color(4294929516L);
                            // The tip is 12 sp here. It is still drawn only when activate is
                            // false.
                            long tipSize = androidx.compose.ui.unit.TextUnitKt.getSp(12);
                            androidx.compose.ui.text.TextStyle tipStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, tipColor, tipSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null);
                            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", activateTip, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BasicMarqueeKt.class, "basicMarquee-1Mj1MLw$default", androidx.compose.ui.layout.LayoutIdKt.layoutId(androidx.compose.ui.Modifier.Companion, "tip2"), 0, 0, 0, 0, null, 0.0F, 63, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipStyle, composer, 0, 0, 32764);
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
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }
            }
            androidx.compose.runtime.internal.ComposableLambda constraintContent = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -1943147839, true, new SmallCardContent(deviceModel, activate, online));
            // constraintlayout-compose 1.1 keeps its measure policy to itself: the public layout does what
            // the inlined 1.0 body did (remembered measurer, remeasure state, design info, scale box).
            androidx.constraintlayout.compose.ConstraintLayoutKt.ConstraintLayout(constraintSet, layoutModifier, 257, false,
                    androidx.compose.animation.core.AnimationSpecKt.tween(300, 0, androidx.compose.animation.core.EasingKt.getFastOutSlowInEasing()),
                    null, (kotlin.jvm.functions.Function2) constraintContent, composer, 0, 0);
            // Small picture drawables, with the same pairing of model constants as the other two
            // cards.
            int deviceImage;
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
            androidx.compose.ui.graphics.painter.Painter devicePainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(deviceImage, composer, 0);
            androidx.compose.ui.layout.ContentScale imageScale = androidx.compose.ui.layout.ContentScale.Companion.getFillBounds();
            float weight = 1.0F;
            // inlined weight check of the layout library
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString();
                throw new IllegalArgumentException(message.toString());
            }
            androidx.compose.foundation.ImageKt.Image(devicePainter, null,
                    androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE.weight(fillWidth, 1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weight, true), null,
                    imageScale, 0.0F, null, composer, 24632, 104);
            // The info row is 45.33 dp high, the same as in the full card, so the picture gets the
            // height that is left after the taller 77.33 dp header.
            androidx.compose.ui.Modifier infoModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", fillWidth, (float) 45.33);
            androidx.compose.ui.Alignment.Horizontal infoAlignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical infoArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
            composer.startReplaceableGroup(-483455358);
            androidx.compose.ui.layout.MeasurePolicy infoPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(infoArrangement, infoAlignment, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int infoKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap infoLocals = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier infoContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, infoModifier);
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
            if (z_2.updatePolicyAndLocals(composer, infoPolicy, setMeasurePolicy, composer, infoLocals, setLocals)
                    || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), infoKeyHash)) {
                c0_2.setCompositeKeyHash(infoKeyHash, composer, infoKeyHash, setKeyHash);
            }
            Integer infoChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), infoContent)) { composer.updateRememberedValue(infoContent); composer.apply(infoContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            // Serial-number text at 14.67 sp, the same size as in the full card.
            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_serial_number, composer, 0) + " " + sn, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, androidx.compose.ui.graphics.ColorKt.Color(4294967295L), androidx.compose.ui.unit.TextUnitKt.getSp(14.67), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null), composer, 0, 0, 32766);
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // The small selection badge drawable, aligned to the top end of the padded Box.
            if (selected) {
                androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_selected_small, composer, 0), null,
                        boxScope.align(emptyModifier, androidx.compose.ui.Alignment.Companion.getTopEnd()), null, null, 0.0F, null, composer, 56, 120);
            }
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // Registers the small card's restart lambda with all six arguments.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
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
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    // Reruns the small card with the stored values. Bit 0 is set on the flags
                    // before updateChangedFlags is applied.
                    DeviceViewsKt.DeviceCardSmall($deviceModel, $sn, $online, $activate, $selected, $onSelect,
                            composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new DeviceCardSmallRecompose(deviceModel, sn, online, activate, selected, onSelect, changed));
        }
    }

    /** Lists the found devices (at most four) and lets the user select one of them. */
    @SuppressLint("MissingPermission")
    public static final void SnListView(boolean isSplitScreen, androidx.compose.runtime.State<? extends List<SnState>> snList,
            androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selectedSN, androidx.compose.runtime.Composer parentComposer, int changed) {
        // Both states are read inside the body. A new list or selection value therefore
        // invalidates this restart group directly, even when the parent passes the same State
        // objects again.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snList, "snList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedSN, "selectedSN");
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(436417344);
        int dirty;
        // Three slots: isSplitScreen in bits 1-3, snList in 4-6 and selectedSN in 7-9. The State
        // objects themselves are compared here, not the lists or pairs they hold.
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(isSplitScreen) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(snList) ? 32 : 16;
        }
        int fullDirty = (changed & 0x380) == 0 ? dirty | (composer.changed(selectedSN) ? 256 : 128) : dirty;
        // 0x2db keeps bit 0 and the low and high bit of the three slots, and 146 = 2 + 16 + 128.
        // The body is skipped only when all three compare equal, bit 0 is clear and skipping is
        // allowed. A restart through SnListViewRecompose sets bit 0, which on its own makes this
        // test fail.
        if ((fullDirty & 0x2db) == 146 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean liveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
            // Writes a debug log line each time the body runs. Skipped passes do not log.
            Log.d("jdoe", "SNListFromBluetoothView");
            androidx.compose.ui.Modifier.Companion emptyModifier = androidx.compose.ui.Modifier.Companion;
            // The background is applied before the padding, so its colour also covers the padded
            // margins of the panel.
            androidx.compose.ui.Modifier background = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BackgroundKt.class, "background-bw27NRU", emptyModifier, androidx.compose.ui.graphics.ColorKt.Color(4294506744L), androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape());
            double paddingValue = 16.67;
            // Start padding is 16.67 dp in split mode. Otherwise it is 78.67 dp for up to two
            // devices and 40 dp for three or more, and an empty list counts as up to two. The end
            // padding follows the same rule through paddingValue, so start and end always match.
            // Examples: three devices in full mode give 40 and 40, and one device gives 78.67 and
            // 78.67.
            float startPadding = isSplitScreen ? (float) 16.67 : snList.getValue().size() <= 2 ? (float) 78.67 : 40;
            // Top padding is 20.67 dp in split mode and 29.33 dp otherwise. The bottom padding on
            // the next call is 10 dp and 25.33 dp.
            float topPadding = (float) (isSplitScreen ? 20.67 : 29.33);
            float endPadding;
            if (!isSplitScreen) {
                if (snList.getValue().size() > 2) {
                    endPadding = 40;
                } else {
                    paddingValue = 78.67;
                    endPadding = (float) paddingValue;
                }
            } else {
                endPadding = (float) paddingValue;
            }
            androidx.compose.ui.Modifier panelModifier = androidx.compose.foundation.layout.SizeKt.fillMaxSize((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-qDBjuR0", background, startPadding, topPadding, endPadding, isSplitScreen ? (float) 10 : (float) 25.33), 1.0F);
            // The panel column centres its children horizontally. The list area or empty-state
            // spacer takes weight 1, which pushes the hint text at the end to the bottom.
            androidx.compose.ui.Alignment.Horizontal centerHorizontally = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            composer.startReplaceableGroup(-483455358);
            androidx.compose.foundation.layout.Arrangement arrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            androidx.compose.foundation.layout.Arrangement.Vertical topArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
            androidx.compose.ui.layout.MeasurePolicy panelPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(topArrangement, centerHorizontally, composer, 0);
            composer.startReplaceableGroup(-1323940314);
            int panelKeyHash = composer.getCompoundKeyHash();
            androidx.compose.runtime.CompositionLocalMap panelLocals = composer.getCurrentCompositionLocalMap();
            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
            kotlin.jvm.functions.Function0 nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            androidx.compose.ui.Modifier panelContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, panelModifier);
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
            kotlin.jvm.functions.Function2 setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), panelPolicy)) { composer.updateRememberedValue(panelPolicy); composer.apply(panelPolicy, setMeasurePolicy); }
            kotlin.jvm.functions.Function2 setLocals = androidx.compose.ui.node.ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), panelLocals)) { composer.updateRememberedValue(panelLocals); composer.apply(panelLocals, setLocals); }
            kotlin.jvm.functions.Function2 setKeyHash = androidx.compose.ui.node.ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), panelKeyHash)) {
                c0_2.setCompositeKeyHash(panelKeyHash, composer, panelKeyHash, setKeyHash);
            }
            Integer panelChanged = 0;
            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), panelContent)) { composer.updateRememberedValue(panelContent); composer.apply(panelContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
            composer.startReplaceableGroup(2058660585);
            androidx.compose.foundation.layout.ColumnScopeInstance columnScope = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
            // Empty list: shows a prompt, a 280 by 346.67 dp picture and a weighted spacer instead
            // of any card. The hint text after this branch is still shown, and selectedSN is left
            // as it is.
            if (snList.getValue().isEmpty()) {
                composer.startReplaceableGroup(-700329608);
                // The top gap is 20 dp in split mode and 10 dp otherwise, so it is larger in split
                // mode.
                androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", emptyModifier, isSplitScreen ? (float) 20 : 10),
                        composer, 0);
                // 21.33 sp prompt text, drawn in its own colour constant.
                String emptyTips = androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_no_device_tips1, composer, 0);
                Object defaultStyle = androidx.compose.ui.text.TextStyle.Companion;
                long tipsColor = androidx.compose.ui.graphics.ColorKt.Color(4292345856L);
                long tipsSize = androidx.compose.ui.unit.TextUnitKt.getSp(21.33);
                KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", emptyTips, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, tipsColor, tipsSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777212, null), composer, 0, 0, 32766);
                androidx.compose.foundation.layout.SpacerKt.Spacer((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", emptyModifier, isSplitScreen ? (float) 33.33 : 50),
                        composer, 0);
                // The empty-state picture sits in its own column, 280 by 346.67 dp, which reuses
                // the panel's top arrangement and horizontal centring.
                androidx.compose.ui.Modifier emptyImageSize = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "height-3ABfNKs", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", emptyModifier, 280), (float) 346.67);
                composer.startReplaceableGroup(-483455358);
                androidx.compose.ui.layout.MeasurePolicy emptyPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(topArrangement, centerHorizontally, composer, 0);
                composer.startReplaceableGroup(-1323940314);
                int emptyKeyHash = composer.getCompoundKeyHash();
                androidx.compose.runtime.CompositionLocalMap emptyLocals = composer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier emptyContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, emptyImageSize);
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
                if (z_2.updatePolicyAndLocals(composer, emptyPolicy, setMeasurePolicy, composer, emptyLocals, setLocals)
                        || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), emptyKeyHash)) {
                    c0_2.setCompositeKeyHash(emptyKeyHash, composer, emptyKeyHash, setKeyHash);
                }
                Integer emptyChanged = 0;
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), emptyContent)) { composer.updateRememberedValue(emptyContent); composer.apply(emptyContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                composer.startReplaceableGroup(2058660585);
                androidx.compose.foundation.ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(com.belvorix.adas.R.drawable.wa_empty, composer, 0), null, null, null, null, 0.0F,
                        null, composer, 56, 124);
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                // This weight-1 spacer takes the height left over, so the hint text stays at the
                // bottom as it does in the non-empty branch.
                androidx.compose.foundation.layout.SpacerKt.Spacer(columnScope.weight(emptyModifier, 1.0F, true), composer, 0);
                composer.endReplaceableGroup();
            } else {
                // The empty and non-empty branches use different group keys. When the list becomes
                // empty or stops being empty, the runtime replaces the whole branch content.
                composer.startReplaceableGroup(-700328734);
                // The title Box aligns its text to the centre start. The text itself asks for full
                // width.
                androidx.compose.ui.Alignment titleAlignment = androidx.compose.ui.Alignment.Companion.getCenterStart();
                composer.startReplaceableGroup(733328855);
                androidx.compose.ui.layout.MeasurePolicy titlePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(titleAlignment, false, composer, 0);
                composer.startReplaceableGroup(-1323940314);
                int titleKeyHash = composer.getCompoundKeyHash();
                androidx.compose.runtime.CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier titleContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, emptyModifier);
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
                if (z_2.updatePolicyAndLocals(composer, titlePolicy, setMeasurePolicy, composer, titleLocals, setLocals)
                        || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), titleKeyHash)) {
                    c0_2.setCompositeKeyHash(titleKeyHash, composer, titleKeyHash, setKeyHash);
                }
                Integer titleChanged = 0;
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), titleContent)) { composer.updateRememberedValue(titleContent); composer.apply(titleContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                composer.startReplaceableGroup(2058660585);
                // 21.33 sp bold title above the device cards. It is shown only when at least one
                // device is listed.
                String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(com.belvorix.adas.R.string.adas_online_device_please_select__, composer, 0);
                Object defaultStyle = androidx.compose.ui.text.TextStyle.Companion;
                long titleColor = androidx.compose.ui.graphics.ColorKt.Color(4281545523L);
                long titleSize = androidx.compose.ui.unit.TextUnitKt.getSp(21.33);
                androidx.compose.ui.text.font.FontWeight.Companion weightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
                androidx.compose.ui.text.font.FontWeight bold = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
                androidx.compose.ui.text.TextStyle titleStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, titleColor, titleSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777208, null);
                KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", title, androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, titleStyle, composer, 48, 0, 32764);
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.startReplaceableGroup(1157296644);
                // Keyed only on selectedSN because that is the only value ToggleSelection
                // captures. The callback is rebuilt when composer.changed(selectedSN) returns true or
                // the slot still holds androidx.compose.runtime.Composer.Companion.getEmpty().
                boolean selectionChanged = composer.changed(selectedSN);
                Object rememberedOnSelect = composer.rememberedValue();
                if (selectionChanged || rememberedOnSelect == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    final class ToggleSelection extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                        /**
                         * The selection state this callback writes. It is captured as the State
                         * object, not as its current value.
                         */
                        public final androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> $selectedSN;

                        // Selecting the already selected device clears the selection.
                        public final void invoke(String sn, boolean activate) {
                            // Worked cases: with no selection, a tap on A gives (A, activate of
                            // A). With (A, _) selected, a tap on B gives (B, activate of B). With
                            // (A, _) selected, a tap on A gives null. The activate value stored
                            // comes from the tapped card's click lambda.
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
                            kotlin.Pair<String, Boolean> value = $selectedSN.getValue();
                            // areEqual also handles a null selection. The first element is then
                            // null, which never equals the non-null sn, so the tap selects.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(value != null ? (String) value.getFirst() : null, sn)) {
                                androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> state = $selectedSN;
                                Boolean activateBoxed = activate;
                                state.setValue(new kotlin.Pair<>(sn, activateBoxed));
                            } else {
                                $selectedSN.setValue(null);
                            }
                        }

                        /**
                         * Arity 2 matches the (String, Boolean) signature that the cards call on a
                         * tap.
                         */
                        public ToggleSelection(androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selectedSN) {
                            super(2);
                            $selectedSN = selectedSN;
                        }

                        @Override
                        public Object invoke(Object snObj, Object activateObj) {
                            // Unboxes the Boolean argument for the typed overload. A null activate
                            // argument would fail right here.
                            invoke((String) snObj, ((Boolean) activateObj).booleanValue());
                            return Unit.INSTANCE;
                        }
                    }
                    // The lambda reads selectedSN when the tap happens, not when the lambda is
                    // built. It therefore toggles against the current selection even after several
                    // taps without recomposition.
                    rememberedOnSelect = new ToggleSelection(selectedSN);
                    composer.updateRememberedValue(rememberedOnSelect);
                }
                composer.endReplaceableGroup();
                // The same callback instance goes to every card in the list. Each card's
                // changedInstance check then sees an identical onSelect while selectedSN stays the
                // same object.
                kotlin.jvm.functions.Function2 onSelect = (kotlin.jvm.functions.Function2) rememberedOnSelect;
                // List area: weight 1 with fill true. It is a fixed 900 dp wide in split mode and
                // full width otherwise, with the content centred in a Box.
                androidx.compose.ui.Modifier listModifier = columnScope.weight(isSplitScreen ? (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "width-3ABfNKs", androidx.compose.ui.Modifier.Companion, 900)
                        : androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F), 1.0F,
                        true);
                androidx.compose.ui.Alignment listAlignment = androidx.compose.ui.Alignment.Companion.getCenter();
                composer.startReplaceableGroup(733328855);
                androidx.compose.ui.layout.MeasurePolicy listPolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(listAlignment, false, composer, 0);
                composer.startReplaceableGroup(-1323940314);
                int listKeyHash = composer.getCompoundKeyHash();
                androidx.compose.runtime.CompositionLocalMap listLocals = composer.getCurrentCompositionLocalMap();
                androidx.compose.ui.Modifier listContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, listModifier);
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
                if (z_2.updatePolicyAndLocals(composer, listPolicy, setMeasurePolicy, composer, listLocals, setLocals)
                        || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), listKeyHash)) {
                    c0_2.setCompositeKeyHash(listKeyHash, composer, listKeyHash, setKeyHash);
                }
                Integer listChanged = 0;
                if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), listContent)) { composer.updateRememberedValue(listContent); composer.apply(listContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                composer.startReplaceableGroup(2058660585);
                // Two or fewer devices, and at least one, since the empty case was handled above.
                // A single row with two slots.
                if (snList.getValue().size() <= 2) {
                    composer.startReplaceableGroup(230877791);
                    // The cards are spaced 34.67 dp apart in full mode and touch in split mode,
                    // where the spacing is 0.
                    androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical rowArrangement = (androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical) KotlinCalls.callOn(arrangements, "spacedBy-0680j_4", isSplitScreen ? (float) 0 : (float) 34.67);
                    androidx.compose.ui.Alignment.Vertical rowAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                    composer.startReplaceableGroup(693286680);
                    androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 0);
                    composer.startReplaceableGroup(-1323940314);
                    int rowKeyHash = composer.getCompoundKeyHash();
                    androidx.compose.runtime.CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                    androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, emptyModifier);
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
                    if (z_2.updatePolicyAndLocals(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals)
                            || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                        c0_2.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
                    }
                    Integer rowChanged = 0;
                    if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                    composer.startReplaceableGroup(2058660585);
                    // Always two slots; missing devices are filled with placeholders.
                    for (int index = 0; index < 2; index++) {
                        // getOrNull returns null past the end of the list. With one device, slot 0
                        // shows its card and slot 1 a placeholder. With two devices, both slots
                        // are cards.
                        SnState item = kotlin.collections.CollectionsKt.getOrNull(snList.getValue(), index);
                        composer.startReplaceableGroup(230878229);
                        // shown stays null exactly when the slot has no item. The placeholder is
                        // emitted after the item group has closed, outside it.
                        Unit shown;
                        if (item == null) {
                            shown = null;
                        } else {
                            app.device.DeviceModel model = item.deviceModel;
                            String itemSn = item.sn;
                            boolean itemOnline = item.online;
                            boolean itemActivate = item.activate;
                            kotlin.Pair<String, Boolean> selection = selectedSN.getValue();
                            // selected is true only when this item's serial equals the selection's
                            // first element. fullDirty & 0xe forwards the caller's isSplitScreen
                            // slot, which is bits 1-3 in SnListViewItem too, and leaves the other
                            // slots zero, so SnListViewItem compares those itself.
                            SnListViewItem(isSplitScreen, model, itemSn, itemOnline, itemActivate,
                                    kotlin.jvm.internal.Intrinsics.areEqual(itemSn, selection != null ? (String) selection.getFirst() : null),
                                    onSelect, composer, fullDirty & 0xe);
                            shown = Unit.INSTANCE;
                        }
                        composer.endReplaceableGroup();
                        if (shown == null) {
                            // The placeholder gets the same isSplitScreen flags, so it takes the
                            // size used for cards in the current mode.
                            SplitScreenPlaceholder(isSplitScreen, composer, fullDirty & 0xe);
                        }
                    }
                    composer.endReplaceableGroup();
                    composer.endNode();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                    composer.endReplaceableGroup();
                } else {
                    // Three or more devices: split mode builds a two-by-two grid, and full mode
                    // builds a single row of small cards.
                    composer.startReplaceableGroup(230878782);
                    if (isSplitScreen) {
                        composer.startReplaceableGroup(230878823);
                        composer.startReplaceableGroup(-483455358);
                        // The grid column aligns its rows to the start edge and stacks them from
                        // the top.
                        androidx.compose.ui.layout.MeasurePolicy gridPolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(topArrangement, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int gridKeyHash = composer.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap gridLocals = composer.getCurrentCompositionLocalMap();
                        androidx.compose.ui.Modifier gridContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, emptyModifier);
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
                        if (z_2.updatePolicyAndLocals(composer, gridPolicy, setMeasurePolicy, composer, gridLocals, setLocals)
                                || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gridKeyHash)) {
                            c0_2.setCompositeKeyHash(gridKeyHash, composer, gridKeyHash, setKeyHash);
                        }
                        int row = 0;
                        Integer gridChanged = 0;
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), gridContent)) { composer.updateRememberedValue(gridContent); composer.apply(gridContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                        composer.startReplaceableGroup(2058660585);
                        // Two rows of two cards each.
                        for (; row < 2; row++) {
                            // Each grid row is its own Row node with zero spacing. It fetches a
                            // node factory and setters of its own inside the loop.
                            androidx.compose.foundation.layout.Arrangement rowArrangements = androidx.compose.foundation.layout.Arrangement.INSTANCE;
                            boolean rowLiveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical rowArrangement = (androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical) KotlinCalls.callOn(rowArrangements, "spacedBy-0680j_4", 0);
                            androidx.compose.ui.Alignment.Vertical rowAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                            composer.startReplaceableGroup(693286680);
                            androidx.compose.ui.Modifier.Companion rowEmptyModifier = androidx.compose.ui.Modifier.Companion;
                            androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 0);
                            composer.startReplaceableGroup(-1323940314);
                            int rowKeyHash = composer.getCompoundKeyHash();
                            androidx.compose.runtime.CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                            Objects.requireNonNull(androidx.compose.ui.node.ComposeUiNode.Companion);
                            kotlin.jvm.functions.Function0 rowNodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
                            androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, rowEmptyModifier);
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
                            Integer rowChanged = 0;
                            if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                            composer.startReplaceableGroup(2058660585);
                            // The item index is row * 2 + column, so row 0 holds items 0 and 1 and
                            // row 1 holds items 2 and 3. With three devices the fourth slot gets a
                            // placeholder. A fifth or later item is not shown in this grid.
                            for (int column = 0; column < 2; column++) {
                                List<SnState> items = snList.getValue();
                                boolean itemLiveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
                                SnState item = kotlin.collections.CollectionsKt.getOrNull(items, row * 2 + column);
                                composer.startReplaceableGroup(230879426);
                                Unit shown;
                                if (item == null) {
                                    shown = null;
                                } else {
                                    app.device.DeviceModel model = item.deviceModel;
                                    String itemSn = item.sn;
                                    boolean itemOnline = item.online;
                                    boolean itemActivate = item.activate;
                                    kotlin.Pair<String, Boolean> selection = selectedSN.getValue();
                                    // Passes true and a flag word of 0 instead of the caller's
                                    // flags. This branch runs only in split mode, and zero slots
                                    // make SnListViewItem compare every argument itself.
                                    SnListViewItem(true, model, itemSn, itemOnline, itemActivate,
                                            kotlin.jvm.internal.Intrinsics.areEqual(itemSn, selection != null ? (String) selection.getFirst() : null),
                                            onSelect, composer, 0);
                                    shown = Unit.INSTANCE;
                                }
                                composer.endReplaceableGroup();
                                if (shown == null) {
                                    // Placeholder at the split-screen size, 300 by 214 dp, for a
                                    // grid slot without a device.
                                    SplitScreenPlaceholder(true, composer, 0);
                                }
                            }
                            composer.endReplaceableGroup();
                            composer.endNode();
                            composer.endReplaceableGroup();
                            composer.endReplaceableGroup();
                        }
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                    } else {
                        // Full mode with three or more devices: one Row of small cards with zero
                        // spacing between them.
                        composer.startReplaceableGroup(230880165);
                        androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical rowArrangement = (androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical) KotlinCalls.callOn(arrangements, "spacedBy-0680j_4", 0);
                        androidx.compose.ui.Alignment.Vertical rowAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
                        composer.startReplaceableGroup(693286680);
                        androidx.compose.ui.layout.MeasurePolicy rowPolicy = androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(rowArrangement, rowAlignment, composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int rowKeyHash = composer.getCompoundKeyHash();
                        androidx.compose.runtime.CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
                        androidx.compose.ui.Modifier rowContent = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer, emptyModifier);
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
                        if (z_2.updatePolicyAndLocals(composer, rowPolicy, setMeasurePolicy, composer, rowLocals, setLocals)
                                || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowKeyHash)) {
                            c0_2.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
                        }
                        Integer rowChanged = 0;
                        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), rowContent)) { composer.updateRememberedValue(rowContent); composer.apply(rowContent, androidx.compose.ui.node.ComposeUiNode.Companion.getSetModifier()); }
                        composer.startReplaceableGroup(2058660585);
                        // count limits the row to four small cards. Entries after the fourth are
                        // not drawn, and a row of three gets no placeholder. Example: six devices
                        // give a count of 4, so indices 0 to 3 are shown.
                        int count = Math.min(snList.getValue().size(), 4);
                        for (int index = 0; index < count; index++) {
                            SnState item = kotlin.collections.CollectionsKt.getOrNull(snList.getValue(), index);
                            if (item != null) {
                                app.device.DeviceModel model = item.deviceModel;
                                String itemSn = item.sn;
                                boolean itemOnline = item.online;
                                boolean itemActivate = item.activate;
                                kotlin.Pair<String, Boolean> selection = selectedSN.getValue();
                                // Small cards are called directly, not through SnListViewItem,
                                // with flags 0, so each one compares all six of its inputs.
                                DeviceCardSmall(model, itemSn, itemOnline, itemActivate,
                                        kotlin.jvm.internal.Intrinsics.areEqual(itemSn, selection != null ? (String) selection.getFirst() : null),
                                        onSelect, composer, 0);
                            }
                        }
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                    }
                    composer.endReplaceableGroup();
                }
                composer.endReplaceableGroup();
                composer.endNode();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
                composer.endReplaceableGroup();
            }
            // The hint is shown below the list in every branch. Its one format argument is a fixed
            // string literal, not taken from snList or the selection.
            int tipsRes = com.belvorix.adas.R.string.adas_913device_select_tips;
            Object[] formatArgs = new Object[1];
            boolean tipsLiveLiterals = LiveLiteralKt.isLiveLiteralsEnabled();
            formatArgs[0] = "WA939";
            String tips = androidx.compose.ui.res.StringResources_androidKt.stringResource(tipsRes, formatArgs, composer, 0);
            long tipsColor = androidx.compose.ui.graphics.ColorKt.Color(4286545791L);
            // 13.33 sp in split mode and 16 sp otherwise, with a 20 sp line height in both modes.
            long tipsSize = isSplitScreen ? androidx.compose.ui.unit.TextUnitKt.getSp(13.33) : androidx.compose.ui.unit.TextUnitKt.getSp(16);
            long lineHeight = androidx.compose.ui.unit.TextUnitKt.getSp(20);
            androidx.compose.ui.text.TextStyle tipsStyle = (androidx.compose.ui.text.TextStyle) KotlinCalls.create(androidx.compose.ui.text.TextStyle.class, tipsColor, tipsSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, null, lineHeight, null, null, null, null, null, null, 16646140, null);
            androidx.compose.ui.Modifier fillWidth = androidx.compose.foundation.layout.SizeKt.fillMaxWidth(androidx.compose.ui.Modifier.Companion, 1.0F);
            long tipsBackground = androidx.compose.ui.graphics.ColorKt.Color(4293848814L);
            float tipsRadius = 7;
            // Rounded 7 dp background across the full width. The chain that follows adds a 2 dp
            // border in transparent colour, then 14.67 dp horizontal and 10.67 dp vertical padding
            // inside both.
            androidx.compose.ui.Modifier tipsModifier = (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BackgroundKt.class, "background-bw27NRU", fillWidth, tipsBackground, (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", tipsRadius));
            androidx.compose.ui.graphics.Color.Companion colorCompanion = androidx.compose.ui.graphics.Color.Companion;
            KotlinCalls.call(androidx.compose.material.TextKt.class, "Text-fLXpl1I", tips, (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.PaddingKt.class, "padding-VpY3zN4", (androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.BorderKt.class, "border-xT4_qwU", tipsModifier, 2, (Long) KotlinCalls.callOn(androidx.compose.ui.graphics.Color.Companion, "getTransparent-0d7_KjU"), (androidx.compose.foundation.shape.RoundedCornerShape) KotlinCalls.call(androidx.compose.foundation.shape.RoundedCornerShapeKt.class, "RoundedCornerShape-0680j_4", tipsRadius)), (float) 14.67, (float) 10.67), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, tipsStyle, composer, 0, 0, 32764);
            // Closes the panel column's content group, its node and its two outer groups, in the
            // reverse order of their opening.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // Registers the list's restart lambda, which keeps the two State objects and
        // isSplitScreen.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            final class SnListViewRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final boolean $isSplitScreen;
                public final androidx.compose.runtime.State<List<SnState>> $snList;
                public final androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> $selectedSN;
                public final int $$changed;

                public SnListViewRecompose(boolean isSplitScreen, androidx.compose.runtime.State<? extends List<SnState>> snList,
                        androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selectedSN, int changed) {
                    super(2);
                    $isSplitScreen = isSplitScreen;
                    // The double cast through the raw State type changes only the static type to
                    // State<List<SnState>>. The object stored is the one passed in.
                    $snList = (androidx.compose.runtime.State<List<SnState>>) (androidx.compose.runtime.State) snList;
                    $selectedSN = selectedSN;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    // Reruns SnListView with the stored arguments. Because of bit 0, the skip test
                    // inside fails and the body runs.
                    DeviceViewsKt.SnListView($isSplitScreen, $snList, $selectedSN, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new SnListViewRecompose(isSplitScreen, snList, selectedSN, changed));
        }
    }

    /** Shows one device either as split-screen card or as full-size card. */
    public static final void SnListViewItem(boolean isSplitScreen, app.device.DeviceModel deviceModel, String sn,
            boolean online, boolean activate, boolean selected,
            kotlin.jvm.functions.Function2<? super String, ? super Boolean, Unit> onSelect, androidx.compose.runtime.Composer parentComposer, int changed) {
        // Chooses between the split-screen card and the full-size card and translates its own
        // change flags into the card's layout.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSelect, "onSelect");
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(1540132982);
        // Seven slots: isSplitScreen in bits 1-3, deviceModel 4-6, sn 7-9, online 10-12, activate
        // 13-15, selected 16-18 and onSelect 19-21.
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(isSplitScreen) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(deviceModel) ? 32 : 16;
        }
        if ((changed & 0x380) == 0) {
            dirty |= composer.changed(sn) ? 256 : 128;
        }
        if ((changed & 0x1c00) == 0) {
            dirty |= composer.changed(online) ? 2048 : 1024;
        }
        if ((changed & 0xe000) == 0) {
            dirty |= composer.changed(activate) ? 16384 : 8192;
        }
        if ((changed & 0x70000) == 0) {
            dirty |= composer.changed(selected) ? 131072 : 65536;
        }
        if ((0x380000 & changed) == 0) {
            dirty |= composer.changedInstance(onSelect) ? 1048576 : 524288;
        }
        // 0x2db6db keeps bit 0 and the low and high bit of all seven slots. 599186 = 2 + 16 + 128
        // + 1024 + 8192 + 65536 + 524288, which is 2 in every slot, so the item skips only when
        // every input compares equal and bit 0 is clear.
        if ((0x2db6db & dirty) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Object compositionMarker = androidx.compose.runtime.ComposerKt.getProvider();
            // Each branch uses its own replaceable-group key. Flipping isSplitScreen replaces one
            // card kind with the other instead of reusing its slots.
            if (isSplitScreen) {
                composer.startReplaceableGroup(668120293);
                // dirty >> 3 drops the isSplitScreen slot and moves deviceModel into bits 1-3, sn
                // into 4-6 and so on, which is the card functions' slot layout. Example: a changed
                // deviceModel is 4 in bits 4-6 (value 32), and after the shift it is 4 in bits
                // 1-3. The masks keep those six slots and drop bit 0.
                int shifted = dirty >> 3;
                DeviceCardSplitScreen(deviceModel, sn, online, activate, selected, onSelect, composer,
                        0xe000 & shifted | (shifted & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00)
                                | shifted & 0x70000);
            } else {
                composer.startReplaceableGroup(668120390);
                // Same flag translation for the full-size card. The card then compares only the
                // slots that arrive as zero.
                int shifted = dirty >> 3;
                DeviceCard(deviceModel, sn, online, activate, selected, onSelect, composer,
                        0xe000 & shifted | (shifted & 0xe | shifted & 0x70 | shifted & 0x380 | shifted & 0x1c00)
                                | shifted & 0x70000);
            }
            // One endReplaceableGroup closes whichever of the two branch groups was opened.
            composer.endReplaceableGroup();
        }
        // Registers the item's restart lambda with all seven arguments.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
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
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    // Reruns the item with the stored arguments. Bit 0 is added to the original
                    // flags before updateChangedFlags is applied.
                    DeviceViewsKt.SnListViewItem($isSplitScreen, $deviceModel, $sn, $online, $activate, $selected,
                            $onSelect, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new SnListViewItemRecompose(isSplitScreen, deviceModel, sn, online, activate, selected, onSelect,
                    changed));
        }
    }

    /** Device list that adapts its layout to the available space. */
    public static final void SnListPanel(androidx.compose.runtime.State<? extends List<SnState>> snList,
            androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selectedSN, androidx.compose.runtime.Composer parentComposer, int changed) {
        // Entry point for the list. It picks the layout mode from the measured space and draws
        // SnListView inside BoxWithConstraints.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snList, "snList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedSN, "selectedSN");
        androidx.compose.runtime.Composer composer = parentComposer.startRestartGroup(2054814236);
        int dirty;
        // Two slots: snList in bits 1-3 and selectedSN in bits 4-6.
        if ((changed & 0xe) == 0) {
            dirty = (composer.changed(snList) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= composer.changed(selectedSN) ? 32 : 16;
        }
        // 0x5b keeps bit 0 and the low and high bit of both slots, and 18 = 2 + 16, so the panel
        // skips only when both State objects are unchanged.
        if ((dirty & 0x5b) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Content of BoxWithConstraints. It derives the split-screen mode from the constraint
            // scope and forwards both states. It also captures the panel's dirty word, so
            // SnListView does not compare the states again.
            final class SnListPanelContent extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {
                public final androidx.compose.runtime.State<List<SnState>> $snList;
                public final androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> $selectedSN;
                public final int $$dirty;

                public SnListPanelContent(androidx.compose.runtime.State<? extends List<SnState>> snList,
                        androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selectedSN, int dirty) {
                    super(3);
                    $snList = (androidx.compose.runtime.State<List<SnState>>) (androidx.compose.runtime.State) snList;
                    $selectedSN = selectedSN;
                    $$dirty = dirty;
                }

                @Override
                public Object invoke(Object scopeObj, Object composerObj, Object changedObj) {
                    invoke((androidx.compose.foundation.layout.BoxWithConstraintsScope) scopeObj, (androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.foundation.layout.BoxWithConstraintsScope $this$BoxWithConstraints, androidx.compose.runtime.Composer composer, int changed) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
                    // The scope object is compared into bits 1-3 when the caller left that slot
                    // empty. The same 0x5b against 18 test then decides whether the content skips.
                    if ((((changed & 0xe) == 0 ? changed | (composer.changed($this$BoxWithConstraints) ? 4 : 2) : changed)
                            & 0x5b) == 18 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        Object compositionMarker = androidx.compose.runtime.ComposerKt.getProvider();
                        // isSplitScreen is recomputed from the constraint scope each time this
                        // content runs. When the measured space flips the mode, SnListView
                        // receives the new value on that pass.
                        boolean isSplitScreen = SplitScreenKt.isSplitScreen($this$BoxWithConstraints);
                        androidx.compose.runtime.State<List<SnState>> list = $snList;
                        androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selection = $selectedSN;
                        int panelDirty = $$dirty;
                        // The shift by 3 moves snList's slot from bits 1-3 to 4-6 and selectedSN's
                        // slot from 4-6 to 7-9, which are SnListView's slots for them. Bits 1-3
                        // stay zero, so SnListView compares isSplitScreen itself. Example: 2 + 64
                        // = 66 shifts to 528 = 16 + 512.
                        DeviceViewsKt.SnListView(isSplitScreen, list, selection, composer,
                                panelDirty << 3 & 0x380 | panelDirty << 3 & 0x70);
                    }
                }
            }
            // BoxWithConstraints hands its constraints to SnListPanelContent. A fresh content
            // instance with the current states and dirty word is built on every pass of this body.
            androidx.compose.foundation.layout.BoxWithConstraintsKt.BoxWithConstraints(null, null, false,
                    (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -2050277370, true, new SnListPanelContent(snList, selectedSN, dirty)),
                    composer, 3072, 7);
        }
        // Registers the panel's restart lambda with both states and the caller's flags.
        androidx.compose.runtime.ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            final class SnListPanelRecompose extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
                public final androidx.compose.runtime.State<List<SnState>> $snList;
                public final androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> $selectedSN;
                public final int $$changed;

                public SnListPanelRecompose(androidx.compose.runtime.State<? extends List<SnState>> snList,
                        androidx.compose.runtime.MutableState<kotlin.Pair<String, Boolean>> selectedSN, int changed) {
                    super(2);
                    $snList = (androidx.compose.runtime.State<List<SnState>>) (androidx.compose.runtime.State) snList;
                    $selectedSN = selectedSN;
                    $$changed = changed;
                }

                @Override
                public Object invoke(Object composerObj, Object changedObj) {
                    invoke((androidx.compose.runtime.Composer) composerObj, ((Number) changedObj).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(androidx.compose.runtime.Composer composer, int changed) {
                    // Reruns the panel with the stored states. Bit 0 is set on the flags before
                    // updateChangedFlags is applied.
                    DeviceViewsKt.SnListPanel($snList, $selectedSN, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($$changed | 1));
                }
            }
            scope.updateScope(new SnListPanelRecompose(snList, selectedSN, changed));
        }
    }
}
