package app.diagnose3;

/**
 * What SocketManager keeps to report the station's answers to (a DiagnoseCallbackHolder).
 */
public interface CallbackTag {
}
