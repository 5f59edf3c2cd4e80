package app.common.cache;

import java.util.Comparator;

import app.data.model.SoftInfo;

/** Upgrade list order: entries with a newer version on the server (latestVersion) first. */
public final class BaseDialog implements Comparator<SoftInfo> {
    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        return Boolean.compare(b.isLatestVersion(), a.isLatestVersion());
    }
}
