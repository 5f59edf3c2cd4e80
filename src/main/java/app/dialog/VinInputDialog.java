/*
 * Builds the body of a plate-entry dialog: an edit field driven by an on-screen plate keyboard, a
 * dropdown of saved plates, and a scan button. Saved plates are deserialized from the "plate_list"
 * preference. The scan area is hidden when the scanner package isn't installed. Otherwise a click
 * tries to launch the scanner and shows an update tip if that fails. getCustomView hands the
 * inflated view to BaseDialog.
 */
package app.dialog;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.diagnose.ui.ContextDialog;
import app.diagnose.ui.EmissionCheckResultFragment2;
import app.diagnose.ui.PlateInputDialog;
import app.keyboard.PlateKeyboardHelper;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.VinDropdownEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceUtils;
import prefs.PreferenceHelper;
import app.util5.StringUtils;

import java.io.IOException;
import java.util.ArrayList;

public abstract class VinInputDialog extends BaseDialog {
    public View view = null;
    /**
     * Starts empty, so the dropdown still has a list when no preference is stored or reading it
     * fails.
     */
    public ArrayList<String> plateList = new ArrayList<String>();
    public VinDropdownEditText vinInput;
    public ImageView scanImage;
    public Context context5;

    public VinInputDialog(Context context, String title) {
        super(context);
        context5 = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_input_vin, null);
        context5 = context;
        String plateStr = PreferenceHelper.getInstance(context).getString("plate_list");
        // Deserializing is skipped when the preference is missing or empty. On
        // ClassNotFoundException or IOException the trace is printed and plateList stays empty.
        if (plateStr != null && !plateStr.equals("")) {
            try {
                plateList = (ArrayList<String>) StringUtils.deserialize(plateStr);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        vinInput = view.findViewById(R.id.edit_vin_input);
        vinInput.setListTextSize(26);
        // The standard length filter caps the field at 8 characters.
        vinInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });

        scanImage = view.findViewById(R.id.image_scan_vin);
        // Hides the scan image's parent, so the whole scan area disappears and not just the icon.
        if (!DeviceUtils.isAppInstalled(context, "com.renvenix.x431pro.scanner")) {
            ((View) scanImage.getParent()).setVisibility(View.GONE);
        }
        LinearLayout keyboardLayout = view.findViewById(R.id.view_input_keyboard);
        keyboardLayout.setVisibility(View.VISIBLE);
        KeyboardView keyboardView = view.findViewById(R.id.keyboard_view);
        new PlateKeyboardHelper(vinInput, keyboardView, false);

        scanImage.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public final void onClick(View v) {
                // Casts this dialog to PlateInputDialog to reach its fragment, so the click relies
                // on the concrete dialog being that subclass.
                EmissionCheckResultFragment2 fragment = ((PlateInputDialog) VinInputDialog.this).fragment;
                // Launch the plate scanner app; if it is missing or outdated, tell the user
                if (!DeviceUtils.startScanApp(fragment.getActivity(), 12321, 1)) {
                    BaseDialog tipDialog = new CommonDialog(fragment.mContext);
                    tipDialog.setTitle(R.string.remind_update_title);
                    Context mContext = fragment.mContext;
                    tipDialog.setMessage(mContext.getString(R.string.not_download_or_low_version_tip,
                            mContext.getString(R.string.license_plate_scanapk)));
                    tipDialog.setFirstButton(R.string.confirm, true, null);
                    tipDialog.applyButtonTheme(2);
                    tipDialog.show();
                }
                // The dialog closes after every click, whether the scanner started or the tip was
                // shown.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vinInput.setView(vinInput);
        // The dropdown gets the same list object as plateList, not a copy.
        vinInput.dropdownItems = plateList;
        vinInput.dropdownEnabled = true;
        setTitleText(title);
    }

    public final void dismissDialog() {
        super.dismiss();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final View getCustomView() {
        return view;
    }
}
