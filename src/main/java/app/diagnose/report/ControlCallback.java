/*
 * Receives control notices from a diagnosis screen: busy and enabled state, status and message
 * text, and each command paired with its result.
 */
package app.diagnose.report;

/**
 * Callback interface for DiagnoseView control operations.
 */
public interface ControlCallback {

    void onBusyChanged(boolean busy);

    void onStart2();

    void onMessage2(String message);

    void onStatusText(String status);

    void onCommandResult(String command, String result);

    void onEnabledChanged(boolean enabled);
}
