/*
 * Treats source as a file name and resolves its full path once through ResourcePaths, caching the
 * result in path. Later calls return the cached value, and getName returns source unchanged.
 */
package app.location;

import android.content.Context;

import app.util6.DigestUtil;

import paths.ResourcePaths;

import resource.ResourceFile;

public final class AssetPathResolver extends ResourceFile {
	
	public AssetPathResolver(Context context, String fileName) {
		super(context, fileName);
	}

	@Override
	public final String getPath() {
		if (DigestUtil.isEmpty((String)path)) {
			path = ResourcePaths.resolve(context, (String)source);
		}

		return (String)path;
	}

	@Override
	public final String getName() {
		return (String)source;
	}
}
