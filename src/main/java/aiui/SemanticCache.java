/*
 * Groups cached speech messages first by intent into Session objects, then by slot into IntentInfo
 * objects. Beside each map, a key list records first-seen order. cacheMessage is the only entry
 * point, and it also appends each accepted message's JSON to its session's slotArray.
 */
package aiui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SemanticCache {
    public static SemanticCache instance;
    public final ArrayList sessionKeys = new ArrayList();
    public final HashMap sessionMap = new HashMap();

    public static final class Session {
        public final ArrayList intentKeys = new ArrayList();
        public final HashMap intentMap = new HashMap();
        public final JSONArray slotArray = new JSONArray();
        public String name = "";
        public boolean hasFlag = false;
    }

    public static final class IntentInfo {
        public final ArrayList messages = new ArrayList();
        public String intent = "";
        public String slot = "";
        public boolean flag = false;
    }

    public static final class CachedMessage {

        public String intent;

        public String slot;

        public int type;

        public CachedMessage(String intent, String slot, int type, JSONObject json) {
            this.intent = intent;
            this.slot = slot;
            this.type = type;
            this.json = json;
        }

        public JSONObject json;
    }

    /**
     * For example, caching (intent A, slot x, type 1) and then (A, x, 3) yields one session A with
     * two JSON entries and intentKeys [x]. Its single IntentInfo holds both messages, with flag
     * set by the type 3 message. An empty or null intent returns null and stores nothing.
     */
    public Session cacheMessage(CachedMessage message) {
        Session session;
        if (TextUtils.isEmpty(message.intent)) {
            return null;
        }
        if (!this.sessionMap.containsKey(message.intent)) {
            session = new Session();
            this.sessionMap.put(message.intent, session);
            this.sessionKeys.add(message.intent);
        } else {
            session = (Session) this.sessionMap.get(message.intent);
        }
        if (TextUtils.isEmpty(session.name)) {
            session.name = message.intent;
        }
        if (session.name.equals(message.intent)) {
            // The JSON is appended before the slot check below, so it is recorded even when the
            // message is not added to an IntentInfo.
            session.slotArray.put(message.json);
            IntentInfo ii = !session.intentMap.containsKey(message.slot) ? new IntentInfo() : (IntentInfo) session.intentMap.get(message.slot);
            if (!session.intentMap.containsKey(message.slot)) {
                session.intentKeys.add(message.slot);
                session.intentMap.put(message.slot, ii);
            }
            if (TextUtils.isEmpty(ii.intent)) {
                ii.intent = message.intent;
                ii.slot = message.slot;
            }
            if (!ii.slot.equals(message.slot)) {
                return session;
            }
            if (2 == message.type || 3 == message.type) {
                ii.flag = true;
            }
            ii.messages.add(message);
        }
        return session;
    }
}
