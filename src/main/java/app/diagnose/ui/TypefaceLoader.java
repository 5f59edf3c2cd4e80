/*
 * Rx source that loads a serif font from the owner's assets into the shared static
 * GDApplication.appTypeface when NetworkUtils.useSerifFont() is true. It then emits one empty
 * string in either case, so subscribers know loading has finished.
 */
package app.diagnose.ui;

import android.graphics.Typeface;

import com.renvenix.x431pro.activity.GDApplication;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util5.NetworkUtils;

public final class TypefaceLoader implements ObservableOnSubscribe<String> {
    public final SyteVexMenuFragment owner;

    public TypefaceLoader(SyteVexMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        if (NetworkUtils.useSerifFont()) {
            SyteVexMenuFragment categoryPickerDialog = this.owner;
            GDApplication.appTypeface = Typeface.createFromAsset(categoryPickerDialog.mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
        }
        // onComplete is never called, so on success subscribers get a single item and no
        // completion signal.
        emitter.onNext("");
    }
}
