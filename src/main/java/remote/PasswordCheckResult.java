package remote;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.Locale;

/**
 * Whether a new account password is acceptable, and if not, the message to show: 8 to 20
 * characters with both letters and digits, and not containing the user name.
 */
public final class PasswordCheckResult {
    public final boolean valid;
    public final String message;

    public PasswordCheckResult(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public static PasswordCheckResult check(String password, String username) {
        String formatMessage = GDApplication.appContext.getString(R.string.register_password_format);
        if (password == null || password.length() < 8 || password.length() > 20) {
            return new PasswordCheckResult(false, formatMessage);
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if (Character.isLetter(c)) {
                hasLetter = true;
            } else if (Character.isDigit(c)) {
                hasDigit = true;
            }
        }
        if (!hasLetter || !hasDigit) {
            return new PasswordCheckResult(false, formatMessage);
        }
        if (username != null && !username.trim().isEmpty()
                && password.toLowerCase(Locale.ENGLISH).contains(username.trim().toLowerCase(Locale.ENGLISH))) {
            return new PasswordCheckResult(false, formatMessage);
        }
        return new PasswordCheckResult(true, "");
    }
}
