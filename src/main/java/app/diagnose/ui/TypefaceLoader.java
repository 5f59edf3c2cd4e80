package app.diagnose.ui;

import android.graphics.Typeface;

import com.renvenix.x431pro.activity.GDApplication;
import j60.e_2;
import j60.f_2;
import utils.ProductConfig;

/**
 * Loads the custom font into GDApplication.appTypeface only when the product uses one. The empty
 * string is emitted either way, so the receiver always gets one value.
 */
public final class TypefaceLoader implements f_2<String> {
    public final CategoryPickerDialog owner;

    public TypefaceLoader(CategoryPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void b(e_2<String> emitter) {
        if (ProductConfig.useCustomFont()) {
            CategoryPickerDialog categoryPickerDialog = this.owner;
            GDApplication.appTypeface = Typeface.createFromAsset(categoryPickerDialog.mContext.getAssets(), "fonts/SOURCEHANSERIFSC-HEAVY.OTF");
        }
        emitter.onNext("");
    }
}
