/*
 * Resolves a resource kept on external storage. getName maps the source file's base name to its
 * stored name and caches it in fileName, and getPath then resolves that name.
 */
package app.location;

import android.content.Context;

import java.io.File;

import app.util6.DigestUtil;

import paths.ResourceNames;
import paths.ResourcePaths;

import resource.ResourceFile;

public final class SdcardPathResolver extends ResourceFile {

	public String fileName = "";
	
	public SdcardPathResolver(Context context, String fileName) {
		super(context, fileName);
	}

	@Override
	public final String getPath() {
		// Until getName has set fileName, path is returned unchanged, so getName must run first to
		// get a fresh path.
		if (!DigestUtil.isEmpty(fileName)) {
			path = ResourcePaths.resolve(context, fileName);
		}

		return (String)path;
	}

	@Override
	public final String getName() {

		try {
			File file = new File((String) source);
			fileName = ResourceNames.getStoredName(context, file.getName());
			return fileName;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
