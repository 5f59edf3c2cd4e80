/*
 * Draws a horizontal progress track across the screen, one cell per step, with a raised marker and
 * downward arrow over the current step, the step count and a close/dock button at the right end.
 * setData stores the count, current index, step items and completed count, then refresh recomputes
 * the cell width, the overflow flag and the cell rectangles in cellRects/cellStates. refresh then
 * either animates the marker from the previous step or places it directly. onDraw reads that
 * shared state in a fixed order so the marker is painted last, on top. toggleCloseButton switches
 * between a full-width docked layout and an inset layout and refreshes.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;


public class ProgressTrackerView extends View {

	/**
	 * Pixel sizes converted from dp once, when the class loads.
	 */
	private static final int cellGap = ViewUtils2.dpToPx(12);
	private static final int markerSize = ViewUtils2.dpToPx(34);
	private static final int trackHeight = ViewUtils2.dpToPx(20);
	private static final int separatorLength = ViewUtils2.dpToPx(10);
	private static final int arrowHeight = ViewUtils2.dpToPx(7);
	private static final int buttonHeight = ViewUtils2.dpToPx(16);
	private static final int labelTextSize = ViewUtils2.dpToPx(15);
	private static final int buttonWidth = ViewUtils2.dpToPx(50);

	private Paint cellPaint;
	private Paint currentPaint;
	private Paint currentStepPaint;
	private Paint separatorPaint;
	private Paint textPaint;
	private Paint markerPaint;
	private Paint flagPaint;
	private Paint arrowPaint;

	private int stepCount;
	private int currentStep;
	/**
	 * Left edge of the first cell; on overflow the step animation moves it left so later cells
	 * come on screen.
	 */
	private float startX;
	/**
	 * Left x of the current-step marker; reset() sets it to -1 until refresh places it.
	 */
	private float currentStepX;
	/**
	 * -1 means no step shown yet, so the first refresh after reset places the marker without
	 * animating.
	 */
	private int previousStep;
	private boolean overflow;
	private float cellWidth;
	private BitmapHolder expandIcon;
	private BitmapHolder collapseIcon;
	private List<PromotionItem> steps;
	/**
	 * Any value above 0 switches cells, track and marker to the state-based palette in
	 * setCellColor and setCurrentStepColor.
	 */
	private int completedCount;
	private Boolean showLeadingCell;
	private Boolean bottomAligned;
	private boolean overlayHidden;
	/**
	 * -1 until computeCells records it on the first overflowing layout after reset; animateToStep
	 * divides it by stepCount - 1 to get the per-step shift of startX.
	 */
	private float overflowOffset;

	private int trackTop;
	private float separatorTop;
	private int sideMargin;
	/**
	 * Parallel lists rebuilt by computeCells; cellStates stays empty when steps is null, so
	 * readers check its size first.
	 */
	private ArrayList<RectF> cellRects;
	private ArrayList<Integer> cellStates;

	public ProgressTrackerView(Context context) {
		super(context);
		startX = 0f;
		sideMargin = 0;
		bottomAligned = true;
		showLeadingCell = false;
		expandIcon = new BitmapHolder();
		collapseIcon = new BitmapHolder();
		cellRects = new ArrayList<>();
		cellStates = new ArrayList<>();
		// init runs after the fields are set because reset() inside it reads sideMargin.
		init();
	}

	private void init() {
		createPaints();

		// Icons load into holders; drawCloseButton skips an icon while its bitmap is still null.
		ImageLoader.getInstance().load(IconPaths.dockUpPath, expandIcon);
		ImageLoader.getInstance().load(IconPaths.dockDownPath, collapseIcon);

		trackTop = 0;
		// Separator ticks start 5dp inside the track and run separatorLength down, so they stay
		// within its height.
		separatorTop = trackTop + ViewUtils2.dpToPx(5);
		reset();
	}

	/**
	 * These four getters give the close-button area; getEndY adds the docked tab height only in
	 * bottom-aligned mode.
	 */
	public int getStartX() {
		return getScreenWidth() - sideMargin - buttonWidth;
	}

	public int getStartY() {
		return trackTop;
	}

	public int getEndX() {
		return getScreenWidth() - sideMargin;
	}

	public int getEndY() {
		return trackTop + (bottomAligned ? trackHeight + buttonHeight : trackHeight);
	}

	private void createPaints() {
		createCellPaint();
		createCurrentPaint();
		createCurrentStepPaint();
		createSeparatorPaint();
		createTextPaints();
	}

	private void createCellPaint() {
		cellPaint = new Paint();
		cellPaint.setStyle(Paint.Style.FILL);
		cellPaint.setAntiAlias(true);
		cellPaint.setStrokeWidth(1f);
	}

	private void createCurrentPaint() {
		currentPaint = new Paint();
		currentPaint.setStyle(Paint.Style.FILL);
		currentPaint.setAntiAlias(true);
		currentPaint.setStrokeWidth(1f);
		currentPaint.setColor(Color.parseColor(Colors.mintColor));
		applyShadow(currentPaint, 5f, 0f, 0f);
	}

	private void createCurrentStepPaint() {
		currentStepPaint = new Paint();
		currentStepPaint.setStyle(Paint.Style.FILL);
		currentStepPaint.setAntiAlias(true);
		currentStepPaint.setStrokeWidth(1f);
		currentStepPaint.setColor(Color.parseColor(Colors.mintColor));
	}

	private void createSeparatorPaint() {
		separatorPaint = new Paint();
		separatorPaint.setColor(Color.parseColor(Colors.whiteColor));
		separatorPaint.setStyle(Paint.Style.STROKE);
		separatorPaint.setStrokeWidth(1f);
	}

	private void createTextPaints() {
		textPaint = new Paint();
		textPaint.setColor(Color.parseColor(Colors.whiteColor));
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setTextSize(labelTextSize);
		textPaint.setTextAlign(Paint.Align.CENTER);

		markerPaint = new Paint();
		markerPaint.setColor(Color.parseColor(Colors.mintColor));
		markerPaint.setStyle(Paint.Style.FILL);
		markerPaint.setTextSize(labelTextSize);
		markerPaint.setTextAlign(Paint.Align.CENTER);

		flagPaint = new Paint();
		flagPaint.setColor(Color.parseColor(Colors.mintColor));
		flagPaint.setStyle(Paint.Style.FILL);
		flagPaint.setTextSize(labelTextSize);
		flagPaint.setTextAlign(Paint.Align.CENTER);

		arrowPaint = new Paint();
		arrowPaint.setColor(Color.parseColor(Colors.deepBlueColor));
		arrowPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no steps cellRects is empty and drawCount would fail on the last cell, so nothing
		// is drawn.
		if (stepCount > 0) {
			drawTrack(canvas);
			drawSteps(canvas);
			drawSeparators(canvas);
			drawCount(canvas);
			drawCurrentStep(canvas);
		}
	}

	private void drawTrack(Canvas canvas) {
		if (cellPaint == null) return;

		// The whole track is filled first; cells drawn over it reuse the same paint, recolored per
		// cell.
		String trackBackgroundColor = (completedCount > 0)
				? Colors.rosyColor
				: Colors.successColor;
		cellPaint.setColor(Color.parseColor(trackBackgroundColor));
		applyShadow(cellPaint, 1f, 0f, 0f);

		RectF trackRect = new RectF(sideMargin, trackTop, getScreenWidth() - sideMargin, trackTop + trackHeight);
		canvas.drawRect(trackRect, cellPaint);
	}

	private void drawSteps(Canvas canvas) {
		try {
			if (markerPaint != null) markerPaint.setColor(Color.parseColor(Colors.yellowColor));
			if (flagPaint != null) flagPaint.setColor(Color.DKGRAY);

			int arrowRadius = ViewUtils2.dpToPx(5);
			for (int i = 0; i < stepCount; i++) {
				// setCellColor mutates the shared cellPaint; if a state is missing or unknown the
				// previous cell's color carries over.
				if (i < cellStates.size()) setCellColor(cellStates.get(i));

				// Any exception here, such as fewer rects than stepCount, is caught below, which
				// also skips the rounded end and close button.
				RectF rect = cellRects.get(i);
				Paint paint;
				// Only the current cell uses currentStepPaint; the others clear the shadow
				// drawTrack put on cellPaint.
				if (i == currentStep) {
					paint = currentStepPaint;
				} else {
					paint = cellPaint;
					if (paint != null) paint.clearShadowLayer();
				}

				// Round left corners of the first cell
				if (showLeadingCell && i == 0) {
					// The rounded rect is centered on the cell's left edge; the cell drawn next
					// covers its right half, leaving a rounded left end.
					drawRoundedRect(canvas, paint, rect.left);
				}

				canvas.drawRect(rect, paint);

				if (i != currentStep && steps != null && steps.get(i).isHighlighted()) {
					// The dot radius is capped at the cell width so narrow cells are not overrun.
					float radius = arrowRadius < rect.width() ? arrowRadius : rect.width();
					canvas.drawCircle(rect.centerX(), rect.centerY(), radius, markerPaint);
				}

				if (i != currentStep && steps != null && steps.get(i).isDimmed()) {
					float radius = arrowRadius < rect.width() ? arrowRadius : rect.width();
					canvas.drawCircle(rect.centerX(), rect.centerY(), radius, flagPaint);
				}

				if (i != currentStep && steps != null && steps.get(i).hasArrow()) {
					Path arrow = new Path();
					arrow.setFillType(Path.FillType.EVEN_ODD);
					// arrowRadius / 2 is integer division: with arrowRadius 10 px the triangle's
					// back edge sits 5 px left of center and its tip 10 px right.
					arrow.moveTo(rect.centerX() - arrowRadius / 2, rect.centerY() - arrowRadius);
					arrow.lineTo(rect.centerX() + arrowRadius, rect.centerY());
					arrow.lineTo(rect.centerX() - arrowRadius / 2, rect.centerY() + arrowRadius);
					arrow.lineTo(rect.centerX() - arrowRadius / 2, rect.centerY() - arrowRadius);
					arrow.close();

					canvas.drawPath(arrow, arrowPaint);
				}
			}

			if (cellPaint != null) {
				// A copy of cellPaint, darkened by factor 0.9, holding whatever color the last
				// cell set; it rounds the track's right end and fills the close button.
				Paint roundCellPaint = new Paint(cellPaint);
				roundCellPaint.setColor(ViewUtils2.adjustColor(cellPaint.getColor(), 0.9f));
				drawRoundedRect(canvas, roundCellPaint, getScreenWidth() - sideMargin);
				drawCloseButton(canvas, roundCellPaint);
			}
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Draw progress tracker cells error: ")));
		}
	}

	private void drawSeparators(Canvas canvas) {
		try {
			// A tick marks the left edge of each cell that needsSeparator allows; the last cell
			// also gets a full-height right border.
			for (int i = 0; i < cellRects.size(); i++) {
				if (needsSeparator(i)) {
					float x = cellRects.get(i).left;
					canvas.drawLine(x, separatorTop, x, separatorTop + separatorLength, separatorPaint);
				}

				// Draw right bound of the trackRect's last cell
				if (i == cellRects.size() - 1) {
					float x = cellRects.get(i).right;
					canvas.drawLine(x, trackTop, x, trackTop + trackHeight, separatorPaint);
				}
			}
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Draw progress tracker separator error: ")));
		}
	}

	private void drawCount(Canvas canvas) {
		String countString = Integer.toString(stepCount);
		// On overflow the total count goes into a marker-wide bar at the screen's right edge;
		// otherwise it is centered in the last cell.
		RectF rect = overflow ? drawOverflowBar(canvas) : cellRects.get(cellRects.size() - 1);
		canvas.drawText(countString, rect.centerX(), getTextBaseline(rect), textPaint);
	}

	private void drawCurrentStep(Canvas canvas) {
		// drawCount may have recolored currentPaint for the overflow bar, so the marker color is
		// set again here.
		setCurrentStepColor(currentPaint);

		float y = trackTop;
		// The marker is markerSize wide from currentStepX, independent of the cell width, and as
		// tall as the track.
		canvas.drawRect(currentStepX, y, currentStepX + markerSize, y + trackHeight, currentPaint);
		drawArrow(canvas, currentStepX, currentStepX + markerSize);

		if (!overlayHidden) drawCurrentLabel(canvas);
	}

	private void drawCurrentLabel(Canvas canvas) {
		try {
			// The label is 1-based: step index 0 shows "1".
			String countString = Integer.toString(currentStep + 1);
			if (cellRects == null || currentStep >= cellRects.size()) return;

			RectF rect = cellRects.get(currentStep);
			float centerX = currentStepX + markerSize / 2;
			float baselineY = getTextBaseline(rect);
			Paint paint = textPaint;

			// A highlighted current step draws its number in markerPaint instead of white;
			// drawSteps resets markerPaint to yellow on each frame.
			if (steps != null && steps.get(currentStep).isHighlighted() && markerPaint != null) {
				markerPaint.setColor((completedCount > 0 && currentStep < cellStates.size())
						? Color.parseColor(Colors.yellowColor)
						: Color.parseColor(Colors.mintColor));
				paint = markerPaint;
			}

			canvas.drawText(countString, centerX, baselineY, paint);
		} catch (Exception e) {
			Logger2.log(e.getMessage());
		}
	}

	private void drawArrow(Canvas canvas, float leftX, float rightX) {
		Path arrow = new Path();
		arrow.setFillType(Path.FillType.EVEN_ODD);

		// Triangle with its base on the track's bottom edge from leftX to rightX and its apex
		// arrowHeight below, at the marker's center.
		float y = trackTop + trackHeight;
		float centerX = leftX + markerSize / 2;
		float apexY = y + arrowHeight;

		arrow.moveTo(leftX, y);
		arrow.lineTo(centerX, apexY);
		arrow.lineTo(rightX, y);
		arrow.lineTo(leftX, y);
		arrow.close();

		if (currentPaint != null) {
			// The shadow is offset 2 px down so the arrow reads as raised.
			applyShadow(currentPaint, 2f, 0f, 2f);
			canvas.drawPath(arrow, currentPaint);
		}
	}

	private RectF drawOverflowBar(Canvas canvas) {
		Paint paint = currentPaint;

		int screenWidth = getScreenWidth();
		// The bar ignores sideMargin and spans the last markerSize pixels of the screen.
		RectF overflowRect = new RectF(screenWidth - markerSize, trackTop, screenWidth, trackTop + trackHeight);
		if (paint == null) return overflowRect;

		String overflowColor = (completedCount > 0) ? Colors.plumColor : Colors.mintColor;
		paint.setColor(Color.parseColor(overflowColor));
		canvas.drawRect(overflowRect, paint);
		return overflowRect;
	}

	/**
	 * No tick at the first cell, at the current cell or the one after it, whose left edge is the
	 * current cell's right edge, nor where this or the previous step is grouped. Any exception
	 * yields false.
	 */
	private boolean needsSeparator(int index) {
		try {
			return index != 0
					&& index != currentStep
					&& index != currentStep + 1
					&& (steps != null && !steps.get(index).isGrouped())
					&& !(steps.get(index - 1).isGrouped());
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Draw progress tracker separator error: ")));
			return false;
		}
	}

	private int getTextBaseline(RectF targetRect) {
		// ascent is negative, so the sum is descent minus text height; e.g. ascent -14 and descent
		// 4 give -10, placing the baseline 5 px below the rect's center so the text is vertically
		// centered.
		float height = (textPaint != null ? textPaint.descent() : 0) + (textPaint != null ? textPaint.ascent() : 0);
		return (int) (targetRect.centerY() - height / 2);
	}

	private void refresh() {
		try {
			overlayHidden = false;
			// Integer division: 1080 px screen, 150 px button, no margin and 10 steps give 93.
			// With zero steps the division throws and the catch logs it, skipping the rest.
			cellWidth = (getScreenWidth() - buttonWidth - sideMargin * 2) / stepCount;
			updateOverflow();
			computeCells();

			// First refresh after reset: adopt the current step so no animation runs.
			if (previousStep == -1) previousStep = currentStep;

			if (previousStep != currentStep) {
				animateToStep();
				previousStep = currentStep;
			} else {
				// Same step as before: recolor and place the marker at once. Neither branch calls
				// invalidate itself.
				setCurrentStepColor(currentStepPaint);
				updateCurrentStepX();
			}
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Could not update progress tracker view: ")));
		}
	}

	private int getScreenWidth() {
		try {
			// Returns 0 on failure, so callers compute against a zero width instead of throwing.
			return ViewUtils2.getScreenSize().x;
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Could not get screen width: ")));
			return 0;
		}
	}

	private void updateCurrentStepX() {
		try {
			// When cells are narrower than the marker, centering on the first cell would give a
			// negative x (cell 40 px, marker 90 px: 20 - 45 = -25), so the marker is pinned to 0.
			if (currentStep == 0 && cellWidth < markerSize) {
				currentStepX = 0f;
			} else {
				currentStepX = cellRects.get(currentStep).centerX() - markerSize / 2;
			}
		} catch (Exception e) {
			Logger2.log(e.getMessage());
		}
	}

	private void updateOverflow() {
		overflow = false;

		try {
			// overflow if the cells can't fit the screen, or the step count text is wider than a cell
			if (((stepCount - 1) * cellGap) + markerSize > getScreenWidth()
					|| (textPaint != null ? textPaint.measureText(Integer.toString(stepCount)) : 0) > cellWidth - 2) {
				overflow = true;
			}
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Could not get progress tracker overlay data: ")));
			overflow = false;
		}
	}

	private void computeCells() {
		try {
			// rebuild the cells from scratch
			cellRects.clear();
			cellStates.clear();

			int lastX = getScreenWidth();
			// Local copy of the field, which the overflow animation shifts between frames.
			float startX = this.startX;
			for (int i = 0; i < stepCount; i++) {
				// on overflow the current step's cell takes the marker's width
				float stepWidth = (overflow && i == currentStep) ? markerSize : cellWidth;
				float endX = startX + stepWidth;
				// Cells are clamped at the screen width, so cells past it collapse to zero width
				// at the right edge.
				if (endX > lastX) endX = lastX;

				// Consecutive grouped steps start one pixel later, leaving a one-pixel gap where
				// the track shows through instead of a separator tick.
				if (isJoined(i)) startX++;
				RectF cellRect = new RectF(startX, trackTop, endX, trackTop + trackHeight);
				cellRects.add(cellRect);
				// States are recorded only with step items; cellStates then stays empty.
				if (steps != null) cellStates.add(steps.get(i).getState());

				startX = endX;
			}

			// Recorded only once per reset, from where the last cell ended relative to the screen
			// width.
			if (overflow && overflowOffset == -1f) overflowOffset = startX - getScreenWidth();
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Could not update progress tracker cells data: ")));
		}
	}

	private boolean isJoined(int i) {
		// True only when both this step and the one before it are grouped; the first cell is never
		// joined.
		return i > 0 && steps != null && steps.get(i - 1).isGrouped() && steps.get(i).isGrouped();
	}

	private void animateToStep() {
		try {
			// animate posX
			PropertyValuesHolder xHolder = PropertyValuesHolder.ofFloat("currentStepStartX", currentStepX,
					cellRects.get(currentStep).centerX() - markerSize / 2);

			// animate all cells to left on overflow
			PropertyValuesHolder cellsHolder = PropertyValuesHolder.ofFloat("cellStartX", startX,
					startX - (overflowOffset / (stepCount-1)));

			// a single animator drives both values in parallel
			ValueAnimator animator = new ValueAnimator();
			// Both holders share one animator, so marker and cells move in step over the same 500
			// ms.
			if (overflow) animator.setValues(xHolder, cellsHolder);
			else animator.setValues(xHolder);

			animator.setDuration(500);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					if (overflow) {
						// Each frame rebuilds every cell rect from the shifted startX before
						// redrawing.
						startX = (Float) animation.getAnimatedValue("cellStartX");
						computeCells();
					}
					currentStepX = (Float) animation.getAnimatedValue("currentStepStartX");
					invalidate();
				}
			});
			animator.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Once the marker arrives, the current cell takes its final state color.
					setCurrentStepColor(currentStepPaint);
					invalidate();
				}

				@Override
				public void onAnimationStart(Animator animation) {
					super.onAnimationStart(animation);
					// While the marker travels, a current cell in state 0 is drawn in the plain
					// cell color rather than marker color.
					if (currentStepPaint != null && cellPaint != null
							&& currentStep < cellStates.size()
							&& cellStates.get(currentStep) == 0) {
						currentStepPaint.setColor(cellPaint.getColor());
					}
				}
			});
			animator.start();
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Could not init progress tracker animations: ")));
		}
	}

	public void setData(PopupState pInfo) {
		try {
			// Element type is used as the 0-based current step index and priority as the completed
			// count; refresh recomputes layout but does not call invalidate itself.
			this.stepCount = pInfo.getCount();
			this.currentStep = pInfo.getElementType();
			this.steps = pInfo.getItems();
			this.completedCount = pInfo.getPriority();

			refresh();
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("Could not update progress tracker data: ")));
		}
	}

	private void setCellColor(int stepType) {
		if (cellPaint == null) return;
		String hexColor;

		// In completed mode the color follows the step state (0 to 3); any other state returns and
		// keeps the paint's previous color. Otherwise every cell uses the success color.
		if (completedCount > 0) {
			switch (stepType) {
				case 0: hexColor = Colors.rosyColor; break;
				case 1: hexColor = Colors.pinkRedColor; break;
				case 2: case 3: hexColor = Colors.roseColor; break;
				default: return;
			}
		} else {
			hexColor = Colors.successColor;
		}

		cellPaint.setColor(Color.parseColor(hexColor));
	}

	private void setCurrentStepColor(Paint uniquePaint) {
		if (uniquePaint == null) return;

		try {
			String hexColor;

			// Completed mode maps the state like setCellColor but state 0 gets plum. Otherwise a
			// highlighted step is yellow, a dimmed one dark gray and any other mint; a missing
			// step or unknown state leaves the paint unchanged.
			if (completedCount > 0 && currentStep < cellStates.size()) {
				switch (cellStates.get(currentStep)) {
					case 0: hexColor = Colors.plumColor; break;
					case 1: hexColor = Colors.pinkRedColor; break;
					case 2: case 3: hexColor = Colors.roseColor; break;
					default: return;
				}
			} else {
				if (steps == null || currentStep >= steps.size()) return;

				if (steps.get(currentStep).isHighlighted()) {
					hexColor = Colors.yellowColor;
				} else if (steps.get(currentStep).isDimmed()) {
					uniquePaint.setColor(Color.DKGRAY);
					return;
				} else {
					hexColor = Colors.mintColor;
				}
			}
			uniquePaint.setColor(Color.parseColor(hexColor));

		} catch (Exception e) {
			Logger2.log(e.getMessage());
		}
	}

	private void drawCloseButton(Canvas canvas, Paint paint) {
		try {
			int w = buttonWidth;
			// The button occupies the last buttonWidth pixels of the track inside the side margin.
			float x = getScreenWidth() - sideMargin - w, y = trackTop;
			RectF rect = new RectF(x, y, getScreenWidth() - sideMargin, y + trackHeight);
			canvas.drawRect(rect, paint);

			Bitmap image;
			// Docked mode adds a tab below the track and shows the collapse icon at 16dp; inset
			// mode shows the expand icon at 14dp. Both icon y values use integer division of
			// trackHeight.
			if (bottomAligned) {
				x += ViewUtils2.dpToPx(18);
				y = trackHeight / 3;
				rect = new RectF(x, y, x + ViewUtils2.dpToPx(16), y + ViewUtils2.dpToPx(16));
				drawDockedButton(canvas, getScreenWidth() - sideMargin - w, getScreenWidth() - sideMargin, paint);
				image = collapseIcon.getBitmap();
			} else {
				x += ViewUtils2.dpToPx(22);
				y = trackHeight / 5;
				rect = new RectF(x, y, x + ViewUtils2.dpToPx(14), y + ViewUtils2.dpToPx(14));
				image = expandIcon.getBitmap();
			}

			if (image != null) {
				canvas.drawBitmap(image, null, rect, paint);
			}

		} catch (Exception e) {
			Logger2.logFormatted("Failed creating close circle. message: %s. ", e.getMessage());
		}
	}

	private void drawRoundedRect(Canvas canvas, Paint paint, float leftX) {
		if (paint == null) return;

		// Raw 25 px, not dp: the rect is 50 px wide and centered on leftX, so half of it lies left
		// of that x.
		int side = 25;
		RectF roundRect = new RectF(leftX - side, trackTop, leftX + side, trackTop + trackHeight);
		canvas.drawRoundRect(roundRect, side * 3.6f, side * 3.6f, paint);
	}

	private void drawDockedButton(Canvas canvas, float start, float end, Paint paint) {
		try {
			Path arrow = new Path();
			arrow.setFillType(Path.FillType.EVEN_ODD);

			float y = trackTop + trackHeight;
			float startY = y + buttonHeight;

			// A cubic curve from the button's left to right edge along the track bottom, pulled
			// down by a control point buttonHeight below the middle, forms the tab.
			float midX = start + buttonWidth / 2;
			arrow.moveTo(start, y);
			arrow.cubicTo(start, y, midX, startY, end, y);
			arrow.lineTo(start, y);
			arrow.close();

			applyShadow(paint, 2f, 0f, 2f);
			canvas.drawPath(arrow, paint);
		} catch (Exception e) {
			Logger2.log(e0_2.appendMessageToString(e, TextBuilder.of("drawDockedButton failed ")));
		}
	}

	private void applyShadow(Paint paint, float radius, float dx, float dy) {
		paint.setShadowLayer(radius, dx, dy, Color.parseColor("#80000000"));
		// Shadows on shapes need a software layer. It is set once: setting it again from a draw
		// would invalidate the view and redraw it endlessly.
		if (getLayerType() != View.LAYER_TYPE_SOFTWARE) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}

	public void toggleCloseButton() {
		// Margin 0 means docked: switch to a 20dp inset with a rounded leading cell and no tab, or
		// back again.
		if (sideMargin == 0) {
			sideMargin = ViewUtils2.dpToPx(20);
			bottomAligned = false;
			showLeadingCell = true;
		} else {
			sideMargin = 0;
			bottomAligned = true;
			showLeadingCell = false;
		}

		// Cells restart at the new margin; overflowOffset is not reset, so an earlier recorded
		// offset is kept.
		startX = sideMargin;
		refresh();
		invalidate();
	}

	public void reset() {
		// previousStep and overflowOffset return to -1, so the next refresh places the marker
		// directly and computeCells records a fresh offset.
		startX = sideMargin;
		currentStepX = -1f;
		overflowOffset = -1f;
		previousStep = -1;
		overflow = false;
	}

	public void toggleOverlay() {
		// Flips whether drawCurrentStep draws the step number; refresh always clears the flag
		// again.
		overlayHidden = !overlayHidden;
		invalidate();
	}

	public void hideOverlay() {
		// Sets the flag to false, which makes the step number draw again.
		overlayHidden = false;
		invalidate();
	}
}
