/*
 * Builds the modifier that paints a selection handle: it reads the handle color from
 * LocalTextSelectionColors, remembers one HandleDrawModifier per color, and chains it through
 * drawWithCache onto the given modifier. Its single INSTANCE is the factory that
 * SelectionHandles.drawCursor passes to composed.
 */
package ui;


import util.runtime.KotlinCalls;
public final class SelectionModifier extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function3 {

	public static final SelectionModifier INSTANCE =
			new SelectionModifier();

	public final androidx.compose.ui.Modifier invoke(androidx.compose.ui.Modifier modifier, androidx.compose.runtime.Composer composer, int flags) {
		// This outer group is closed by the endReplaceableGroup just before return; the inner
		// group opened below must close first so starts and ends stay paired in order.
		composer.startReplaceableGroup(-2126899193);
		long handleColor = (Long) KotlinCalls.callOn(composer.consume(androidx.compose.foundation.text.selection.TextSelectionColorsKt.getLocalTextSelectionColors()), "getHandleColor-0d7_KjU");
		androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
		composer.startReplaceableGroup(2068318685);
		// The HandleDrawModifier is rebuilt when composer.changed(handleColor) is true or the slot holds
		// the androidx.compose.runtime.Composer.Companion.getEmpty() sentinel.
		boolean changed = composer.changed(handleColor);
		Object obj = composer.rememberedValue();

		if(changed || obj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
			obj = new HandleDrawModifier(handleColor);
			composer.updateRememberedValue(obj);
		}

		kotlin.jvm.functions.Function1 onDraw = (kotlin.jvm.functions.Function1)obj;
		composer.endReplaceableGroup();
		// drawWithCache is built on Modifier.Companion and then chained with then, so the handle
		// drawing comes after whatever the caller's modifier already holds.
		androidx.compose.ui.Modifier result = modifier.then(androidx.compose.ui.draw.DrawModifierKt.drawWithCache(companion, onDraw));
		composer.endReplaceableGroup();
		return result;
	}

	public SelectionModifier() {
		super(3);
	}

	/**
	 * Untyped Function3 entry point: casts the three arguments, unboxing flags from a Number, and
	 * returns the built Modifier.
	 */
	@Override
	public Object invoke(Object modifier, Object composer, Object flags) {
		return this.invoke((androidx.compose.ui.Modifier)modifier, (androidx.compose.runtime.Composer)composer, ((Number)flags).intValue());
	}
}
