package ui;

import k0.g1_2;
import k0.g2_2;

public final class SelectionHandles {

	public static final float handleRadius = 25;
	/**
	 * Example: 2 * 25 / (1 + 1.4142) = 50 / 2.4142, about 20.71.
	 */
	public static final float handleWidth =
			2 * handleRadius / (1 + (float) Math.sqrt(2));

	public static void drawCursor(final androidx.compose.ui.e_2 modifier, k0.j_2 composer, final int changed) {
		k0.j_2 c = composer.h(694251107);
		int dirty = changed;
		// 14 is the three-bit field at bits 1 to 3. When the caller leaves it unset, it becomes 4
		// if c.Q(modifier) is true, else 2.
		if ((changed & 14) == 0) {
			dirty = (c.Q(modifier) ? 4 : 2) | changed;
		}
		// 11 keeps bits 0, 1 and 3; it equals 2 only when the field holds 2 and bit 0 is clear.
		if ((dirty & 11) == 2 && c.i()) {
			c.I();
		} else {
			fn.c_2.c(androidx.compose.ui.c_2.b(androidx.compose.foundation.layout.g_2
					.j(modifier, handleWidth, handleRadius), SelectionModifier.INSTANCE), c);
		}
		g2_2 k2 = c.k();
		if (k2 != null) {
			final class ModifierRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
				public final androidx.compose.ui.e_2 modifier;
				public final int changed;

				public ModifierRestart(androidx.compose.ui.e_2 modifier, int changed) {
					super(2);
					this.modifier = modifier;
					this.changed = changed;
				}

				@Override
				public Object invoke(Object composer, Object flags) {
					invoke((k0.j_2) composer, ((Number) flags).intValue());
					return kotlin.Unit.INSTANCE;
				}

				public final void invoke(k0.j_2 composer, int flags) {
					// The restart passes changed | 1 through fn.c_2.z, not the dirty value.
					SelectionHandles.drawCursor(modifier, composer, fn.c_2.z(changed | 1));
				}
			}
			k2.a(new ModifierRestart(modifier, changed));
		}
	}

	public static void drawHandle(final long handlePosition, final androidx.compose.ui.e_2 modifier,
								  final kotlin.jvm.functions.Function2<? super k0.j_2, ? super Integer, kotlin.Unit> proxy, k0.j_2 composer, final int changed) {
		k0.j_2 c = composer.h(-5185995);
		int dirty;
		// 14, 112 and 896 are the three-bit fields for handlePosition, modifier and proxy. An
		// unset field becomes 4/2, 32/16 or 256/128.
		if ((changed & 14) == 0) {
			dirty = (c.e(handlePosition) ? 4 : 2) | changed;
		} else {
			dirty = changed;
		}
		if ((changed & 112) == 0) {
			dirty |= c.Q(modifier) ? 32 : 16;
		}
		if ((changed & 896) == 0) {
			dirty |= c.B(proxy) ? 256 : 128;
		}
		// 731 keeps bits 0, 1, 3, 4, 6, 7 and 9. It equals 146 (2 + 16 + 128) only when every
		// field holds its lower value and bit 0 is clear.
		if ((dirty & 731) == 146 && c.i()) {
			c.I();
		} else {
			c.y(2068318109);
			boolean positionChanged = c.e(handlePosition);
			Object remembered = c.z();
			// The remembered object is rebuilt when c.e(handlePosition) is true or the slot still
			// holds the k0.j_2.a_2.b sentinel.
			if (positionChanged || remembered == k0.j_2.a_2.b) {
				remembered = new f0.i_2() {
					@Override
					public final long a() {
						return handlePosition;
					}
				};
				c.q(remembered);
			}
			f0.i_2 handleFontFamilyResolver = (f0.i_2) remembered;
			c.P();
			final class ContentComposable extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
				public final kotlin.jvm.functions.Function2<k0.j_2, Integer, kotlin.Unit> content;
				public final androidx.compose.ui.e_2 modifier;

				@SuppressWarnings("unchecked")
				public ContentComposable(kotlin.jvm.functions.Function2<? super k0.j_2, ? super Integer, kotlin.Unit> content,
						androidx.compose.ui.e_2 modifier) {
					super(2);
					this.content = (kotlin.jvm.functions.Function2<k0.j_2, Integer, kotlin.Unit>) content;
					this.modifier = modifier;
				}

				@Override
				public Object invoke(Object composer, Object flags) {
					invoke((k0.j_2) composer, ((Number) flags).intValue());
					return kotlin.Unit.INSTANCE;
				}

				public final void invoke(k0.j_2 composer, int flags) {
					if ((flags & 11) == 2 && composer.i()) {
						composer.I();
					} else {
						g1_2 local = k0.n_2.a;
						// without custom content the default cursor handle is drawn
						if (content == null) {
							composer.y(1275643845);
							SelectionHandles.drawCursor(modifier, composer, 0);
						} else {
							composer.y(1275643915);
							content.invoke(composer, 0);
						}
						composer.P();
					}
				}
			}
			f0.a_2.a(handleFontFamilyResolver, f0.g_2.TopMiddle, (kotlin.jvm.functions.Function2) s0.c_2.a(c, -1458480226,
					new ContentComposable(proxy, modifier)), c, 432);
		}
		g2_2 k2 = c.k();
		if (k2 != null) {
			final class HandleRestart extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
				public final long handlePosition;
				public final androidx.compose.ui.e_2 modifier;
				public final kotlin.jvm.functions.Function2<k0.j_2, Integer, kotlin.Unit> content;
				public final int changed;

				@SuppressWarnings("unchecked")
				public HandleRestart(long handlePosition, androidx.compose.ui.e_2 modifier,
						kotlin.jvm.functions.Function2<? super k0.j_2, ? super Integer, kotlin.Unit> content, int changed) {
					super(2);
					this.handlePosition = handlePosition;
					this.modifier = modifier;
					this.content = (kotlin.jvm.functions.Function2<k0.j_2, Integer, kotlin.Unit>) content;
					this.changed = changed;
				}

				@Override
				public Object invoke(Object composer, Object flags) {
					invoke((k0.j_2) composer, ((Number) flags).intValue());
					return kotlin.Unit.INSTANCE;
				}

				public final void invoke(k0.j_2 composer, int flags) {
					// As in drawCursor, the original changed bits are reused with bit 0 set.
					SelectionHandles.drawHandle(handlePosition, modifier, content, composer, fn.c_2.z(changed | 1));
				}
			}
			k2.a(
					new HandleRestart(handlePosition, modifier, proxy, changed));
		}
	}
}
