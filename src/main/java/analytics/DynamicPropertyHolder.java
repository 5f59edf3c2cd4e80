package analytics;

import android.database.sqlite.SQLiteDatabase;

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties;

import d1.r_2;

import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import logging.Logger2;

import mr.d_2;

import org.json.JSONObject;

import pr.m_2;
import pr.q_2;

import wr.j_2;
import wr.v_2;

/**
 * One holder for three unrelated callbacks; each entry point casts key and value differently, so a
 * holder works only with the callback it was built for.
 */
public final class DynamicPropertyHolder implements SensorsDataDynamicSuperProperties, xr.b_2.a_2, v_2.a_2 {
    public final Object key;
    public final Object value;

    public DynamicPropertyHolder(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object apply(Object db) {
        v_2 store = (v_2) key;
        q_2 transportContext = (q_2) value;
        SQLiteDatabase database = (SQLiteDatabase) db;
        // Events for the given context come first, and the other priorities fill whatever room is
        // left under the same cap.
        List<j_2> events = store.o(database, transportContext, store.d.c());
        for (d_2 priority : d_2.values()) {
            // The context's own priority was already queried above, so it is skipped here.
            if (priority != transportContext.d()) {
                // With a cap of 100 and 60 events found, the next priority may add at most 40.
                int limit = store.d.c() - events.size();
                // Stops once the cap is reached, and the remaining priorities are not queried.
                if (limit <= 0) {
                    break;
                }
                events.addAll(store.o(database, transportContext.e(priority), limit));
            }
        }
        HashMap<Long, Set<v_2.b_2>> hashMap = new HashMap<>();
        // Three events give a clause such as event_id IN (3,7,9).
        StringBuilder queryBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            queryBuilder.append(events.get(i).b());
            if (i < events.size() - 1) {
                queryBuilder.append(',');
            }
        }
        queryBuilder.append(')');
        v_2.u(
                database.query("event_metadata", new String[]{"event_id", "name", "value"}, queryBuilder.toString(), null, null, null, null),
                new r_2(hashMap)
        );
        ListIterator<j_2> iterator = events.listIterator();
        while (iterator.hasNext()) {
            j_2 event = iterator.next();
            // Events without metadata rows are left as they are.
            if (!hashMap.containsKey(event.b())) {
                continue;
            }
            m_2.a_2 builder = event.a().j();
            for (v_2.b_2 metadata : hashMap.get(event.b())) {
                builder.b(metadata.a, metadata.b);
            }
            // Replaces the event in place with a copy that carries its metadata.
            iterator.set(new wr.b_2(event.b(), event.c(), builder.c()));
        }
        return events;
    }

    @Override
    public final Object execute() {
        vr.m_2 taskRunner = (vr.m_2) key;
        Map<String, Integer> map = (Map<String, Integer>) value;
        Objects.requireNonNull(taskRunner);
        // Each entry's integer and name are passed on with INVALID_PAYLOD.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            taskRunner.i.b(entry.getValue(), sr.c_2.a_2.INVALID_PAYLOD, entry.getKey());
        }
        return null;
    }

    @Override
    public final JSONObject getDynamicSuperProperties() {
        JSONObject properties = null;
        String key = (String) this.key;
        String value = (String) this.value;
        try {
            // A null key makes put throw; the error is logged and null is returned instead of an
            // object.
            properties = new JSONObject().put(key, value);
        } catch (Exception e) {
            Logger2.error("SensorsDataUtils", "registerDynamicSuperProperties Exception:", e.getMessage());
            e.printStackTrace();
        }
        return properties;
    }

}
