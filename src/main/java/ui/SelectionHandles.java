/*
 * Composable helpers for a text selection handle. drawHandle remembers an OffsetProvider for the
 * handle position, opens a HandlePopup aligned top-center, and inside it draws the caller's
 * content or, when that is null, drawCursor's default. drawCursor lays out a Spacer of handleWidth
 * by handleRadius whose drawing comes from SelectionModifier. Both follow the Compose
 * restart-group pattern: they fold the caller's changed bits with their own parameter checks into
 * a dirty mask, skip when nothing changed, and register a restart lambda that calls them again
 * with the same arguments.
 */
package ui;



import util.runtime.KotlinCalls;
public final class SelectionHandles {

	public static final float handleRadius = 25;
	/**
	 * With handleRadius 25, handleWidth is 50 / (1 + 1.4142), about 20.71.
	 */
	public static final float handleWidth =
			2 * handleRadius / (1 + (float) Math.sqrt(2));

	public static void drawCursor(final androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, final int changed) {
		androidx.compose.runtime.Composer c = composer.startRestartGroup(694251107);
		int dirty = changed;
		// 14 is the three-bit field at bits 1 to 3. When the caller leaves it unset, it becomes 4
		// if c.changed(modifier) is true, else 2.
		if ((changed & 14) == 0) {
			dirty = (c.changed(modifier) ? 4 : 2) | changed;
		}
		// 11 keeps bits 0, 1 and 3, so the result is 2 only when the modifier field reads 2 and
		// bits 0 and 3 are clear; for example, changed 0 with an unchanged modifier gives dirty 2
		// and a skipping composer jumps to the group end, while a changed modifier gives 4 and the
		// Spacer is composed.
		if ((dirty & 11) == 2 && c.getSkipping()) {
			c.skipToGroupEnd();
		} else {
			// Width is handleWidth and height is handleRadius, so roughly 20.71 by 25 Dp, with the
			// handle drawing added by composed SelectionModifier.
			androidx.compose.foundation.layout.SpacerKt.Spacer(androidx.compose.ui.ComposedModifierKt.composed((androidx.compose.ui.Modifier) KotlinCalls.call(androidx.compose.foundation.layout.SizeKt.class, "size-VpY3zN4", modifier, handleWidth, handleRadius), androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), SelectionModifier.INSTANCE), c, 0);
		}
		// endRestartGroup returns null when no restart scope is needed, and then no restart lambda
		// is registered.
		androidx.compose.runtime.ScopeUpdateScope k2 = c.endRestartGroup();
		if (k2 != null) {
			final class ModifierRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
				public final androidx.compose.ui.Modifier modifier;
				public final int changed;

				public ModifierRestart(androidx.compose.ui.Modifier modifier, int changed) {
					super(2);
					this.modifier = modifier;
					this.changed = changed;
				}

				@Override
				public Object invoke(Object composer, Object flags) {
					invoke((androidx.compose.runtime.Composer) composer, ((Number) flags).intValue());
					return kotlin.Unit.INSTANCE;
				}

				public final void invoke(androidx.compose.runtime.Composer composer, int flags) {
					// The restart passes changed | 1 through updateChangedFlags, not the dirty value.
					SelectionHandles.drawCursor(modifier, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				}
			}
			k2.updateScope(new ModifierRestart(modifier, changed));
		}
	}

	public static void drawHandle(final long handlePosition, final androidx.compose.ui.Modifier modifier,
								  final kotlin.jvm.functions.Function2<? super androidx.compose.runtime.Composer, ? super Integer, kotlin.Unit> proxy, androidx.compose.runtime.Composer composer, final int changed) {
		androidx.compose.runtime.Composer c = composer.startRestartGroup(-5185995);
		// Each parameter owns a three-bit field, handlePosition at mask 14, modifier at 112, proxy
		// at 896; a field the caller left at zero is filled with its changed value (4, 32, 256) or
		// its unchanged value (2, 16, 128).
		int dirty;
		if ((changed & 14) == 0) {
			dirty = (c.changed(handlePosition) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 112) == 0) {
			dirty |= c.changed(modifier) ? 32 : 16;
		}
		if ((changed & 896) == 0) {
			dirty |= c.changedInstance(proxy) ? 256 : 128;
		}
		// 731 keeps bit 0 plus the low and high bit of each field, and 146 is 2 + 16 + 128, so the
		// body is skipped only when all three arguments are unchanged and the composer is
		// skipping.
		if ((dirty & 731) == 146 && c.getSkipping()) {
			c.skipToGroupEnd();
		} else {
			// This replaceable group holds the remembered OffsetProvider in its own slot; the
			// start must pair with the endReplaceableGroup below.
			c.startReplaceableGroup(2068318109);
			boolean positionChanged = c.changed(handlePosition);
			Object remembered = c.rememberedValue();
			// The remembered object is rebuilt when c.changed(handlePosition) is true or the slot still
			// holds the androidx.compose.runtime.Composer.Companion.getEmpty() sentinel.
			if (positionChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
				// The provider captures handlePosition by value, so a new position needs a new
				// provider, which the check above ensures.
				remembered = (androidx.compose.foundation.text.selection.OffsetProvider) () -> handlePosition;
				c.updateRememberedValue(remembered);
			}
			androidx.compose.foundation.text.selection.OffsetProvider handleFontFamilyResolver = (androidx.compose.foundation.text.selection.OffsetProvider) remembered;
			c.endReplaceableGroup();
			final class ContentComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
				public final kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> content;
				public final androidx.compose.ui.Modifier modifier;

				@SuppressWarnings("unchecked")
				public ContentComposable(kotlin.jvm.functions.Function2<? super androidx.compose.runtime.Composer, ? super Integer, kotlin.Unit> content,
						androidx.compose.ui.Modifier modifier) {
					super(2);
					this.content = (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) content;
					this.modifier = modifier;
				}

				@Override
				public Object invoke(Object composer, Object flags) {
					invoke((androidx.compose.runtime.Composer) composer, ((Number) flags).intValue());
					return kotlin.Unit.INSTANCE;
				}

				public final void invoke(androidx.compose.runtime.Composer composer, int flags) {
					// Same skip rule as drawCursor: flags masked by 11 must equal 2 while the
					// composer is skipping.
					if ((flags & 11) == 2 && composer.getSkipping()) {
						composer.skipToGroupEnd();
					} else {
						Object local = androidx.compose.runtime.ComposerKt.getProvider();
						// without custom content the default cursor handle is drawn
						if (content == null) {
							composer.startReplaceableGroup(1275643845);
							SelectionHandles.drawCursor(modifier, composer, 0);
						} else {
							composer.startReplaceableGroup(1275643915);
							content.invoke(composer, 0);
						}
						composer.endReplaceableGroup();
					}
				}
			}
			// The content is wrapped by composableLambda with a fixed key and tracking on, so it
			// can recompose inside the popup on its own.
			androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt.HandlePopup(handleFontFamilyResolver, androidx.compose.ui.Alignment.Companion.getTopCenter(), (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(c, -1458480226, true, new ContentComposable(proxy, modifier)), c, 432);
		}
		androidx.compose.runtime.ScopeUpdateScope k2 = c.endRestartGroup();
		if (k2 != null) {
			final class HandleRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
				public final long handlePosition;
				public final androidx.compose.ui.Modifier modifier;
				public final kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit> content;
				public final int changed;

				@SuppressWarnings("unchecked")
				public HandleRestart(long handlePosition, androidx.compose.ui.Modifier modifier,
						kotlin.jvm.functions.Function2<? super androidx.compose.runtime.Composer, ? super Integer, kotlin.Unit> content, int changed) {
					super(2);
					this.handlePosition = handlePosition;
					this.modifier = modifier;
					this.content = (kotlin.jvm.functions.Function2<androidx.compose.runtime.Composer, Integer, kotlin.Unit>) content;
					this.changed = changed;
				}

				@Override
				public Object invoke(Object composer, Object flags) {
					invoke((androidx.compose.runtime.Composer) composer, ((Number) flags).intValue());
					return kotlin.Unit.INSTANCE;
				}

				public final void invoke(androidx.compose.runtime.Composer composer, int flags) {
					// Reruns with the original position, modifier, content and changed bits ORed
					// with 1, not with the dirty mask.
					SelectionHandles.drawHandle(handlePosition, modifier, content, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				}
			}
			k2.updateScope(
					new HandleRestart(handlePosition, modifier, proxy, changed));
		}
	}
}
