/*
 * Fixed set of three soft package ids, each mapped to itself, that isEvSoftId counts as EV
 * software.
 */
package app.diagnose.ui2;

import java.util.HashMap;

public final class ExtraSoftIdMap extends HashMap<String, String> {
    public ExtraSoftIdMap() {
        put("DFXNYZY", "DFXNYZY");
        put("HD_DFLZSYZY", "HD_DFLZSYZY");
        put("QIRUIXNYZY", "QIRUIXNYZY");
    }
}
