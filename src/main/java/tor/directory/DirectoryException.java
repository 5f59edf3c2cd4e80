/*
 * Checked exception for directory failures, carrying a message and optionally the underlying
 * cause.
 */
package tor.directory;

/**
 * 目录异常
 */
public final class DirectoryException extends Exception {

	private static final long serialVersionUID = 1L;

	public DirectoryException(String message, Throwable cause) {
		super(message, cause);
	}

	public DirectoryException(String message) {
		super(message);
	}
}
