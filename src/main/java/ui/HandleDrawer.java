package ui;

public final class HandleDrawer extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function1 {

	public final float radius;

	public final c1.h0_2 imageBitmap;
	public final c1.v_2 colorFilter;

	public final void invoke(e1.c_2 drawScope) {
		drawScope.Y0();
		float radius = this.radius;
		c1.h0_2 imageBitmap = this.imageBitmap;
		c1.v_2 colorFilter = this.colorFilter;
		e1.d_2 drawContext = drawScope.L0();
		// The size is saved here and restored with f() at the end; e().m() is paired with e().i().
		long previousSize = drawContext.c();
		drawContext.e().m();
		e1.h_2 transform = drawContext.d();
		// Transform calls must stay between m() and i() so they do not leak past this handle.
		transform.c(radius, 0.0f);
		b1.c_2.a_2 companion = b1.c_2.b;
		transform.f(b1.c_2.c);
		e1.e_2.d(drawScope, imageBitmap, 0L, 0.0F, null, colorFilter, 0, 46, null);
		drawContext.e().i();
		// Restores the size saved before the transform.
		drawContext.f(previousSize);
	}
	public HandleDrawer(float radius, c1.h0_2 imageBitmap, c1.v_2 colorFilter) {
		super(1);
		this.radius = radius;
		this.imageBitmap = imageBitmap;
		this.colorFilter = colorFilter;
	}

	@Override
	public Object invoke(Object object) {
		this.invoke((e1.c_2)object);
		return kotlin.Unit.INSTANCE;
	}
}
