package app.common.cache;

import java.util.Comparator;

import app.data.model.SoftInfo;

/** Upgrade list order: checked (selected for download) entries first. */
public final class ConfigChangeListener implements Comparator<SoftInfo> {
    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        return Boolean.compare(b.isChecked(), a.isChecked());
    }
}
