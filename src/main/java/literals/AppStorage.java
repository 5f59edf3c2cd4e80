package literals;

import androidx.compose.runtime.MutableState;

import java.util.HashMap;

/**
 * The live-literal values of Compose, by key (the Compose runtime keeps its own copy private);
 * the loadLiterals* methods of app.util4.CommonUtils read it.
 */
public final class AppStorage {
    public static final HashMap<String, MutableState<Object>> cache = new HashMap<>();

    private AppStorage() {
    }
}
