/*
 * Builds the cached drawing for one selection handle: from the draw area it derives a radius,
 * renders a handle image at that radius and makes a blend-mode color filter from the stored color,
 * then returns a HandleDrawer that paints them. It runs inside drawWithCache, so the image and
 * filter are reused across frames until that cache is rebuilt, for example when the size changes.
 */
package ui;


import util.runtime.KotlinCalls;
public final class HandleDrawModifier extends kotlin.jvm.internal.Lambda<androidx.compose.ui.draw.DrawResult>
implements kotlin.jvm.functions.Function1<androidx.compose.ui.draw.CacheDrawScope, androidx.compose.ui.draw.DrawResult> {

	/**
	 * Packed Compose color value, passed unchanged as the first argument when the filter is
	 * created.
	 */
	public final long handleColor;

	public HandleDrawModifier(long handleColor) {
		super(1);
		this.handleColor = handleColor;
	}

	@Override
	public final androidx.compose.ui.draw.DrawResult invoke(androidx.compose.ui.draw.CacheDrawScope cacheScope) {
		// Radius is half of the size's min dimension; for example, 50 gives 25.
		float radius = (Float) KotlinCalls.call(androidx.compose.ui.geometry.Size.class, "getMinDimension-impl", (Long) KotlinCalls.callOn(cacheScope, "getSize-NH-jbRc")) / 2.0F;
		androidx.compose.ui.graphics.ImageBitmap imageBitmap = androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt.createHandleImage(cacheScope, radius);
		long color = this.handleColor;
		androidx.compose.ui.graphics.BlendModeColorFilter colorFilter = (androidx.compose.ui.graphics.BlendModeColorFilter) KotlinCalls.create(androidx.compose.ui.graphics.BlendModeColorFilter.class, color, 5, null);
		return cacheScope.onDrawWithContent(new HandleDrawer(radius, imageBitmap, colorFilter));
	}
}
