/*
 * Lets the user switch TPMS display units: a category spinner picks one of four categories and a
 * second spinner lists that category's choices. Each of the three constructors stores the same
 * starting positions and one listener that leads back to one of three TPMS fragments. On confirm,
 * onClick reaches that fragment through the listener, writes the chosen position into its matching
 * field, refreshes its table and, in SyteVex mode, sends a unit command. When the
 * is_reset_tpms_dialog_size resource is true, the window is sized to a share of the screen width
 * at creation and again on each configuration change.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import app.diagnose.ui.TpmsFunctionFragment;
import app.diagnose.ui.TpmsFunctionFragment2;
import app.diagnose.ui.TpmsFunctionFragment3;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 轮胎单位设置的弹出窗口
 *
 */
public final class TpmsUnitSettingDialog extends BaseDialog{
	public final Context context;
	public View contentView = null;
	/**
	 * Option lists built once by initSpinners; their order fixes the positions handled in
	 * onItemSelected and in onClick, so both switches must change along with them.
	 */
	public ArrayList<String> tpmsItems, idFormats, pressureUnits, temperatureUnits;
	public Spinner unitTitleSpinner;
	public Spinner unitSpinner;
	/**
	 * Starting positions: titleIndex for the category spinner, then the remembered unit position
	 * for each category (firstIndex for position 0, secondIndex for position 1, temperatureIndex,
	 * pressureIndex). None are updated after construction, so they are also what initSpinners
	 * restores.
	 */
	public int titleIndex;
	public int firstIndex;
	public int secondIndex;
	public int temperatureIndex;
	public int pressureIndex;
	/**
	 * Only one of these three listeners is set, depending on which constructor ran; onClick checks
	 * each for null.
	 */
	public TpmsFunctionFragment2.OnTpmsEventListener tpmsListener = null;
	public TpmsFunctionFragment3.TpmsCallback tpmsTemperatureListener = null;
	public TpmsFunctionFragment.TabListener tpmsSensorListener = null;
	/**
	 * Read from a boolean resource; when true the dialog is sized by applyDefaultSize and its
	 * spinners are rebuilt on configuration changes.
	 */
	public boolean isReset = false;
    /**
     * Builds the dialog around a TpmsFunctionFragment2 listener. Inflation must come before
     * initSpinners, which looks both spinners up in contentView. The other two constructors differ
     * only in which listener field they set.
     */
    public TpmsUnitSettingDialog(Context context, int titleIndex, int firstIndex, int secondIndex
            , int temperatureIndex, int pressureIndex, TpmsFunctionFragment2.OnTpmsEventListener tpmsListener) {
        super(context);
        this.context = context;
        this.titleIndex = titleIndex;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.temperatureIndex = temperatureIndex;
        this.pressureIndex = pressureIndex;
        this.tpmsListener = tpmsListener;
		setTitle(R.string.tpms_switch_unit);
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_tpms_switch_unit, null);
		firstButton.setVisibility(View.VISIBLE);
		secondButton.setVisibility(View.VISIBLE);
		secondButton.setText(R.string.common_cancel);
		firstButton.setText(R.string.common_confirm);
		// The confirm and cancel texts go on the first and second base-dialog buttons before the
		// shared button theme is applied.
		applyButtonTheme(2);

        isReset = context.getResources().getBoolean(R.bool.is_reset_tpms_dialog_size);
        if (isReset) {
            applyDefaultSize();
        }
        initSpinners();
	}

    /**
     * Same setup as the first constructor, keeping a TpmsFunctionFragment3 callback instead.
     */
    public TpmsUnitSettingDialog(Context context, int titleIndex, int firstIndex, int secondIndex
            , int temperatureIndex, int pressureIndex, TpmsFunctionFragment3.TpmsCallback tpmsTemperatureListener) {
        super(context);
        this.context = context;
        this.titleIndex = titleIndex;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.temperatureIndex = temperatureIndex;
        this.pressureIndex = pressureIndex;
        this.tpmsTemperatureListener = tpmsTemperatureListener;
        setTitle(R.string.tpms_switch_unit);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tpms_switch_unit, null);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.common_cancel);
        firstButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        isReset = context.getResources().getBoolean(R.bool.is_reset_tpms_dialog_size);
        if (isReset) {
            applyDefaultSize();
        }
        initSpinners();
    }

    /**
     * Same setup again, keeping a TpmsFunctionFragment tab listener instead.
     */
    public TpmsUnitSettingDialog(Context context, int titleIndex, int firstIndex, int secondIndex
            , int temperatureIndex, int pressureIndex, TpmsFunctionFragment.TabListener tabListener) {
        super(context);
        this.context = context;
        this.titleIndex = titleIndex;
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
        this.temperatureIndex = temperatureIndex;
        this.pressureIndex = pressureIndex;
        this.tpmsSensorListener = tabListener;
        setTitle(R.string.tpms_switch_unit);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tpms_switch_unit, null);
        firstButton.setVisibility(View.VISIBLE);
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(R.string.common_cancel);
        firstButton.setText(R.string.common_confirm);
        applyButtonTheme(2);
        isReset = context.getResources().getBoolean(R.bool.is_reset_tpms_dialog_size);
        if (isReset) {
            applyDefaultSize();
        }
        initSpinners();
    }
	
    /**
     * Only a resizing dialog reacts. It recomputes the width for the new screen and rebuilds both
     * spinners, which puts them back at the constructor's positions and drops any change not yet
     * confirmed.
     */
    @Override
    public final void onConfigChanged(Configuration config) {
        if (isReset) {
            applyDefaultSize();
            initSpinners();
        }
    }

	@Override
	public final View getCustomView() {
		return contentView;
	}

    /**
     * Sets the window width to the screen width times the float in dialog_width_percent, truncated
     * to int, with wrapped height and centred; for example, a factor of 0.8 on a 1080-pixel-wide
     * screen gives 864 pixels.
     */
    @Override
    public final void applyDefaultSize() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        TypedValue tv = new TypedValue();
        getContext().getResources().getValue(R.dimen.dialog_width_percent, tv, true);
        int newWidth = (int) (screenWidth * tv.getFloat());
        params.width = newWidth;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

	/***
	 * 初始化spinner
	 * 
	 */
	public final void initSpinners(){
		// Each list is created only once, so later calls such as those from onConfigChanged reuse
		// it and only rebind the spinners.
		if (tpmsItems == null) {
			tpmsItems = new ArrayList<String>();
			tpmsItems.add(context.getString(R.string.tpms_active_id));
			tpmsItems.add(context.getString(R.string.tpms_obd_read));
			tpmsItems.add(context.getString(R.string.tpms_temperature));
			tpmsItems.add(context.getString(R.string.tpms_pressure));
		}

		if (idFormats == null) {
			idFormats = new ArrayList<String>();
			idFormats.add(context.getString(R.string.tpms_id_hex));
			idFormats.add(context.getString(R.string.tpms_id_dec));
		}

		if (pressureUnits == null) {
			pressureUnits = new ArrayList<String>();
			pressureUnits.add("kPa");
			pressureUnits.add("Psi");
			pressureUnits.add("Bar");
		}

		if (temperatureUnits == null) {
			temperatureUnits = new ArrayList<String>();
			temperatureUnits.add("℃");
			temperatureUnits.add("℉");
		}

		// The spinners are looked up on every call, so contentView must already be inflated.
		unitTitleSpinner = contentView.findViewById(R.id.switch_unit_title);
		unitSpinner = contentView.findViewById(R.id.switch_unit);
		if (GDApplication.isEuro2024Theme) {
			unitTitleSpinner.setBackgroundResource(R.drawable.edit_input_bg_euro2024);
			unitSpinner.setBackgroundResource(R.drawable.edit_input_bg_euro2024);
		}
		SpinnerAdapter titleTpmsAdapter = new ArrayAdapter<String>(context,
				  R.layout.layout_report_spinner_checked_view, tpmsItems);
		unitTitleSpinner.setAdapter(titleTpmsAdapter);
		// The selection is set before the listener is attached. Spinner still reports the current
		// selection to the listener after layout, and that first call is what fills unitSpinner.
		unitTitleSpinner.setSelection(titleIndex);
		((ArrayAdapter<String>) titleTpmsAdapter)
				.setDropDownViewResource(R.layout.simple_spinner_tpms_item);
		unitTitleSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					@SensorsDataInstrumented
					public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Positions 0 and 1 share the ID format list, but each keeps its own
                        // remembered position. A position outside 0 to 3 leaves unitSpinner as it
                        // is.
                        switch (position) {
                            case 0:
                                bindUnitSpinner(idFormats, firstIndex);
                                break;
                            case 1:
                                bindUnitSpinner(idFormats, secondIndex);
                                break;
                            case 2:
                                bindUnitSpinner(temperatureUnits, temperatureIndex);
                                break;
                            case 3:
                                bindUnitSpinner(pressureUnits, pressureIndex);
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent,
                                view, position);
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						
					}
				});
	}

    /**
     * Replaces unitSpinner's adapter with a new one over the given list and selects index, which
     * should be a valid position in that list; despite its name, the parameter takes any of the
     * option lists.
     */
    public final void bindUnitSpinner(ArrayList<String> idFormats, int index) {
        SpinnerAdapter adapter = new ArrayAdapter<String>(context,
                R.layout.layout_report_spinner_checked_view, idFormats);
        unitSpinner.setAdapter(adapter);
        unitSpinner.setSelection(index);
        ((ArrayAdapter<String>) adapter)
                .setDropDownViewResource(R.layout.simple_spinner_tpms_item);
    }

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// selectItemIndex is a position in whichever list unitSpinner currently shows, so it
			// only has meaning together with selectIndex.
			int selectIndex = unitTitleSpinner.getSelectedItemPosition();
			int selectItemIndex = unitSpinner.getSelectedItemPosition();
            if (tpmsListener != null) {
                // The listener is cast to the fragment's TpmsCallbackImpl and the enclosing
                // fragment is taken from this$0; a listener of any other class would make the cast
                // throw ClassCastException.
                TpmsFunctionFragment2 fragment = ((TpmsFunctionFragment2.TpmsCallbackImpl) tpmsListener).this$0;
                // The chosen category is stored as pendingIndex before the field for its value is
                // set.
                fragment.pendingIndex = selectIndex;
                switch (selectIndex) {
                    case 0:
                        fragment.currentId = selectItemIndex;
                        fragment.refreshTable();
                        // In SyteVex mode with a command sender present, the sender's status is
                        // reset to false and a command is sent. Its code is 01 for category 0, 03
                        // for temperature and 02 for pressure. Its value is "0" plus the 1-based
                        // position, so the second entry of a list gives "02".
                        if (GDApplication.isSyteVexMode() && fragment.commandSender != null) {
                            fragment.commandSender.setCommandStatus(false);
                            fragment.diagnoseManager.sendDiagCommand(fragment.commandSender, "01", "0" + (fragment.currentId + 1));
                        }
                        break;
                    // The OBD read category only stores the position and refreshes; no command is
                    // sent.
                    case 1:
                        fragment.currentOBDId = selectItemIndex;
                        fragment.refreshTable();
                        break;
                    case 2:
                        fragment.currentTemp = selectItemIndex;
                        fragment.refreshTable();
                        if (GDApplication.isSyteVexMode() && fragment.commandSender != null) {
                            fragment.commandSender.setCommandStatus(false);
                            fragment.diagnoseManager.sendDiagCommand(fragment.commandSender, "03", "0" + (fragment.currentTemp + 1));
                        }
                        break;
                    case 3:
                        fragment.currentPre = selectItemIndex;
                        fragment.refreshTable();
                        if (GDApplication.isSyteVexMode() && fragment.commandSender != null) {
                            fragment.commandSender.setCommandStatus(false);
                            fragment.diagnoseManager.sendDiagCommand(fragment.commandSender, "02", "0" + (fragment.currentPre + 1));
                        }
                        break;
                }
            }
            // Same handling for a TpmsFunctionFragment3 callback, refreshing through
            // refreshTireTable and sending through syteVexManager with tpmsCommand.
            if (tpmsTemperatureListener != null) {
                TpmsFunctionFragment3 fragment = ((TpmsFunctionFragment3.TpmsCallbackImpl) tpmsTemperatureListener).this$0;
                fragment.pendingIndex = selectIndex;
                switch (selectIndex) {
                    case 0:
                        fragment.currentId = selectItemIndex;
                        fragment.refreshTireTable();
                        if (GDApplication.isSyteVexMode() && fragment.tpmsCommand != null) {
                            fragment.tpmsCommand.setCommandStatus(false);
                            fragment.syteVexManager.sendDiagCommand(fragment.tpmsCommand, "01", "0" + (fragment.currentId + 1));
                        }
                        break;
                    case 1:
                        fragment.currentOBDId = selectItemIndex;
                        fragment.refreshTireTable();
                        break;
                    case 2:
                        fragment.currentTemp = selectItemIndex;
                        fragment.refreshTireTable();
                        if (GDApplication.isSyteVexMode() && fragment.tpmsCommand != null) {
                            fragment.tpmsCommand.setCommandStatus(false);
                            fragment.syteVexManager.sendDiagCommand(fragment.tpmsCommand, "03", "0" + (fragment.currentTemp + 1));
                        }
                        break;
                    case 3:
                        fragment.currentPre = selectItemIndex;
                        fragment.refreshTireTable();
                        if (GDApplication.isSyteVexMode() && fragment.tpmsCommand != null) {
                            fragment.tpmsCommand.setCommandStatus(false);
                            fragment.syteVexManager.sendDiagCommand(fragment.tpmsCommand, "02", "0" + (fragment.currentPre + 1));
                        }
                        break;
                }
            }
            // Same handling for a TpmsFunctionFragment tab listener, which stores the category in
            // extraIndex and sends through commHelper.
            if (tpmsSensorListener != null) {
                TpmsFunctionFragment fragment = ((TpmsFunctionFragment.TabListenerImpl) tpmsSensorListener).this$0;
                fragment.extraIndex = selectIndex;
                switch (selectIndex) {
                    case 0:
                        fragment.currentId = selectItemIndex;
                        fragment.refreshTireTable();
                        if (GDApplication.isSyteVexMode() && fragment.commandSender != null) {
                            fragment.commandSender.setCommandStatus(false);
                            fragment.commHelper.sendDiagCommand(fragment.commandSender, "01", "0" + (fragment.currentId + 1));
                        }
                        break;
                    case 1:
                        fragment.currentOBDId = selectItemIndex;
                        fragment.refreshTireTable();
                        break;
                    case 2:
                        fragment.currentTemp = selectItemIndex;
                        fragment.refreshTireTable();
                        if (GDApplication.isSyteVexMode() && fragment.commandSender != null) {
                            fragment.commandSender.setCommandStatus(false);
                            fragment.commHelper.sendDiagCommand(fragment.commandSender, "03", "0" + (fragment.currentTemp + 1));
                        }
                        break;
                    case 3:
                        fragment.currentPre = selectItemIndex;
                        fragment.refreshTireTable();
                        if (GDApplication.isSyteVexMode() && fragment.commandSender != null) {
                            fragment.commandSender.setCommandStatus(false);
                            fragment.commHelper.sendDiagCommand(fragment.commandSender, "02", "0" + (fragment.currentPre + 1));
                        }
                        break;
                }
            }
			// The dialog closes after confirming even when no listener was set.
			dismiss();
			break;
		// Cancel only closes; no listener is told about it.
		case R.id.button2:
			dismiss();
			break;
		default:
			break;
		}
		// The click is logged for every view id, including ids the switch ignores.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
