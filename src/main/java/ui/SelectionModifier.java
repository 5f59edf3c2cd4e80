package ui;

public final class SelectionModifier extends kotlin.jvm.internal.Lambda
implements kotlin.jvm.functions.Function3 {

	public static final SelectionModifier INSTANCE =
			new SelectionModifier();

	public final androidx.compose.ui.e_2 invoke(androidx.compose.ui.e_2 modifier, k0.j_2 composer, int flags) {
		composer.y(-2126899193);
		long handleColor = ((f0.w0_2)composer.m(f0.x0_2.a_5)).a;
		androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_2.b;
		composer.y(2068318685);
		// The HandleDrawModifier is rebuilt when composer.e(handleColor) is true or the slot holds
		// the k0.j_2.a_2.b sentinel.
		boolean changed = composer.e(handleColor);
		Object obj = composer.z();

		if(changed || obj == k0.j_2.a_2.b) {
			obj = new HandleDrawModifier(handleColor);
			composer.q(obj);
		}

		kotlin.jvm.functions.Function1 onDraw = (kotlin.jvm.functions.Function1)obj;
		composer.P();
		androidx.compose.ui.e_2 result = modifier.k(androidx.compose.ui.draw.a_2.b(companion, onDraw));
		// The two composer.y calls are closed by the two composer.P calls; keep them paired.
		composer.P();
		return result;
	}

	public SelectionModifier() {
		super(3);
	}

	@Override
	public Object invoke(Object modifier, Object composer, Object flags) {
		return this.invoke((androidx.compose.ui.e_2)modifier, (k0.j_2)composer, ((Number)flags).intValue());
	}
}
