/*
 * Maps positions between two layout coordinate spaces and a TextLayoutResult for selection: it
 * clamps a position to bounds built from endCoordinates and startCoordinates, converts positions
 * either way between the two spaces, tests whether a point lands on a laid-out line, and finds a
 * character offset. startCoordinates and endCoordinates are public and set after construction;
 * while either is missing or detached, conversions return the position unchanged.
 */
package ui;


import util.runtime.KotlinCalls;
public final class TextSelectionResolver {
	public final androidx.compose.ui.text.TextLayoutResult textLayoutResult;

	public androidx.compose.ui.layout.LayoutCoordinates startCoordinates;
	public androidx.compose.ui.layout.LayoutCoordinates endCoordinates;

	/**
	 * Example: with bounds left 0, right 100, top 0, bottom 40, a position (150, -5) becomes (100,
	 * 0); with a zero Rect every position collapses to (0, 0).
	 */
	public final long clampToBounds(long position) {
		androidx.compose.ui.geometry.Rect containerBounds;
		androidx.compose.ui.layout.LayoutCoordinates start = this.startCoordinates;
		// A missing or detached start uses the zero Rect directly, while a non-null end is passed
		// to localBoundingBoxOf without an attachment check.
		if (start != null && start.isAttached()) {
			androidx.compose.ui.layout.LayoutCoordinates end = this.endCoordinates;
			if (end != null) {
				containerBounds = abbi.io.abbisdk.d0_2.localBoundingBoxOf(end, start, false, 2, null);
			} else containerBounds = null;
		} else containerBounds = androidx.compose.ui.geometry.Rect.Companion.getZero();

		// Both a missing end and an unusable start end in androidx.compose.ui.geometry.Rect.Companion.getZero(), so the clamp below always has
		// bounds.
		if (containerBounds == null) {
			containerBounds = androidx.compose.ui.geometry.Rect.Companion.getZero();
		}

		final float x;
		// x is limited to [left, right] and y to [top, bottom] of containerBounds; both ends are inclusive.
		if ((Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getX-impl", position) < containerBounds.getLeft()) {
			x = containerBounds.getLeft();
		} else if ((Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getX-impl", position) > containerBounds.getRight()) {
			x = containerBounds.getRight();
		} else {
			x = (Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getX-impl", position);
		}

		final float y;
		if ((Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getY-impl", position) < containerBounds.getTop()) {
			y = containerBounds.getTop();
		} else if ((Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getY-impl", position) > containerBounds.getBottom()) {
			y = containerBounds.getBottom();
		} else {
			y = (Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getY-impl", position);
		}

		return androidx.compose.ui.geometry.OffsetKt.Offset(x, y);
	}

	/**
	 * Because it clamps first, a point outside the bounds is judged at the nearest edge; the line
	 * is picked by y alone and x is then checked inclusively against that line's left and right.
	 */
	public final boolean isPositionInside(long position) {
		long local = this.convertToLocal(this.clampToBounds(position));
		int line = this.textLayoutResult.getLineForVerticalPosition((Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getY-impl", local));
		return (Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getX-impl", local) >= this.textLayoutResult.getLineLeft(line) && (Float) KotlinCalls.call(androidx.compose.ui.geometry.Offset.class, "getX-impl", local) <= this.textLayoutResult.getLineRight(line);

	}

	/**
	 * Converts a position from end's space into start's space by asking start.localPositionOf(end,
	 * position); both queries here use it before consulting textLayoutResult.
	 */
	public final long convertToLocal(long position) {
		androidx.compose.ui.layout.LayoutCoordinates start = this.startCoordinates;
		if (start != null && start.isAttached()) {
			androidx.compose.ui.layout.LayoutCoordinates end = this.endCoordinates;
			if (end != null && end.isAttached()) {
				// The localPositionOf argument order is the reverse of convertToRoot; keep the two in step.
				return (Long) KotlinCalls.callOn(start, "localPositionOf-R5De75A", end, position);
			}
		}

		// When either set of coordinates is not attached, the position is returned unchanged.
		return position;
	}

	/**
	 * When type is true the position is clamped before conversion, so an out-of-bounds point maps
	 * to an offset at the nearest edge; when false it is converted as given.
	 */
	public final int getOffsetForPosition(long position, boolean type) {
		if (type) {
			position = this.clampToBounds(position);
		}

		return (Integer) KotlinCalls.callOn(this.textLayoutResult, "getOffsetForPosition-k-4lQ0M", this.convertToLocal(position));
	}

	/**
	 * Inverse of convertToLocal: asks end for the position, in its own space, of a point given in
	 * start's space.
	 */
	public final long convertToRoot(long position) {
		androidx.compose.ui.layout.LayoutCoordinates start = this.startCoordinates;
		if (start != null && start.isAttached()) {
			androidx.compose.ui.layout.LayoutCoordinates end = this.endCoordinates;
			if (end != null && end.isAttached()) {
				return (Long) KotlinCalls.callOn(end, "localPositionOf-R5De75A", start, position);
			}
		}

		return position;
	}

	public TextSelectionResolver(androidx.compose.ui.text.TextLayoutResult textLayoutResult) {
		this.textLayoutResult = textLayoutResult;
	}
}
