/*
 * Adapts a PrintHelper.FinishListener to CallbackHost.Callback by holding it in a public final
 * field.
 */
package app.util5;

import callback.CallbackHost;

public final class CallbackAdapter implements CallbackHost.Callback {

    public final PrintHelper.FinishListener target;

    public CallbackAdapter(PrintHelper.FinishListener target) {
        this.target = target;
    }

}
