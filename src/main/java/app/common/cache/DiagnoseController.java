package app.common.cache;

import java.util.Comparator;

import app.data.model.SoftInfo;

/** Upgrade list order, applied last so it ranks first: required entries (must) at the top. */
public final class DiagnoseController implements Comparator<SoftInfo> {
    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        return Boolean.compare(b.isMust(), a.isMust());
    }
}
