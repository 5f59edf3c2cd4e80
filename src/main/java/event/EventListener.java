package event;

/**
 * Receives the ids posted on an {@link EventBus} channel it registered for. The sender is the
 * channel instance (a FileSelectedEvent, SpeechEvent...), so one listener can tell channels apart
 * with instanceof.
 */
public interface EventListener {
    void onEvent(Object sender, int id, Object... args);
}
