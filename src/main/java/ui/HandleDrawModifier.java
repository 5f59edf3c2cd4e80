package ui;

public final class HandleDrawModifier extends kotlin.jvm.internal.Lambda<z0.i_2>
implements kotlin.jvm.functions.Function1<z0.e_2, z0.i_2> {

	public final long handleColor;

	public HandleDrawModifier(long handleColor) {
		super(1);
		this.handleColor = handleColor;
	}

	@Override
	public final z0.i_2 invoke(z0.e_2 cacheScope) {
		// Radius is half of b1.h_2.d(c()); for example, 50 gives 25.
		float radius = b1.h_2.d(cacheScope.c()) / 2.0F;
		c1.h0_2 imageBitmap = f0.a_2.d(cacheScope, radius);
		long color = this.handleColor;
		// Colour filter built from handleColor with mode 5, passed through to HandleDrawer.
		c1.l_2 colorFilter = new c1.l_2(color, 5);
		return cacheScope.d(new HandleDrawer(radius, imageBitmap, colorFilter));
	}
}
