package app.history2;

import android.content.Context;

/**
 * Gives the history presenter of the standard edition: the one list presenter of the app, made
 * on first use.
 */
public final class HistoryPresenterFactory {
    private HistoryPresenterFactory() {
    }

    public static synchronized HistoryActionCallback create(Context context) {
        if (HistoryListPresenter.instance == null) {
            HistoryListPresenter.instance = new HistoryListPresenter(context);
        }
        return HistoryListPresenter.instance;
    }
}
