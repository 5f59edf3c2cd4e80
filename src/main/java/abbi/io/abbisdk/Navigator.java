package abbi.io.abbisdk;

import logging.Logger2;

/**
 * Shows one power-mode screen at a time, on the main thread: the screen shown before leaves the
 * buses, the new one subscribes and is attached.
 */
public class Navigator {

    private BaseDialogPresenter current;

    public BaseDialogPresenter getCurrent() {
        return current;
    }

    public void navigateTo(final BaseDialogPresenter presenter) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (current != null && current != presenter) {
                        current.unsubscribe();
                    }
                    current = presenter;
                    presenter.subscribe();
                    if (current == presenter) {
                        presenter.onAttached();
                    }
                } catch (Exception e) {
                    Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("navigation failed ")));
                }
            }
        });
    }
}
