package event;

/** Channel of the speech window: 4118 asks for the overlay permission, 4119 comes back when that screen closes. */
public class SpeechEvent extends EventBus {
}
