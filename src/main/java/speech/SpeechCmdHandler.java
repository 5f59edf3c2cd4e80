package speech;

/**
 * A screen that takes the voice assistant's commands (as the fallback handler) and the pointer
 * events of the device's remote (BaseActivity).
 */
public interface SpeechCmdHandler extends ItemSearchCallback {
    void onScrollUp();

    void onScrollDown();

    void onWindowSizeChanged(int width, int height);
}
