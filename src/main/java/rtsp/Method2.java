/*
 * Lists RTSP request methods, with UNKNOWN for any unmatched method.
 */
package rtsp;

public enum Method2 {
    OPTIONS,
    ANNOUNCE,
    RECORD,
    SETUP,
    DESCRIBE,
    TEARDOWN,
    PLAY,
    PAUSE,
    SET_PARAMETERS,
    GET_PARAMETERS,
    REDIRECT,
    UNKNOWN;

    Method2() {
    }
}
