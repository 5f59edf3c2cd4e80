package storage.document;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

/**
 * An abstract representation of a file or folder within the Storage Access Framework.
 * The files may come from any {@link android.provider.DocumentsProvider}, including
 * trees obtained through {@link android.content.Intent#ACTION_OPEN_DOCUMENT_TREE}.
 */
public abstract class DocumentFile {
	/**
	 *
	 * @return true if and only if this file exists and can be written to.
	 */
	public abstract boolean canWrite();

	/**
	 * Create a new directory with the given name as a direct child of this directory.
	 */
	public abstract DocumentFile createDirectory(String displayName);

	/**
	 * Create a new file with the given MIME type as a direct child of this directory.
	 */
	public abstract DocumentFile createFile(String mimeType, String displayName);

	/**
	 * @return true if this file exists; false otherwise.
	 */
	public abstract boolean exists();

	/**
	 * Return the first child with the given name, or null if there is none.
	 */
	public final DocumentFile findFile(String name) {
		// Linear scan that queries each child's name in turn. The name must not be null, and
		// children whose name is unknown never match.
		for (DocumentFile doc : listFiles()) {
			if (name.equals(doc.getName())) {
				return doc;
			}
		}
		return null;
	}

	/**
	 * @return the simple name of this file, or null if the name is unknown.
	 */
	public abstract String getName();

	/**
	 * @return true if this file is a directory that can contain additional children.
	 */
	public abstract boolean isDirectory();

	/**
	 * Create a DocumentFile representing the tree rooted at the given URI. This doesn't
	 * create any filesystem nodes, but instead prepares a fully-qualified URI for a
	 * DocumentFile to manipulate.
	 *
	 * @param treeUri the Uri to directory; typically inside a DocumentsProvider.
	 * @return the root DocumentFile representing the tree rooted at the given URI,
	 * or null below API 21.
	 */
	public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
		// Returns null below API 21, since the tree document calls need that level.
		DocumentFile document = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The tree URI becomes the document URI of its root document, so later queries address
			// that document and not the tree itself.
			document = new DocumentFileTree(null, context,
					DocumentsContract.buildDocumentUriUsingTree(treeUri,
							DocumentsContract.getTreeDocumentId(treeUri)));
		}
		return document;
	}

	/**
	 *
	 * @return an array listing all the DocumentFile children in this file if
	 * this file represents a directory, otherwise returns an array of length 0.
	 */
	public abstract DocumentFile[] listFiles();
}
