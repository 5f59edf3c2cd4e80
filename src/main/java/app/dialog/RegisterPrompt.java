/*
 * Shows a common dialog with three buttons whose listeners each hold this prompt, so the
 * subclass's onOpenRegistration, onLogin and onRegister methods receive the user's choice; the
 * second and third buttons get the button theme applied.
 */
package app.dialog;

import android.content.Context;

import com.renvenix.x431.R;

public abstract class RegisterPrompt {
    public abstract void onOpenRegistration();

    public abstract void onLogin();

    public abstract void onRegister();

    public final void showRegisterDialog(Context context) {
        BaseDialog baseDialog = new CommonDialog(context, R.string.tryflag_dialog_title, R.string.register_dialog_content, false);
        baseDialog.setFirstButton(R.string.register_button, true, new ActionClickListener4(this));
        baseDialog.setSecondButton(R.string.login, true, new ConfirmClickListener2(this));
        baseDialog.setThirdButton(R.string.btn_gam, new RegisterClickListener(this));
        baseDialog.applyButtonTheme(2);
        baseDialog.applyButtonTheme(3);
        baseDialog.show();
    }
}
