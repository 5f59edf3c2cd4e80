package listener;

/**
 * Receives the replies of the online-programming requests (MasProgrammingFunction), by request code.
 */
public interface ProgrammingListener {
    void onResultCallBack(Object result, int requestCode);
}
