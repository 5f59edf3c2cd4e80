package app.util5;

import android.text.method.PasswordTransformationMethod;

/** Hides typed text the way password fields do (each character shown as a dot once typed). */
public final class PasswordTransformation extends PasswordTransformationMethod {
}
