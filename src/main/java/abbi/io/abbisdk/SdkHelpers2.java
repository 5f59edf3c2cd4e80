/*
 * Static helpers for Android, string, math and crypto calls, grouped around a front-light mode
 * mapping: frontLightModeName and parseFrontLightMode convert between codes 1, 2, 3 and "ON",
 * "AUTO", "OFF", and readFrontLightMode uses them to read the stored setting with code 3 as the
 * default. The remaining helpers each wrap a short fixed sequence of calls.
 */
package abbi.io.abbisdk;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.v_2;

import app.diagnose.ui.DataStreamFlags;
import app.diagnose.ui.DatastreamFragment;

import java.util.Objects;

import org.bouncycastle.math.ec.ECFieldElement;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

import resources.ArrayFactory;

import vehicle.diagnosis.DataStreamItem;

public final class SdkHelpers2 {
	/**
	 * Maps to "OFF" through frontLightModeName.
	 */
	public static final int DEFAULT_FRONT_LIGHT_MODE = 3;
	public static final v_2 lock = new v_2();

	/**
	 * Only 1 and 2 are valid and are returned unchanged.
	 */
	public static int parseTrimPathType(int value) {
		if (value == 1) return 1;
		if (value == 2) return 2;
		throw new IllegalArgumentException("Unknown trim path type " + value);
	}

	public static Bundle createIntBundle(String key, int value) {
		Bundle bundle = new Bundle();
		bundle.putInt(key, value);
		return bundle;
	}

	/**
	 * Returns the whole buffer, not only what was appended; hex is lowercase and unpadded, and
	 * negative values print as two's complement, so -1 gives "ffffffff".
	 */
	public static String appendHex(int src, StringBuilder dst, String sep) {
		dst.append(Integer.toHexString(src));
		dst.append(sep);
		return dst.toString();
	}

	/**
	 * The end index is add plus the length, so add must be zero or negative: "abcdef" with add -2
	 * and start 1 gives substring(1, 4), "bcd". A positive add throws
	 * StringIndexOutOfBoundsException.
	 */
	public static String substringRange(String valueBase, int add, int startInclusive) {
		int end = add + valueBase.length();
		return valueBase.substring(startInclusive, end);
	}

	public static StringBuilder concatStrings(String p1, String p2, String p3, String p4) {
		return new StringBuilder().append(p1).append(p2).append(p3).append(p4);
	}

	public static ECFieldElement squareAndAdd(ECFieldElement square, ECFieldElement add, ECFieldElement mult) {
		return square.square().add(add).add(mult);
	}

	public static ASN1ObjectIdentifier oidOf(String oid) {
		return new ASN1ObjectIdentifier(oid).intern();
	}

	public static void addActions(IntentFilter target, String a0, String a1, String a2, String a3) {
		target.addAction(a0);
		target.addAction(a1);
		target.addAction(a2);
		target.addAction(a3);
	}

	public static void resetBottomRightVisibility(com.renvenix.x431pro.activity.BaseFragment anchor, int s0, boolean v0, int s1, boolean v1) {
		anchor.resetBottomRightVisibilityByText(anchor.getString(s0), v0);
		anchor.resetBottomRightVisibilityByText(anchor.getString(s1), v1);
	}

	public static void applyTitleUnit(DatastreamFragment fragment, int titleRes, DataStreamItem item, Boolean hasUnit, String unit) {
		item.setTitle(fragment.getString(titleRes));
		item.setHasUnit(hasUnit);
		item.setUnit(unit);
	}

	public static void appendThree(StringBuilder dst, String a, char b, String c) {
		dst.append(a);
		dst.append(b);
		dst.append(c);
	}

	/**
	 * Falls back to "OFF"; a stored name other than the three exact constants makes
	 * parseFrontLightMode throw.
	 */
	public static int readFrontLightMode(SharedPreferences preferences) {
		String name = preferences.getString("preferences_front_light_mode",
			frontLightModeName(DEFAULT_FRONT_LIGHT_MODE));
		return name != null ? parseFrontLightMode(name) : DEFAULT_FRONT_LIGHT_MODE;
	}

	public static int[] createDefaultIntArray() {
		return ArrayFactory.create(13);
	}

	/**
	 * Integer division truncates: 1, 2, 4 with size 3 gives 7 / 3 = 2; size 0 throws
	 * ArithmeticException.
	 */
	public static int averageOfThree(int a, int b, int c, int size) {
		int sum = a + b + c;
		return sum / size;
	}

	/**
	 * Long arithmetic wraps silently on overflow.
	 */
	public static long computeLinear(long x, long y, long z, long factor, long offset) {
		return (x * y + z) * factor + offset;
	}

	public static String bitmapConfigName(int mode) {
		if (mode == 1) return "ALWAYS_ARGB_8888";
		if (mode == 2) return "PREFER_ARGB_8888";
		if (mode == 3) return "PREFER_RGB_565";
		// throw null raises NullPointerException for any other mode.
		throw null;
	}

	public static String frontLightModeName(int mode) {
		if (mode == 1) return "ON";
		if (mode == 2) return "AUTO";
		if (mode == 3) return "OFF";
		throw null;
	}

	public static String codecName(int codecId) {
		if (codecId == 1) return "H264";
		if (codecId == 2) return "H265";
		if (codecId == 3) return "AV1";
		throw null;
	}

	public static String bitmapConfigNameOrNull(int mode) {
		if (mode == 1) return "ALWAYS_ARGB_8888";
		if (mode == 2) return "PREFER_ARGB_8888";
		if (mode == 3) return "PREFER_RGB_565";
		// Unknown modes give the four-character text "null", not a null reference.
		return "null";
	}

	/**
	 * Matching is case-sensitive, so "on" throws IllegalArgumentException.
	 */
	public static int parseFrontLightMode(String name) {
		Objects.requireNonNull(name, "Name is null");
		if (name.equals("ON")) return 1;
		if (name.equals("AUTO")) return 2;
		if (name.equals("OFF")) return 3;
		throw new IllegalArgumentException("No enum constant com.renvenix.x431pro.activity.scanner.camera.FrontLightMode." + name);
	}
}
