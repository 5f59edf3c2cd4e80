/*
 * Selection dialog callback for SoftwareDetailFragment. It saves whether the chosen option equals
 * the guo6 string as the isGUOVI preference, then starts the bound software with -1.
 */
package app.diagnose.ui2;

import android.content.Context;

import com.renvenix.x431.R;

import app.dialog.SnSelectDialog;
import prefs.PreferenceHelper;

public final class RegionChoiceCallback extends SnSelectDialog {
    public final SoftwareDetailFragment owner;
    public final String softId;
    public final String softName;

    public RegionChoiceCallback(SoftwareDetailFragment carSoftDialog, Context context, String title, String firstStr, String secondStr, String softId, String softName) {
        super(context, title, firstStr, secondStr);
        this.owner = carSoftDialog;
        this.softId = softId;
        this.softName = softName;
    }

    @Override
    public final void onOptionSelected(String choice) {
        // True only when the choice equals that resource text exactly; any other choice stores
        // false, and the write happens before startSoft runs.
        PreferenceHelper.getInstance(owner.getActivity())
                .putBoolean("isGUOVI", (choice.equals(owner.getString(R.string.ep_choice_guo6))));
        owner.softLauncher.startSoft(-1, softId, softName);
    }
}
