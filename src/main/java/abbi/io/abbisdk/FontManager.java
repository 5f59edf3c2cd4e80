/*
 * Builds a map from font base name to a JSON entry holding name, path and type by recursively
 * scanning the app's assets for otf and ttf files, and resolves names to Typefaces. The map is
 * persisted as a JSON string in PreferenceStore under cacheKey, so later runs parse it back
 * instead of rescanning. updateCacheKey appends a settings suffix to that key and then loads the
 * map; getFontNames calls it when the map is still null. getTypeface resolves a name through the
 * map and then through res/font resources, while getFontNames merges the map's keys with field
 * names of the app's R$font class.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FontManager {

    /**
     * Preference key for the persisted map; each updateCacheKey call appends another underscore
     * and suffix, so two calls leave two suffixes.
     */
    private String cacheKey;
    private static volatile FontManager Instance = null;
    private static final Object localSyncLock = new Object();

    /**
     * Loads the map once, from the stored JSON when present, otherwise by scanning assets and
     * storing the result. A parse error is logged and leaves mFontsMap as it was.
     */
    private void initFontsCache() {

        try {
            // Only a non-empty map counts as loaded; an empty one falls through to the stored
            // string again.
            if (mFontsMap != null && mFontsMap.length() > 0) {
                Logger2.debug("initFontsCache already done");
                return;
            }
            Logger2.debug("initFontsCache");
            Set<String> ValidExtensions = new HashSet<>();
            ValidExtensions.add("otf");
            ValidExtensions.add("ttf");
            String fontsCacheStr = PreferenceStore.getInstance().readString(cacheKey, "fonts.key");
            // A stored empty map is the non-empty string "{}", so it is parsed and reused rather
            // than starting a new scan.
            if (fontsCacheStr != null && !"".equals(fontsCacheStr)) {
                JSONObject fontsJSONCache = new JSONObject(fontsCacheStr);
                storeFonts(fontsJSONCache);
                Logger2.debug("Fonts cache was Found");
            } else {
                try {
                    JSONObject fontsJSON = new JSONObject();
                    Context ctx = ABBI.getApp();
                    if (ctx != null) {
                        Set<String> stackOverflowValidator = new HashSet<>();
                        // Starts at the asset root with depth 0 and writes every font found, at
                        // any depth, into the single flat fontsJSON object.
                        scanAssetFonts(ctx.getApplicationContext(), fontsJSON, "", ValidExtensions, stackOverflowValidator, 0);

                    }

                    Logger2.debug(fontsJSON.toString());
                    // Stored even when no fonts were found or no app context was available.
                    storeFonts(fontsJSON);
                } catch (Exception ex) {
                    Logger2.error(ex);

                }
            }
        } catch (Exception ex) {
            Logger2.debug(e0_2.appendMessageToString(ex, TextBuilder.of("===== ERR initFontsCache  , err ")));
        }
    }

    /**
     * Resolution order: the mapped path as a file, then the same path as an asset, then a res/font
     * resource named fontname. The resource step runs only when SDK_INT is 26 or above. The result is
     * null when every step fails.
     */
    public Typeface getTypeface(Context context, String fontname) {
        Typeface typeface = null;
        try {
            // The map step and the res/font step sit in separate try blocks, so any failure here
            // still lets the resource lookup run.
            if (mFontsMap != null && mFontsMap.opt(fontname) != null) {
                JSONObject fontJson = (JSONObject) mFontsMap.opt(fontname);
                // Stored paths are asset-relative, as scanAssetFonts records them; an exception
                // from createFromFile is swallowed and the asset load is tried next.
                String fontPath = fontJson.optString("path");
                try {
                    // todo: check that file exists
                    typeface = Typeface.createFromFile(fontPath);
                } catch (Exception e) {
                }
                if (typeface == null) {
                    // try loading from assets
                    typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
                }
            } else {
                Logger2.debug("mFontsMap not in cache ");
            }
        } catch (Exception e) {
            Logger2.debug(e0_2.appendMessageToString(e, TextBuilder.of("Err getFontTypeFace :")));
        }
        try {
            if (typeface == null && Build.VERSION.SDK_INT >= 26) {
                // getIdentifier returns 0 when no such font exists; getFont then throws, the
                // exception is swallowed and null is returned.
                int fontId = context.getResources().getIdentifier(fontname, "font", context.getPackageName());
                typeface = context.getResources().getFont(fontId);
            }
        } catch (Exception ex) {

        }
        return typeface;
    }

    /**
     * The in-memory map is set before the write, so a failed write still leaves the fonts usable
     * in this process.
     */
    private void storeFonts(JSONObject fontsJson) {
        try {
            mFontsMap = fontsJson;
            PreferenceStore.getInstance().writeString(cacheKey, "fonts.key", fontsJson.toString());
        } catch (Exception e) {
            Logger2.error(e0_2.appendMessageToString(e, TextBuilder.of("===ERR Failed storeFonts :")));
        }
    }

    /**
     * Returns true when parenPath was listed, including a plain file, whose asset list is empty;
     * returns false for a revisited path, the root met again below depth 0, or a listing error.
     */
    private boolean scanAssetFonts(Context ctx, JSONObject parentObject, String parenPath, Set<String> validExtensions, Set<String> stackOverflowValidator, int n) {
        try {

            // Depth n serves only here, to reject the root path when it shows up below the top
            // level.
            if (stackOverflowValidator.contains(parenPath) || ("".equals(parenPath) && n > 0)) {
                // we already searched this dir
                Logger2.debug("stackoverflow validation failed " + parenPath, 3);
                return false;
            }

            stackOverflowValidator.add(parenPath);

            String[] files = ctx.getAssets().list(parenPath);
            if (files != null) {
                String basePath;
                if (files.length > 0) {
                    // Root children keep bare names, others are joined with a slash: "fonts" and
                    // "a.ttf" give "fonts/a.ttf".
                    if ("".equals(parenPath)) {
                        basePath = parenPath;
                    } else {
                        basePath = parenPath + "/";
                    }

                    for (String file : files) {
                        String fullPath = basePath + file;
                        if ("".equals(fullPath)) {
                            return false;
                        }
                        // Directories pass this check too, so their names are tested as well. A
                        // false from any child ends the loop and returns false, skipping the
                        // remaining siblings while fonts already added stay in parentObject.
                        if (scanAssetFonts(ctx, parentObject, fullPath, validExtensions, stackOverflowValidator, n + 1)) {
                            // Only the text after the last dot is checked, ignoring case.
                            // "Roboto-Bold.ttf" gives name "Roboto-Bold" and extension "ttf";
                            // "a.b.ttf" gives name "a.b". Entries are keyed by base
                            // name, so a later file with the same name replaces an earlier one.
                            String[] names = file.split("\\.");
                            // Names without a dot, such as most directory names, are skipped
                            // silently.
                            if (names.length > 1) {
                                if (validExtensions.contains(names[names.length - 1].toLowerCase(Locale.ROOT))) {
                                    JSONObject fileObj = new JSONObject();
                                    fileObj.put("name", file.substring(0, file.lastIndexOf('.')));
                                    fileObj.put("path", fullPath);
                                    fileObj.put("type", "resource");
                                    // Each value holds name, path and the fixed type "resource";
                                    // getTypeface reads only path.
                                    parentObject.put(fileObj.optString("name"), fileObj);
                                } else {
                                    Logger2.debug("not ttf file", 3);
                                }
                            }

                            continue;
                        }
                        // Did not scan this subdir
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Double-checked locking: the volatile field is read once without the lock and again inside
     * it, so this method creates only one instance.
     */
    public static FontManager getInstance() {
        FontManager localInstance = Instance;
        if (localInstance == null) {
            synchronized (localSyncLock) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new FontManager();
                }
            }
        }
        return localInstance;
    }

    private JSONObject mFontsMap;
    public FontManager() {
        cacheKey = m0_2.appendToString(new StringBuilder(), PreferenceStore.prefsPrefix, ".fonts.cache");
        mFontsMap = null;
    }

    /**
     * When the map is still null it is loaded first, which also appends a suffix to cacheKey. The
     * result lists the map's keys, then R$font field names not already present; if the map stays
     * null the array is empty.
     */
    synchronized public JSONArray getFontNames(Application application) {
        JSONArray fontNames = new JSONArray();
        try {
            if (mFontsMap == null) {
                Logger2.debug("mFontsMap not in cache");
                updateCacheKey();
            }

            if (mFontsMap != null) {
                String key;
                Iterator<?> keys = mFontsMap.keys();

                while (keys.hasNext()) {
                    key = (String) keys.next();
                    fontNames.put(key);
                }
                try {
                    // Get font from resources
                    String currPackage = application.getPackageName();

                    String[] partNames = currPackage.split("\\.");
                    int count = partNames.length;

                    // Tries the package's R$font class, then shorter prefixes: "com.example.app"
                    // tries com.example.app, then com.example, and stops before a single segment,
                    // so a one-segment package tries nothing.
                    for (int i = count - 1; i > 0; i--) {
                        try {

                            // A missing class throws and is ignored, and the loop moves on to the
                            // next shorter prefix.
                            Class<?> res = Class.forName(currPackage + ".R$font");
                            Field[] drawablesFields = res.getDeclaredFields();
                            for (Field f : drawablesFields) {
                                boolean exists = false;
                                // Checks the names collected so far, so a name shared by map keys
                                // and one or more R$font classes is added only once.
                                for (int j = 0; j < fontNames.length(); j++) {
                                    if (fontNames.getString(j).equals(f.getName())) {
                                        exists = true;
                                    }
                                }
                                if (!exists) {
                                    fontNames.put(f.getName());
                                }
                            }
                        } catch (Throwable t) {
                        }
                        currPackage = currPackage.replace("." + partNames[i], "");
                    }
                } catch (Throwable throwable) {
                    Logger2.error("getting fonts from resources: " + throwable.getMessage());
                }
            }

        } catch (Exception e) {
            Logger2.debug("===ERR Failed getFontsNames :" + e.toString());
        }

        return fontNames;
    }

    /**
     * Appends the suffix, then loads; if the map is already non-empty, initFontsCache returns
     * early and nothing is reloaded under the new key.
     */
    public void updateCacheKey() {
        cacheKey += "_" + SdkSettings.getInstance().getCacheKeySuffix();
        initFontsCache();
    }
}
