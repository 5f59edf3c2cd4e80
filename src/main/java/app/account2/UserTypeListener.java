/*
 * Callbacks from AccountManager: onUserTypeChanged from setUser, onSessionRefresh from
 * notifyListeners.
 */
package app.account2;

public interface UserTypeListener {

    void onUserTypeChanged(int userType);

    void onSessionRefresh();
}
