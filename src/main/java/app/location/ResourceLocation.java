/*
 * Where a resource lives; each constant carries an integer code.
 */
package app.location;

public enum ResourceLocation {
	ASSETS (1),
	SDCARD (2);
	
	private final int nCode;
	
	private ResourceLocation(int code) {
		nCode = code;
	}
	
	/**
	 * Maps a code back to its constant; any code other than 1 or 2 gives null.
	 */
	public static ResourceLocation valueOf(int code) {
		switch (code) {
			case 1:
				return ASSETS;
				
			case 2:
				return SDCARD;
				
			default:
				return null;
		}
	}
	
	public int value() {
		return nCode;
	}
}
