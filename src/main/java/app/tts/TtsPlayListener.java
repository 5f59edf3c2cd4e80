package app.tts;

/**
 * What the text-to-speech player (TtsController) tells its owner: the engine could not start
 * (type 0: the engine failed, 1: the language is missing or not supported) and a spoken item
 * ended.
 */
public interface TtsPlayListener {
    void onInitError(int type);

    void onPlayEnd();
}
