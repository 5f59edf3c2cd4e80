package storage;

import androidx.compose.runtime.MutableState;

import java.util.HashMap;

/** The live literal states of the app's Compose code by key; empty while live literals are off. */
public final class AppStorage {
    public static final HashMap<String, MutableState<Object>> cache = new HashMap<>();

    private AppStorage() {
    }
}
