/*
 * Paints a selection handle over a node's own content: it draws the content first, then the tinted
 * handle image shifted right and rotated, leaving the canvas and draw size as it found them.
 * radius, imageBitmap and colorFilter come from HandleDrawModifier and stay fixed for the drawer's
 * life.
 */
package ui;


import util.runtime.KotlinCalls;
public final class HandleDrawer extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	public final float radius;

	public final androidx.compose.ui.graphics.ImageBitmap imageBitmap;
	public final androidx.compose.ui.graphics.ColorFilter colorFilter;

	public final void invoke(androidx.compose.ui.graphics.drawscope.ContentDrawScope drawScope) {
		// Content is drawn before the handle so the handle paints on top of it.
		drawScope.drawContent();
		float radius = this.radius;
		androidx.compose.ui.graphics.ImageBitmap imageBitmap = this.imageBitmap;
		androidx.compose.ui.graphics.ColorFilter colorFilter = this.colorFilter;
		androidx.compose.ui.graphics.drawscope.DrawContext drawContext = drawScope.getDrawContext();
		// The size is saved here and restored at the end; save() is paired with restore().
		long previousSize = (Long) KotlinCalls.callOn(drawContext, "getSize-NH-jbRc");
		drawContext.getCanvas().save();
		androidx.compose.ui.graphics.drawscope.DrawTransform transform = drawContext.getTransform();
		// Transform calls must stay between save() and restore() so they do not leak past this handle.
		transform.translate(radius, 0.0f);
		androidx.compose.ui.geometry.Offset.Companion companion = androidx.compose.ui.geometry.Offset.Companion;
		// Rotates 45 degrees about the origin of the already translated space; with radius 25 the
		// pivot sits 25 units right of the node's left edge.
		KotlinCalls.callOn(transform, "rotate-Uv8p0NA", 45.0F, (Long) KotlinCalls.callOn(companion, "getZero-F1C5BW0"));
		// Draws imageBitmap at the origin with colorFilter; the other arguments are left to the
		// default-argument helper.
		KotlinCalls.call(androidx.compose.ui.graphics.drawscope.DrawScope.class, "drawImage-gbVJVH8$default", drawScope, imageBitmap, 0L, 0.0F, null, colorFilter, 0, 46, null);
		drawContext.getCanvas().restore();
		KotlinCalls.callOn(drawContext, "setSize-uvyYCjk", previousSize);
	}
	public HandleDrawer(float radius, androidx.compose.ui.graphics.ImageBitmap imageBitmap, androidx.compose.ui.graphics.ColorFilter colorFilter) {
		super(1);
		this.radius = radius;
		this.imageBitmap = imageBitmap;
		this.colorFilter = colorFilter;
	}

	/**
	 * Untyped Function1 entry point: casts the argument to ContentDrawScope, draws, and always
	 * returns Unit.
	 */
	@Override
	public Object invoke(Object object) {
		this.invoke((androidx.compose.ui.graphics.drawscope.ContentDrawScope)object);
		return kotlin.Unit.INSTANCE;
	}
}
