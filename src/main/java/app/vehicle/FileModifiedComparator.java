package app.vehicle;

import java.io.File;
import java.util.Comparator;

/**
 * Class used to compare the modified time of two files
 * 比较File对象类型变量lastModify()属性值大小
 * */
public final class FileModifiedComparator implements Comparator {
	/**
	 * 比较两个file对象的lastModify()属性值大小,小的放前面,大的放在后面
	 * */
	@Override
	public final int compare(Object file1, Object file2) {
		// Ascending order, so the oldest file comes first. Throws ClassCastException for anything
		// that is not a File.
		return Long.compare(((File) file1).lastModified(), ((File) file2).lastModified());
	}
}
