package events;

/**
 * Names a keyed event of {@link EventBus}: a name and a code ("paySuccess"/800, "location"/1000).
 * Its string form is the key listeners are kept under.
 */
public class EventMessage {
    public final String name;
    public final int code;

    public EventMessage(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name + "#" + code;
    }
}
