/*
 * Callback for loaded diagnostic log history entries and for status updates.
 */
package app.menu;

import java.util.List;

import app.model3.DiagLogHistoryInfo;

public interface PhotoListener {
    void onPhotosLoaded(List<DiagLogHistoryInfo> list);

    void onStatus(int what, int total, String message);
}
