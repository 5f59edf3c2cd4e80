package listener;

/**
 * The page that asked an ECU-service login (LoginTask): the outcome (-1 cancelled, 0 logged in,
 * 1 the serial number's password is asked) and the password change done.
 */
public interface LoginListener {
    void onLoginResult(int result, String username, String password);

    void onPasswordReset();
}
