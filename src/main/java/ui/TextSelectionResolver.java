package ui;

public final class TextSelectionResolver {
	public final y1.y_2 textLayoutResult;

	public p1.o_2 startCoordinates;
	public p1.o_2 endCoordinates;

	public final long clampToBounds(long position) {
		b1.e_2 containerBounds;
		p1.o_2 start = this.startCoordinates;
		if (start != null && start.n()) {
			p1.o_2 end = this.endCoordinates;
			if (end != null) {
				// A null end leaves containerBounds null, which the next check replaces.
				containerBounds = abbi.io.abbisdk.d0_2.a(end, start, false, 2, null);
			} else containerBounds = null;
		} else containerBounds = b1.e_2.e;

		// Both a missing end and an unusable start end in b1.e_2.e, so the clamp below always has
		// bounds.
		if (containerBounds == null) {
			containerBounds = b1.e_2.e;
		}

		final float x;
		// x is limited to [a, c] and y to [b, d] of containerBounds; both ends are inclusive.
		if (b1.c_2.d(position) < containerBounds.a) {
			x = containerBounds.a;
		} else if (b1.c_2.d(position) > containerBounds.c) {
			x = containerBounds.c;
		} else {
			x = b1.c_2.d(position);
		}

		final float y;
		if (b1.c_2.e(position) < containerBounds.b) {
			y = containerBounds.b;
		} else if (b1.c_2.e(position) > containerBounds.d) {
			y = containerBounds.d;
		} else {
			y = b1.c_2.e(position);
		}

		return b1.d_2.a(x, y);
	}

	public final boolean isPositionInside(long position) {
		long local = this.convertToLocal(this.clampToBounds(position));
		int line = this.textLayoutResult.i(b1.c_2.e(local));
		// Uses the clamped position, so points outside the bounds are tested at the nearest edge.
		// The line limits are inclusive.
		return b1.c_2.d(local) >= this.textLayoutResult.j(line) && b1.c_2.d(local) <= this.textLayoutResult.k(line);

	}

	public final long convertToLocal(long position) {
		p1.o_2 start = this.startCoordinates;
		if (start != null && start.n()) {
			p1.o_2 end = this.endCoordinates;
			if (end != null && end.n()) {
				// The h argument order is the reverse of convertToRoot; keep the two in step.
				return start.h(end, position);
			}
		}

		// When either set of coordinates fails n(), the position is returned unchanged.
		return position;
	}

	public final int getOffsetForPosition(long position, boolean type) {
		// Only a true type clamps before converting; otherwise the raw position is used.
		if (type) {
			position = this.clampToBounds(position);
		}

		return this.textLayoutResult.n(this.convertToLocal(position));
	}

	public final long convertToRoot(long position) {
		p1.o_2 start = this.startCoordinates;
		if (start != null && start.n()) {
			p1.o_2 end = this.endCoordinates;
			if (end != null && end.n()) {
				return end.h(start, position);
			}
		}

		return position;
	}

	public TextSelectionResolver(y1.y_2 textLayoutResult) {
		this.textLayoutResult = textLayoutResult;
	}
}
