/*
 * Wraps one document URI inside a Storage Access Framework tree and answers every DocumentFile
 * operation with a fresh content-resolver query or DocumentsContract call, so nothing is cached
 * between calls. Children and newly created documents are wrapped the same way, sharing the same
 * Context. Query failures are logged and mapped to false, null or an empty array rather than
 * thrown.
 */
package storage.document;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

/**
 * {@link DocumentFile} wrapping a {@link android.provider.DocumentsProvider} tree.
 */
public final class DocumentFileTree extends DocumentFile {
	public Context context;
	public Uri uri;

	/**
	 * Wraps the given document URI; the parent is not kept.
	 */
	public DocumentFileTree(DocumentFile parent, Context context, Uri uri) {
		this.context = context;
		this.uri = uri;
	}
	
	@Override
	public boolean canWrite() {
		// Write access must first be granted for this URI. The provider's mime type and flags then
		// decide: an empty mime type means the query found nothing, and missing flags default to
		// 0.
		if (context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
				== PackageManager.PERMISSION_GRANTED) {
			// Ask the content provider whether this specific document is writable
			final String mimeType = DocumentsUtils.queryString(context, uri, Document.COLUMN_MIME_TYPE);
			final int flags = (int) DocumentsUtils.queryLong(context, uri, Document.COLUMN_FLAGS, 0);
			if (TextUtils.isEmpty(mimeType)) {
				return false;
			} else if ((flags & Document.FLAG_SUPPORTS_DELETE) != 0) {
				// Deletable documents are considered writable
				return true;
			} else if (Document.MIME_TYPE_DIR.equals(mimeType)
					&& (flags & Document.FLAG_DIR_SUPPORTS_CREATE) != 0) {
				return true;
			} else if (!TextUtils.isEmpty(mimeType) && (flags & Document.FLAG_SUPPORTS_WRITE) != 0) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	@Override
	public DocumentFile createDirectory(String displayName) {
		Uri result = null;
		try {
			// Any failure from the provider is swallowed, so the caller only sees a null return.
			result = DocumentsContract.createDocument(context.getContentResolver(), uri,
					Document.MIME_TYPE_DIR, displayName);
		} catch (Exception e) {
		}
		return (result != null) ? new DocumentFileTree(this, context, result) : null;
	}

	@Override
	public DocumentFile createFile(String mimeType, String displayName) {
		Uri result = null;
		try {
			result = DocumentsContract.createDocument(context.getContentResolver(), uri,	mimeType, displayName);
		} catch (Exception e) {
		}
		return (result != null) ? new DocumentFileTree(this, context, result) : null;
	}
	
	/**
	 * Runtime exceptions from close are rethrown, while checked ones are ignored.
	 */
	public static void closeQuietly(AutoCloseable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (RuntimeException rethrown) {
				throw rethrown;
			} catch (Exception ignored) {
			}
		}
	}
	
	@Override
	public boolean exists() {
		final ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			// A failed query that gives a null cursor throws inside the try, so exists reports
			// false instead of failing.
			cursor = resolver.query(uri, new String[] { Document.COLUMN_DOCUMENT_ID }, null, null, null);
			return cursor.getCount() > 0;
		} catch (Exception e) {
			Log.w(DocumentFile.class.getSimpleName(), "Failed query: " + e);
			return false;
		} finally {
			DocumentsUtils.closeQuietly(cursor);
		}
	}

	@Override
	public String getName() {
		return DocumentsUtils.queryString(context, uri, Document.COLUMN_DISPLAY_NAME);
	}
	
	@Override
	public boolean isDirectory() {
		return Document.MIME_TYPE_DIR.equals(
				DocumentsUtils.queryString(context, uri, Document.COLUMN_MIME_TYPE));
	}

	@Override
	public DocumentFile[] listFiles() {
		final ContentResolver resolver = context.getContentResolver();
		// The children URI is built from this document's own id, and each child id read back is
		// turned into a document URI within the same tree, so the children can be queried in turn.
		final Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri,
				DocumentsContract.getDocumentId(uri));
		final ArrayList<Uri> results = new ArrayList<Uri>();
		Cursor cursor = null;
		try {
			cursor = resolver.query(childrenUri, new String[] { Document.COLUMN_DOCUMENT_ID }, null, null, null);
			while (cursor.moveToNext()) {
				final String documentId = cursor.getString(0);
				final Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri,
						documentId);
				results.add(documentUri);
			}
		} catch (Exception e) {
			// A failed query leaves the list empty or holding only the children read before the
			// failure.
			Log.w(DocumentFile.class.getSimpleName(), "Failed query: " + e);
		} finally {
			closeQuietly(cursor);
		}
		final Uri[] result = results.toArray(new Uri[results.size()]);
		DocumentFile[] resultFiles = new DocumentFile[result.length];
		for (int i = 0; i < result.length; i++) {
			resultFiles[i] = new DocumentFileTree(this, context, result[i]);
		}
		return resultFiles;
	}
}
