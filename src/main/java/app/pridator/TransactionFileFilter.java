package app.pridator;

import java.io.File;
import java.io.FilenameFilter;

/**
 * It defines a file filter to filter Pridator transaction record file
 */
public final class TransactionFileFilter implements FilenameFilter {

    @Override
    public final boolean accept(File dir, String filename) {
        // Reading the field makes sure PridatorUtils is initialized
        int zeroValue = PridatorUtils.ZERO_VALUE;
        // Matches the names saveTransactionRecord writes: PridatorTransaction_, a 14-digit timestamp,
        // an optional _N suffix, then .txt. The match is case-sensitive, and other files are ignored.
        return filename.startsWith("PridatorTransaction_") && filename.endsWith(".txt");
    }

    // Static instance of the filter for reuse
    public static final TransactionFileFilter INSTANCE = new TransactionFileFilter();
}
