package voice;

/**
 * Flags of the voice assistant that other classes look at.
 */
public final class VoiceFlags {

    /** Raised just before diagnosis is left by a spoken exit command. */
    public static boolean exitBySpeech;
}
