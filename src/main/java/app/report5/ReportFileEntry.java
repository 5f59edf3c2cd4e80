/*
 * Holds one report file's path and display name, plus its checked state in a selection list.
 */
package app.report5;

public  final class ReportFileEntry {
	public final String filePath;
	public final String fileName;

	public boolean selected;

	public ReportFileEntry(String filePath, String fileName) {
		this.filePath = filePath;
		this.selected = false;
		this.fileName = fileName;
	}
}
