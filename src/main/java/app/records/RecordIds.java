package app.records;

import app.diag.DiagRecord;

/** The numeric id of a diagnosis record of the server (ids grow with time); -1 when it has none. */
public final class RecordIds {
    private RecordIds() {
    }

    public static int idOf(DiagRecord record) {
        try {
            return Integer.parseInt(record.getDiagnose_record_id().trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
