/*
 * Provides one shared holder for a versionTag string, created on the first getInstance call under
 * a lock on the class; versionTag stays null until assigned.
 */
package app.report2;

public final class AppInfoHolder {
    public static AppInfoHolder instance;
    public String versionTag;

    public static AppInfoHolder getInstance() {
        if (instance == null) {
            synchronized (AppInfoHolder.class) {
                if (instance == null) {
                    instance = new AppInfoHolder();
                }
            }
        }
        return instance;
    }
}
