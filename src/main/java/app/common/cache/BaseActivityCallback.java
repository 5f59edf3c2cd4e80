package app.common.cache;

import java.util.Comparator;

import app.data.model.SoftInfo;

/**
 * Upgrade list order of the ADAS build: the public tools (universalTool, which that build also
 * lists on their own) first.
 */
public final class BaseActivityCallback implements Comparator<SoftInfo> {
    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        return Boolean.compare(b.isUniversalTool(), a.isUniversalTool());
    }
}
