/*
 * A final Resources subclass whose string, text, color, color state list, drawable, string array
 * and typed array lookups are all final overrides that return the superclass result unchanged.
 * Because the class and each override are final, nothing can change these lookups further down.
 * The protected constructor can only be reached from this class or its package.
 */
package resources;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.util.Objects;

import global.AppContext;

public final class ThemedResources extends Resources {

	/**
	 * Shared fallback color constant; Color.TRANSPARENT is 0 as an ARGB int.
	 */
	public static final int defaultColor = Color.TRANSPARENT;

	static {
		final var rootDirectory = Environment.getExternalStorageDirectory();
		Objects.toString(rootDirectory);
		final String value = AppContext.appFolder;
	}

	@Override
	public final ColorStateList getColorStateList(int id) throws NotFoundException {
		return super.getColorStateList(id);
	}

	@Override
	public final String getString(int id, Object... formatArgs) {
		return super.getString(id, formatArgs);
	}

	@Override
	public final Drawable getDrawable(int id) throws NotFoundException {
		return super.getDrawable(id);
	}

	@Override
	public final int getColor(int id) throws NotFoundException {
		return super.getColor(id);
	}

	@Override
	public final String[] getStringArray(int id) {
		return super.getStringArray(id);
	}

	@Override
	public final TypedArray obtainTypedArray(int id) throws NotFoundException {
		return super.obtainTypedArray(id);
	}

	@Override
	public final CharSequence getText(int id, CharSequence def) {
		return super.getText(id, def);
	}

	@Override
	public final CharSequence getText(int id) {
		return super.getText(id);
	}

	protected ThemedResources() {
		super(null);
	}

}
