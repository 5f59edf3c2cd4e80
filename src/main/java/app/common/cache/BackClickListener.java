package app.common.cache;

import java.util.Comparator;

import app.data.model.SoftInfo;

/** Upgrade list order: expired and soon-expiring entries (shown with the expiry icon) last. */
public final class BackClickListener implements Comparator<SoftInfo> {
    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        boolean e1 = a.getExpired() || a.isExpiring();
        boolean e2 = b.getExpired() || b.isExpiring();
        return Boolean.compare(e1, e2);
    }
}
