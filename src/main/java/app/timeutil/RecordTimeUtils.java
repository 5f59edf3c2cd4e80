package app.timeutil;

import app.diag.DiagRecord;

/** When a diagnosis record of the server was made, in seconds since 1970 (its rec_date); 0 when unknown. */
public final class RecordTimeUtils {
    private RecordTimeUtils() {
    }

    public static int getTime(DiagRecord record) {
        try {
            return Integer.parseInt(record.getRec_date().trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
