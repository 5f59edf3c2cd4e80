/*
 * Collects a fault description as one choice per sense category plus free text, stores it in
 * preferences as JSON and reports it to callback. The category buttons (sight, hear, smell, fell,
 * other, customize) get no click listener. Their label texts are the keys of sensingMap, and each
 * value is the label of the chosen option in that category. The constructor reloads the map from
 * the report_sensing_normal preference and marks the saved choices. onClick updates the map and
 * the marks, clears everything on button2, and on button3 saves, calls callback and dismisses. The
 * ResultCallback methods do no work.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.ReportDialogManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import http.RequestException;
import prefs.PreferenceHelper;
import app.sensing.SensingReport;
import request.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 故障描述对话框
 */
public final class SensingDialog extends BaseTaskDialog implements ResultCallback {
    /**
     * The inflated layout holding all option and category views; getCustomView returns it.
     */
    public View contentView = null;
    public final PreferenceHelper preferences;
    /**
     * Stays null until saved JSON is parsed or the confirm branch creates one.
     */
    public SensingReport sensingInfo;//故障信息解析对象

    /**
     * Maps a category label to the chosen option label, for example "Smell" to "Oil" if those are
     * the labels shown, so it holds at most one value per category. It is non-null once the
     * constructor ends, and onClick relies on that.
     */
    public Map<String, String> sensingMap;
    /**
     * Must be set before confirm is clicked: the confirm branch calls onResult and show on it
     * without a null check, while the clear branch checks for null.
     */
    public DropdownConstants callback;

    public TextView lightButton;
    public TextView smokeButton;
    public TextView fluidButton;
    public TextView corrosionButton;
    public TextView rattlingButton;
    public TextView hissingButton;
    public TextView squeakButton;
    public TextView clickingButton;
    public TextView gasolineButton;
    public TextView oilButton;
    public TextView coolantButton;
    public TextView electricalButton;
    public TextView shakingButton;
    public TextView vibratingButton;
    public TextView shutterButton;
    public TextView noCrankButton;
    public TextView crankButton;
    public TextView sightButton;
    public TextView hearButton;
    public TextView smellButton;
    public TextView fellButton;
    public TextView otherButton;
    public TextView customizeButton;
    public EditText customizeInput;

    public SensingDialog(Context context, ReportDialogManager.ReportFormatListener formatListener, ReportDialogManager reportDialogManager, int confirmType) {
        super(context, formatListener, reportDialogManager, confirmType);

        setTitle(R.string.sensing_info);
        preferences = PreferenceHelper.getInstance(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_input_sensing, null);
        thirdButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.reselect_soft);
        thirdButton.setText(R.string.common_confirm);

        applyButtonTheme(2);

        // An empty or null string leaves sensingInfo null. The parsed report can also return a
        // null map. Both cases fall through to the empty map created below.
        String sensingJson = preferences.getString("report_sensing_normal");
        if (!TextUtils.isEmpty(sensingJson)) {
            sensingInfo = SensingReport.parseJson(sensingJson);
            sensingMap = sensingInfo.getSensingMap();
        }
        if (sensingMap == null) {
            // The initial capacity of 6 is only a sizing hint; the map grows if more entries are
            // stored.
            sensingMap = new HashMap<String, String>(6);
        }

        // Option buttons get this dialog as their click listener and are told apart in onClick by
        // view id.
        lightButton = contentView.findViewById(R.id.tv_light);
        smokeButton = contentView.findViewById(R.id.tv_smoke);
        fluidButton = contentView.findViewById(R.id.tv_fluid);
        corrosionButton = contentView.findViewById(R.id.tv_corrosion);

        lightButton.setOnClickListener(this);
        smokeButton.setOnClickListener(this);
        fluidButton.setOnClickListener(this);
        corrosionButton.setOnClickListener(this);

        rattlingButton = contentView.findViewById(R.id.tv_ratting);
        hissingButton = contentView.findViewById(R.id.tv_hissing);
        squeakButton = contentView.findViewById(R.id.tv_squeak);
        clickingButton = contentView.findViewById(R.id.tv_clicking);

        rattlingButton.setOnClickListener(this);
        hissingButton.setOnClickListener(this);
        squeakButton.setOnClickListener(this);
        clickingButton.setOnClickListener(this);

        gasolineButton = contentView.findViewById(R.id.tv_gasoline);
        oilButton = contentView.findViewById(R.id.tv_oil);
        coolantButton = contentView.findViewById(R.id.tv_coolant);
        electricalButton = contentView.findViewById(R.id.tv_electrical);

        gasolineButton.setOnClickListener(this);
        oilButton.setOnClickListener(this);
        coolantButton.setOnClickListener(this);
        electricalButton.setOnClickListener(this);


        shakingButton = contentView.findViewById(R.id.tv_shaking);
        vibratingButton = contentView.findViewById(R.id.tv_vibrating);
        shutterButton = contentView.findViewById(R.id.tv_shutter);

        shakingButton.setOnClickListener(this);
        vibratingButton.setOnClickListener(this);
        shutterButton.setOnClickListener(this);

        noCrankButton = contentView.findViewById(R.id.tv_no_crank);
        crankButton = contentView.findViewById(R.id.tv_crank);

        noCrankButton.setOnClickListener(this);
        crankButton.setOnClickListener(this);
        // The category buttons and customizeButton get no listener; only their label text is read,
        // as map keys.
        sightButton = contentView.findViewById(R.id.tv_sight);
        hearButton = contentView.findViewById(R.id.tv_hear);
        smellButton = contentView.findViewById(R.id.tv_smell);
        fellButton = contentView.findViewById(R.id.tv_fell);
        otherButton = contentView.findViewById(R.id.tv_other);
        customizeButton = contentView.findViewById(R.id.tv_customize);

        customizeInput = contentView.findViewById(R.id.et_customize);

        // Must run after every view above has been found, since it reads all of them.
        refreshSelections();

    }

    /**
     * 根据已选内容刷新一组按钮的选中状态
     */
    public final void updateSelection(String selectionGroupKey, TextView... views) {
        // Activates a view exactly when its label equals the value stored under selectionGroupKey,
        // and deactivates the others. Example: with "Smell" mapped to "Oil", only the oil button
        // of gasoline, oil, coolant and electrical is activated; with no entry for the key, none
        // are.
        for (int i = 0; i < views.length; i++) {
            TextView view = views[i];
            view.setActivated(sensingMap != null && view.getText().toString().equals(sensingMap.get(selectionGroupKey)));
        }
    }

    public final void refreshSelections() {
        // Each call pairs a category label with its option buttons. These pairs must match the
        // ones in onClick, or saved choices are marked under the wrong group.
        updateSelection(sightButton.getText().toString(), lightButton, smokeButton, fluidButton, corrosionButton);
        updateSelection(hearButton.getText().toString(), rattlingButton, hissingButton, squeakButton, clickingButton);
        updateSelection(smellButton.getText().toString(), gasolineButton, oilButton, coolantButton, electricalButton);
        updateSelection(fellButton.getText().toString(), shakingButton, vibratingButton, shutterButton);
        updateSelection(otherButton.getText().toString(), noCrankButton, crankButton);
        // Refills the free-text field from the customize entry, or empties it when there is none.
        customizeInput.setText((sensingMap != null && sensingMap.get(customizeButton.getText().toString()) != null) ? sensingMap.get(customizeButton.getText().toString()) : "");
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An option click overwrites its category's entry, so each category keeps one choice.
        // Clicking the chosen option again keeps it selected, and a single category cannot be
        // deselected except by clearing everything. Only the clicked group's marks are refreshed.
        switch (view.getId()) {
            case R.id.tv_light:
                sensingMap.put(sightButton.getText().toString(), lightButton.getText().toString());
                updateSelection(sightButton.getText().toString(), lightButton, smokeButton, fluidButton, corrosionButton);
                break;
            case R.id.tv_smoke:
                sensingMap.put(sightButton.getText().toString(), smokeButton.getText().toString());
                updateSelection(sightButton.getText().toString(), lightButton, smokeButton, fluidButton, corrosionButton);
                break;
            case R.id.tv_fluid:
                sensingMap.put(sightButton.getText().toString(), fluidButton.getText().toString());
                updateSelection(sightButton.getText().toString(), lightButton, smokeButton, fluidButton, corrosionButton);
                break;
            case R.id.tv_corrosion:
                sensingMap.put(sightButton.getText().toString(), corrosionButton.getText().toString());
                updateSelection(sightButton.getText().toString(), lightButton, smokeButton, fluidButton, corrosionButton);
                break;
            case R.id.tv_ratting:
                sensingMap.put(hearButton.getText().toString(), rattlingButton.getText().toString());
                updateSelection(hearButton.getText().toString(), rattlingButton, hissingButton, squeakButton, clickingButton);
                break;
            case R.id.tv_hissing:
                sensingMap.put(hearButton.getText().toString(), hissingButton.getText().toString());
                updateSelection(hearButton.getText().toString(), rattlingButton, hissingButton, squeakButton, clickingButton);
                break;
            case R.id.tv_squeak:
                sensingMap.put(hearButton.getText().toString(), squeakButton.getText().toString());
                updateSelection(hearButton.getText().toString(), rattlingButton, hissingButton, squeakButton, clickingButton);
                break;
            case R.id.tv_clicking:
                sensingMap.put(hearButton.getText().toString(), clickingButton.getText().toString());
                updateSelection(hearButton.getText().toString(), rattlingButton, hissingButton, squeakButton, clickingButton);
                break;
            case R.id.tv_gasoline:
                sensingMap.put(smellButton.getText().toString(), gasolineButton.getText().toString());
                updateSelection(smellButton.getText().toString(), gasolineButton, oilButton, coolantButton, electricalButton);
                break;
            case R.id.tv_oil:
                sensingMap.put(smellButton.getText().toString(), oilButton.getText().toString());
                updateSelection(smellButton.getText().toString(), gasolineButton, oilButton, coolantButton, electricalButton);
                break;
            case R.id.tv_coolant:
                sensingMap.put(smellButton.getText().toString(), coolantButton.getText().toString());
                updateSelection(smellButton.getText().toString(), gasolineButton, oilButton, coolantButton, electricalButton);
                break;
            case R.id.tv_electrical:
                sensingMap.put(smellButton.getText().toString(), electricalButton.getText().toString());
                updateSelection(smellButton.getText().toString(), gasolineButton, oilButton, coolantButton, electricalButton);
                break;
            case R.id.tv_shaking:
                sensingMap.put(fellButton.getText().toString(), shakingButton.getText().toString());
                updateSelection(fellButton.getText().toString(), shakingButton, vibratingButton, shutterButton);
                break;
            case R.id.tv_vibrating:
                sensingMap.put(fellButton.getText().toString(), vibratingButton.getText().toString());
                updateSelection(fellButton.getText().toString(), shakingButton, vibratingButton, shutterButton);
                break;
            case R.id.tv_shutter:
                sensingMap.put(fellButton.getText().toString(), shutterButton.getText().toString());
                updateSelection(fellButton.getText().toString(), shakingButton, vibratingButton, shutterButton);
                break;
            case R.id.tv_no_crank:
                sensingMap.put(otherButton.getText().toString(), noCrankButton.getText().toString());
                updateSelection(otherButton.getText().toString(), noCrankButton, crankButton);
                break;
            case R.id.tv_crank:
                sensingMap.put(otherButton.getText().toString(), crankButton.getText().toString());
                updateSelection(otherButton.getText().toString(), noCrankButton, crankButton);
                break;
            case R.id.button2: {//清空故障描述
                // Clearing empties the saved preference and the map but leaves sensingInfo as it
                // is; the confirm branch sets its map again anyway.
                preferences.putString("report_sensing_normal", "");
                sensingMap.clear();
                refreshSelections();
                if (callback != null) {
                    callback.onResult("");
                }
                break;
            }
            case R.id.button3: //点击确认
                if (sensingInfo == null) {
                    // When no saved data was loaded, a new report is created at the first confirm.
                    sensingInfo = new SensingReport();
                }
                // Custom text is stored only when non-empty. Emptying the field removes a
                // custom entry already in the map.
                if (!TextUtils.isEmpty(customizeInput.getText().toString())) {
                    sensingMap.put(customizeButton.getText().toString(), customizeInput.getText().toString());
                } else {
                    sensingMap.remove(customizeButton.getText().toString());
                }
                sensingInfo.setSensingMap(sensingMap);

                // The same JSON is saved and then passed to onResult; toJson is called once for
                // each.
                preferences.putString("report_sensing_normal", sensingInfo.toJson());
                callback.onResult(sensingInfo.toJson());
                callback.show();
                needSendAdasMessage = false;
                dismiss();
                break;
            default:
                break;
        }
        // Every click is reported to the analytics helper, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public View getCustomView() {
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The base-class refreshWindow runs after super.onStart, each time the dialog starts.
        refreshWindow();
    }


    @Override
    public Object doInBackground(int tag) throws RequestException {
        return null;
    }


    @Override
    public void onFailure(int tag, int taskcode, Object result) {

    }

    @Override
    public void onSuccess(int tag, Object obj) {

    }
}
