package events;

/** Hears the keyed events of {@link EventBus} it registered for. */
public interface EventListener {
    void onEvent(EventData event);
}
