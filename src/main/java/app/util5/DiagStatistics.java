/*
 * Keeps click statistics for a diagnosis session. A lazily created singleton holds the current
 * DiagRecord, and countClick tallies clicks per item title into it. parseRecord fills a record
 * from its JSON form, reading the keys sn, input_type, language, soft_package_id and create_time,
 * plus a data array of title/count pairs. DiagRecord is a Serializable bean whose click map is
 * created once and handed out by reference, so callers change it directly.
 */
package app.util5;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiagStatistics {
    public static final String statisticDir = PathUtils.childPath(PathUtils.getStorageDir(), "diag_statistic");
    public static DiagStatistics sInstance = null;
    public DiagRecord record;

    public static DiagStatistics getInstance() {
        if (sInstance == null) {
            sInstance = new DiagStatistics();
        }

        return sInstance;
    }

    /**
     * Only keys present in the JSON overwrite fields, and absent keys leave earlier values;
     * fileName is reset to "" on every call. A JSONException in a scalar field, such as a
     * non-numeric create_time, skips every field after it.
     */
    public static void parseRecord(JSONObject json, DiagRecord record) {
        try {
            record.setFileName("");
            if (json.has("sn")) {
                record.setSn(json.getString("sn"));
            }

            if (json.has("input_type")) {
                record.setInputType(json.getString("input_type"));
            }

            if (json.has("language")) {
                record.setLanguage(json.getString("language"));
            }

            if (json.has("soft_package_id")) {
                record.setSoftPackageid(json.getString("soft_package_id"));
            }

            if (json.has("create_time")) {
                record.setmCreateDate(json.getLong("create_time"));
            }

            if (json.has("data")) {
                JSONArray dataArray = json.getJSONArray("data");
                HashMap<String, Integer> clickCounts = record.getMapItemTitle2ClickedCount();

                // The inner catch stops the loop at the first malformed entry but keeps the pairs
                // read before it. For example, data [{title:A,count:2},{title:B}] yields A=2 only.
                try {
                    for (int i = 0; i < dataArray.length(); ++i) {
                        JSONObject item = dataArray.getJSONObject(i);
                        clickCounts.put(item.getString("title"), item.getInt("count"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Does nothing until record is assigned. A title's first click stores 1 and each later click
     * adds one, so A clicked three times gives A=3.
     */
    public final void countClick(String title) {
        DiagRecord current = this.record;
        if (current != null) {
            HashMap<String, Integer> clickCounts = current.getMapItemTitle2ClickedCount();
            if (clickCounts.containsKey(title)) {
                clickCounts.put(title, clickCounts.get(title) + 1);
            } else {
                clickCounts.put(title, 1);
            }
        }

    }

    public static final class DiagRecord implements Serializable {
        /**
         * Final and never replaced, so the map returned by the getter is the live store that
         * parseRecord and countClick write into.
         */
        private final HashMap<String, Integer> mapItemTitle2ClickedCount = new HashMap<>();
        private String fileName;
        private long mCreateDate;
        private String inputType;
        private String language;
        private String sn;
        private String softPackageid;

        public DiagRecord() {
        }

        public String getFileName() {
            return this.fileName;
        }

        public String getInputType() {
            return this.inputType;
        }

        public String getLanguage() {
            return this.language;
        }

        public HashMap<String, Integer> getMapItemTitle2ClickedCount() {
            return this.mapItemTitle2ClickedCount;
        }

        public String getSn() {
            return this.sn;
        }

        public String getSoftPackageid() {
            return this.softPackageid;
        }

        public long getmCreateDate() {
            return this.mCreateDate;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setInputType(String inputType) {
            this.inputType = inputType;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setSoftPackageid(String softPackageid) {
            this.softPackageid = softPackageid;
        }

        public void setmCreateDate(long mCreateDate) {
            this.mCreateDate = mCreateDate;
        }
    }

    /**
     * Has no methods; CacheLoadTask passes an empty anonymous instance to the uploader.
     */
    public interface RecordCallback {
    }
}
