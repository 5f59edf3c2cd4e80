/*
 * Runnable that sets the given AccountManager's notifying flag back to false, which lets setUser
 * and notifyListeners call listeners again.
 */
package app.account2;

public final class ClearFlagRunnable implements Runnable {

    public ClearFlagRunnable(AccountManager accountManager) {
        this.manager = accountManager;
    }

    public final AccountManager manager;

    @Override
    public final void run() {
        try {
            manager.notifying = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
