package theme;

import java.util.HashMap;
import java.util.Map;

/** The colours (ARGB) of a theme by role: "primary", "surface", "onSurface"... */
public final class Palette {
    private final Map<String, Long> colors = new HashMap<>();

    public Palette put(String role, long color) {
        colors.put(role, color);
        return this;
    }

    public long get(String role) {
        Long color = colors.get(role);
        return color == null ? 0L : color;
    }

    /** The colour for content on a background of one of the roles ("on" + role), 0 if none. */
    public long contentFor(long background) {
        for (Map.Entry<String, Long> e : colors.entrySet()) {
            if (e.getValue() == background && !e.getKey().startsWith("on")) {
                String role = e.getKey();
                return get("on" + Character.toUpperCase(role.charAt(0)) + role.substring(1));
            }
        }
        return 0L;
    }
}
