package app.report2;

/**
 * 升级包文件: one file of an upgrade task's package (SupportDetail): the task it belongs to, its
 * kind code, file name, download address and size.
 */
public final class ModuleDetail extends BaseConfig {
	private String taskCode;
	private String fileName;
	private String address;
	private long attachmentSize;

	public String getTaskCode() {
		return taskCode;
	}

	public String getFileName() {
		return fileName;
	}

	public String getAddress() {
		return address;
	}

	public long getAttachmentSize() {
		return attachmentSize;
	}
}
