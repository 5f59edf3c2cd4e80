/*
 * Saves and lists study favorites, each stored as a Base64-encoded JSON file. saveFavorite names
 * the file from the entry's type, softId, sn and a timestamp, turns the entry and its payload into
 * JSON and writes it; the payload is a FunctionItem for type 0 and a CarRecord for other types.
 * listFavorites decodes each .DAT file back through fillFavorite, filters by softId, language and
 * type, and sorts by the stored timestamp. The parse and toJson helpers use the same key names on
 * both sides, so a saved entry reads back with the same fields.
 */
package app.util5;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.b0_2;
import time.DateFormatter;
import app.net2.CarRecord;
import obd.report.FunctionItem;
import app.diagnose.stats.FileUtils;

public final class FavoritesStore {
    public static final String favoritesDir = PathUtils.buildPath(PathUtils.getRootPath(), "study_favorites");
    public static int mode = 1;

    /**
     * Returns true only when the JSON was built and FileUtils.writeFile reports success. The entry
     * gets its new file name and creation time before the JSON is built, so it keeps them even
     * when saving fails.
     */
    public static boolean saveFavorite(final FavoriteEntry favoriteEntry) {
        final JSONObject jsonObject = new JSONObject();
        String prefix;
        if (favoriteEntry.getType() == 0) {
            prefix = "Spec_";
        }
        else {
            prefix = "Replay_";
        }
        // Removing dashes, colons and spaces leaves the formatted time as one unbroken token;
        // listFavorites later parses this same string as a long to order entries.
        final String timestamp = DateFormatter.formatNow("YYYY-MM-DD hh:mm:ss fff").replace("-", "").replace(":", "").replace(" ", "");
        // The builder is seeded from the prefix, then softId, sn and the timestamp follow, joined
        // by underscores.
        final StringBuilder sb = b0_2.builderOf(prefix);
        sb.append(favoriteEntry.getSoftId());
        sb.append("_");
        sb.append(favoriteEntry.getSn());
        sb.append("_");
        sb.append(timestamp);
        final String fileName = sb.toString();
        favoriteEntry.setFileCreateTime(timestamp);
        favoriteEntry.setmFilename(fileName);
        boolean success;
        try {
            jsonObject.put("soft_package_id", favoriteEntry.getSoftId());
            jsonObject.put("type", favoriteEntry.getType());
            jsonObject.put("sn", favoriteEntry.getSn());
            jsonObject.put("file_name", favoriteEntry.getmFilename());
            jsonObject.put("lan", favoriteEntry.getLangue());
            jsonObject.put("file_create_time", favoriteEntry.getFileCreateTime());
            // Type 0 entries store their FunctionItem fields under data, and every other type
            // stores its CarRecord through toJson.
            if (favoriteEntry.getType() == 0) {
                final FunctionItem baseInfo = favoriteEntry.getBaseInfo();
                JSONObject baseJson;
                try {
                    baseJson = new JSONObject();
                    baseJson.put("url", baseInfo.getUrl());
                    baseJson.put("name", baseInfo.getFunction_name());
                    baseJson.put("context", baseInfo.getFunction_context());
                    baseJson.put("type", baseInfo.getFunction_type());
                }
                catch (JSONException ex) {
                    // org.json removes a key when it is put with a null value, so a failed inner
                    // object leaves data out of the file instead of failing the whole save.
                    baseJson = null;
                }
                jsonObject.put("data", baseJson);
            }
            else {
                jsonObject.put("data", toJson(favoriteEntry.getVideoInfo()));
            }
            success = true;
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            success = false;
        }
        if (success) {
            final String json = jsonObject.toString();
            String encoded;
            if (json != null) {
                // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks; listFavorites
                // decodes with the same flag.
                encoded = new String(Base64.encode(json.getBytes(StandardCharsets.UTF_8), 2), StandardCharsets.UTF_8);
            }
            else {
                encoded = "";
            }
            return FileUtils.writeFile(encoded, FavoritesStore.favoritesDir + fileName + ".DAT");
        }
        return false;
    }

    /**
     * Returns each readable favorite of exactly the given type whose softId and language equal the
     * arguments, where an empty or null argument matches any value. A missing directory gives an
     * empty vector.
     */
    public static Vector<FavoriteEntry> listFavorites(final String softId, final String language, final int type) {
        final Vector<FavoriteEntry> list = new Vector<>();
        final File file = new File(FavoritesStore.favoritesDir);
        if (!file.isDirectory()) {
            return list;
        }
        final File[] listFiles = file.listFiles();
        for (int length = listFiles.length, i = 0; i < length; ++i) {
            final File entryFile = listFiles[i];
            if (!entryFile.isDirectory()) {
                if (entryFile.getName().contains(".DAT")) {
                    final String absolutePath = entryFile.getAbsolutePath();
                    // For a name ending in .DAT this cuts the four-character suffix, so
                    // Spec_A_B_C.DAT gives Spec_A_B_C, the name saveFavorite stored.
                    final String fileName = entryFile.getName().substring(0, entryFile.getName().length() - 4);
                    FavoriteEntry favoriteEntry = new FavoriteEntry();
                    try {
                        final String content = FileUtils.readFile(absolutePath);
                        String decoded;
                        if (content != null) {
                            decoded = new String(Base64.decode(content, 2), StandardCharsets.UTF_8);
                        }
                        else {
                            decoded = "";
                        }
                        if (!TextUtils.isEmpty(decoded)) {
                            fillFavorite(new JSONObject(decoded), favoriteEntry, fileName);
                        }
                    }
                    catch (Exception ex) {
                        // Only a Base64 or JSON-object failure drops the file; errors inside
                        // fillFavorite are caught there and leave a partly filled entry.
                        favoriteEntry = null;
                    }
                    if (favoriteEntry != null) {
                        if (!TextUtils.isEmpty(softId) && !softId.equals(favoriteEntry.getSoftId())) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(language) && !language.equals(favoriteEntry.getLangue())) {
                            continue;
                        }
                        // The type filter has no wildcard, so a type 0 request never returns
                        // entries of other types, and the reverse.
                        if (type != favoriteEntry.getType()) {
                            continue;
                        }
                        list.add(favoriteEntry);
                    }
                }
            }
        }
        // newest first
        Collections.sort(list, new Comparator<FavoriteEntry>() {
            @Override
            public final int compare(final FavoriteEntry favoriteEntry, final FavoriteEntry favoriteEntry2) {
                try {
                    // Larger stamps sort first; a stamp that fails to parse sorts last.
                    final Long value = parseStamp(favoriteEntry.getFileCreateTime());
                    // Null and unparsable stamps both map to Long.MIN_VALUE here, so two such
                    // entries compare equal.
                    final Long value2 = parseStamp(favoriteEntry2.getFileCreateTime());
                    if (value > value2) {
                        return -1;
                    }
                    if (value.equals(value2)) {
                        return 0;
                    }
                    return 1;
                }
                catch (Exception ex) {
                    return 1;
                }
            }
        });
        return list;
    }

    /**
     * Returns Long.MIN_VALUE for null, non-numeric or out-of-range text. A 20-digit stamp, for
     * example, exceeds the long range and is treated as the oldest.
     */
    private static long parseStamp(final String stamp) {
        try {
            return Long.parseLong(stamp);
        }
        catch (NumberFormatException ex) {
            return Long.MIN_VALUE;
        }
    }

    /**
     * Sets only the keys that are present; a present value that getString cannot read makes the
     * whole result null rather than a partial record.
     */
    public static CarRecord parseVideoInfo(final JSONObject jsonObject) {
        try {
            final CarRecord carRecord = new CarRecord();
            if (jsonObject.has("id")) {
                carRecord.setBase_id(jsonObject.getString("id"));
            }
            if (jsonObject.has("brand")) {
                carRecord.setCar_brand(jsonObject.getString("brand"));
            }
            if (jsonObject.has("year")) {
                carRecord.setCar_year(jsonObject.getString("year"));
            }
            if (jsonObject.has("url")) {
                carRecord.setBase_url(jsonObject.getString("url"));
            }
            if (jsonObject.has("model")) {
                carRecord.setCar_mode(jsonObject.getString("model"));
            }
            if (jsonObject.has("create")) {
                carRecord.setCreateTime(jsonObject.getString("create"));
            }
            if (jsonObject.has("fun_type")) {
                carRecord.setFunction_type(jsonObject.getString("fun_type"));
            }
            if (jsonObject.has("sys")) {
                carRecord.setSys_name_index(jsonObject.getString("sys"));
            }
            if (jsonObject.has("log_type")) {
                carRecord.setLog_type(jsonObject.getString("log_type"));
            }
            return carRecord;
        }
        catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Keys mirror parseVideoInfo.
     */
    public static JSONObject toJson(final CarRecord carRecord) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // Null getter values drop their keys when put, and parseVideoInfo then leaves those
            // fields unset, so null fields read back as null.
            jsonObject.put("id", carRecord.getBase_id());
            jsonObject.put("url", carRecord.getBase_url());
            jsonObject.put("brand", carRecord.getCar_brand());
            jsonObject.put("model", carRecord.getCar_mode());
            jsonObject.put("year", carRecord.getCar_year());
            jsonObject.put("create", carRecord.getCreateTime());
            jsonObject.put("fun_type", carRecord.getFunction_type());
            jsonObject.put("sys", carRecord.getSys_name_index());
            jsonObject.put("log_type", carRecord.getLog_type());
            return jsonObject;
        }
        catch (JSONException ex) {
            return null;
        }
    }

    /**
     * Reads the keys saveFavorite writes for type 0 and marks every successfully parsed item as a
     * favorite. Returns null if a present key cannot be read as a string.
     */
    public static FunctionItem parseBaseInfo(final JSONObject jsonObject) {
        try {
            final FunctionItem functionItem = new FunctionItem();
            if (jsonObject.has("url")) {
                functionItem.setUrl(jsonObject.getString("url"));
            }
            if (jsonObject.has("context")) {
                functionItem.setFunction_context(jsonObject.getString("context"));
            }
            if (jsonObject.has("name")) {
                functionItem.setFunction_name(jsonObject.getString("name"));
            }
            if (jsonObject.has("type")) {
                functionItem.setFunction_type(jsonObject.getString("type"));
            }
            functionItem.setFavorites(true);
            return functionItem;
        }
        catch (JSONException ex) {
            return null;
        }
    }

    /**
     * The type is read first with getInt, so a file without a numeric type jumps straight to the
     * catch. The entry then keeps only its file name, with type left at 0. data becomes a
     * FunctionItem for type 0 and a CarRecord for any other type, matching what saveFavorite
     * wrote.
     */
    public static void fillFavorite(final JSONObject jsonObject, final FavoriteEntry favoris, final String mFilename) {
        try {
            favoris.setmFilename(mFilename);
            int type = jsonObject.getInt("type");
            if (jsonObject.has("sn")) {
                favoris.setSn(jsonObject.getString("sn"));
            }
            if (jsonObject.has("soft_package_id")) {
                favoris.setSoftId(jsonObject.getString("soft_package_id"));
            }
            if (jsonObject.has("type")) {
                favoris.setType(jsonObject.getInt("type"));
            }
            if (jsonObject.has("lan")) {
                favoris.setLangue(jsonObject.getString("lan"));
            }
            if (jsonObject.has("file_create_time")) {
                favoris.setFileCreateTime(jsonObject.getString("file_create_time"));
            }
            if (jsonObject.has("data")) {
                if (type == 0) {
                    favoris.setBaseInfo(parseBaseInfo(jsonObject.getJSONObject("data")));
                }
                else {
                    favoris.setVideoInfo(parseVideoInfo(jsonObject.getJSONObject("data")));
                }
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Type 0 entries carry baseInfo and other types carry videoInfo; mFilename is the stored file
     * name without its .DAT suffix.
     */
    public static final class FavoriteEntry implements Serializable {
        private FunctionItem baseInfo;
        private String fileCreateTime;
        private String langue;
        private String mFilename;
        private String sn;
        private String softId;
        private int type;
        private CarRecord videoInfo;

        public FunctionItem getBaseInfo() {
            return this.baseInfo;
        }

        /**
         * Returns an empty string for type 0; for any other type the time comes from videoInfo,
         * which must then be set.
         */
        public String getCreatetime() {
            if (this.type == 0) {
                return "";
            }
            return this.videoInfo.getCreateTime();
        }

        public String getFileCreateTime() {
            return this.fileCreateTime;
        }

        public String getLangue() {
            return this.langue;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSoftId() {
            return this.softId;
        }

        public int getType() {
            return this.type;
        }

        public CarRecord getVideoInfo() {
            return this.videoInfo;
        }

        public String getmFilename() {
            return this.mFilename;
        }

        public void setBaseInfo(final FunctionItem baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setFileCreateTime(final String fileCreateTime) {
            this.fileCreateTime = fileCreateTime;
        }

        public void setLangue(final String langue) {
            this.langue = langue;
        }

        public void setSn(final String sn) {
            this.sn = sn;
        }

        public void setSoftId(final String softId) {
            this.softId = softId;
        }

        public void setType(final int type) {
            this.type = type;
        }

        public void setVideoInfo(final CarRecord videoInfo) {
            this.videoInfo = videoInfo;
        }

        public void setmFilename(final String mFilename) {
            this.mFilename = mFilename;
        }
    }
}
