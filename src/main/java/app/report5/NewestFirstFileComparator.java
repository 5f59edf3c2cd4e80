package app.report5;

import java.io.File;
import java.util.Comparator;

public final class NewestFirstFileComparator implements Comparator {
	/**
	 * Orders files by last modification time, newest first.
	 */
	@Override
	public int compare(Object file1, Object file2) {
		// File1 newer gives -1, older gives 1, equal gives 0. Times 2000 and 1000 give -1.
		return Long.compare(((File) file2).lastModified(),
				((File) file1).lastModified());
	}
}
