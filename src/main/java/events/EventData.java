package events;

/** A keyed event as posted: its name and code, and what it carries. */
public class EventData extends EventMessage {
    public Object data;

    public EventData(String name, int code) {
        super(name, code);
    }
}
