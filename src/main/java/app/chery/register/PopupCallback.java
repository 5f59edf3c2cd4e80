package app.chery.register;

/**
 * Marks a dialog that hosts the register popups (file picker, preview). No caller asks anything of
 * it beyond the type.
 */
public interface PopupCallback {
}
