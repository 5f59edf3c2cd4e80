/*
 * Orders correction records by error_id from largest to smallest, the order mergeRecords leaves
 * the list in.
 */
package errorcorrect;

import java.util.Comparator;

import correctionmodel.CorrectionRecord;

/**
 * 同上，降序
 */
public final class ErrorIdSortComparator implements Comparator<CorrectionRecord> {
    @Override
    public final int compare(CorrectionRecord lhs, CorrectionRecord rhs) {
        return (int)(rhs.getError_id() - lhs.getError_id());
    }
}
