/*
 * Receives result points from a scanner callback and appends them to the viewfinder's
 * possiblePoints list, holding that list's lock while it changes; once the list holds more than 20
 * points, only the newest 10 are kept.
 */
package app.certificate;

import com.renvenix.x431pro.activity.scanner.ViewfinderView;

import scan.ResultPoint;
import scan.ResultPointListener;

import java.util.ArrayList;

/**
 * Collects the possible result points found while scanning into the viewfinder's list.
 */
public final class ViewfinderResults implements ResultPointListener {
    public final ViewfinderView viewfinderView;

    public ViewfinderResults(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public final void addResult(ResultPoint resultPoint) {
        final ArrayList<ResultPoint> possiblePoints = viewfinderView.possiblePoints;
        synchronized (possiblePoints) {
            possiblePoints.add(resultPoint);
            int size = possiblePoints.size();
            // Example: adding the 21st point gives size 21, so subList(0, 11) removes the 11
            // oldest points and leaves the newest 10.
            if (size > 20) {
                // trim it
                possiblePoints.subList(0, size - 10).clear();
            }
        }
    }
}
