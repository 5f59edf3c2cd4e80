package app.common.cache;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.data.model.SoftInfo;

/**
 * Upgrade list order outside Chinese: by software name in English collation (case and accents
 * count only as tie-breaks); a missing name counts as empty.
 */
public final class BottomButtonPageBean implements Comparator<SoftInfo> {
    private final Collator collator = Collator.getInstance(Locale.ENGLISH);

    @Override
    public int compare(SoftInfo a, SoftInfo b) {
        String n1 = a.getSoftName() == null ? "" : a.getSoftName();
        String n2 = b.getSoftName() == null ? "" : b.getSoftName();
        return collator.compare(n1, n2);
    }
}
