/*
 * Shows fault codes in a grid and turns each row's action buttons into requests.
 * FaultCodeRefresher fills the container and creates a FaultCodeAdapter over faultCodes. The
 * adapter's getView binds one row per BasicFaultCodeBean and shows or hides buttons from the
 * code's button bit mask. It gives every button a listener that calls handleButtonClick with the
 * row's position. handleButtonClick checks that position against the current list, then either
 * sends a DTC feedback through FuncMultiProgressUtil with a type number and the index, or opens a
 * search or help screen; faultCodes and dtcCode are read at click time, not at bind time.
 */
package app.faultcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diagnose.ui.BatteryPackFragment;
import app.diagnose.ui.FaultCodeFragment;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import app.dialog.MessageDialog;

import app.util2.LocaleUtils;

import prefs.PreferenceHelper;

import app.common.toast.ToastUtils;

import device.DeviceUtils;

public final class FaultCodePanel {
    public final LayoutInflater inflater;
    public final BatteryPackFragment diagnoseSession;
    public final Context context;
    public final LinearLayout container;
    /**
     * Set by FaultCodeRefresher when it first inflates the grid layout; null until then.
     */
    public GridView faultCodeGrid;
    /**
     * Rows shown by the grid and indexed by handleButtonClick; the adapter starts with this same
     * list reference, and FaultCodeRefresher hands it over again before each redraw.
     */
    public ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<>();
    /**
     * Created once by FaultCodeRefresher on its first run; later runs reuse it.
     */
    public FaultCodeAdapter adapter;
    /**
     * Sent as the DTC id for freeze clicks and compared with "0x0541" on help clicks, so it must
     * be non-null before either button is pressed.
     */
    public String dtcCode;

    public FaultCodePanel(Context context, LayoutInflater inflater, BatteryPackFragment diagnoseSession, LinearLayout container) {
        this.context = context;
        this.inflater = inflater;
        this.diagnoseSession = diagnoseSession;
        this.container = container;
    }

    /**
     * Shared by every row button: the position captured at bind time picks the fault code and the
     * view id picks the action, and ids not listed do nothing.
     */
    public static void handleButtonClick(FaultCodePanel panel, View view, int index) {
        // Ignore rapid repeated clicks
        if (DeviceUtils.isFastClick(300L, 8736)) return;

        // Guards against a list that shrank after the row was bound: with 3 codes, index 3 passes
        // 3 > 2 and gets a load-failed toast centred by gravity 17 (Gravity.CENTER) instead of
        // reading past the end.
        if (index > panel.faultCodes.size() - 1) {
            ToastUtils.showWithGravity(panel.context, R.string.load_data_failed, 17);
            return;
        }

        switch (view.getId()) {
            case R.id.about_search:
                // The help and search paths cast panel.context to Activity, so the panel must be
                // built with an Activity context.
                FaultCodeFragment.showAboutSearch((Activity) panel.context,
                        panel.faultCodes.get(index),
                        panel.diagnoseSession.controller);
                break;

            case R.id.btn_clear_code:
                // These buttons send the fixed id "0x0540" with a per-button type number and the
                // row index; only freeze sends dtcCode.
                FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 4, index);
                break;

            case R.id.btn_ds:
                FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 2, index);
                break;

            case R.id.btn_freeze:
                FuncMultiProgressUtil.getInstance().feedBackDTCJson(panel.dtcCode, 1, index);
                break;

            case R.id.btn_help:
                // With dtcCode "0x0541", in any letter case, no help is shown here; a type-2
                // feedback for this row is sent instead.
                if (panel.dtcCode.equalsIgnoreCase("0x0541")) {
                    FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0541", 2, index);
                    break;
                }

                BasicFaultCodeBean dtc = panel.faultCodes.get(index);
                // Falls back to the session's help text when the code's own help is blank after
                // trimming, such as "   "; non-blank help is passed on with its original spacing.
                String help = TextUtils.isEmpty(dtc.getHelp().trim())
                        ? panel.diagnoseSession.getHelpText()
                        : dtc.getHelp();

                // The order of checks sets priority: online arguments win over HTML help, and both
                // win over the plain dialog, so a code with online args and HTML help opens online
                // help.
                if (!dtc.getOnlineArgs().isEmpty()) {
                    FaultCodeFragment.showOnlineHelp((Activity) panel.context,
                            panel.diagnoseSession.controller,
                            panel.faultCodes.get(index),
                            help);
                    break;
                }

                if (dtc.isHelpIsHtml()) {
                    FaultCodeFragment.showHtmlHelp((Activity) panel.context,
                            panel.faultCodes.get(index));
                    break;
                }

                // hide is the first argument to showWithLink and stays false unless both
                // conditions below hold.
                boolean hide = false;
                String lang = LocaleUtils.getLanguageCode();

                // The language matters only when the diagnose status is above 1 and the
                // is_provides_translation preference is on: then ZH, TW, HK, EN or CN in any case
                // keeps hide false, and any other code, such as DE, sets it true.
                if (panel.diagnoseSession.controller.getDiagnoseInfo().getDiagnoseStatue() > 1 &&
                        PreferenceHelper.getInstance(panel.context).getBoolean("is_provides_translation", false)) {
                    hide = !(lang.equalsIgnoreCase("ZH") ||
                            lang.equalsIgnoreCase("TW") ||
                            lang.equalsIgnoreCase("HK") ||
                            lang.equalsIgnoreCase("EN") ||
                            lang.equalsIgnoreCase("CN"));
                }

                new MessageDialog((Activity) panel.context).showWithLink(
                        hide, panel.context.getString(R.string.dialog_title_help), help);
                break;

            case R.id.btn_repair_guide:
                FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 3, index);
                break;

            case R.id.btn_shield:
                FuncMultiProgressUtil.getInstance().feedBackDTCJson("0x0540", 5, index);
                break;
        }
    }

    /**
     * Backs the grid from its own list reference, which FaultCodeRefresher replaces before calling
     * notifyDataSetChanged.
     */
    public final class FaultCodeAdapter extends BaseAdapter {
        public final LayoutInflater inflater;
        public ArrayList<BasicFaultCodeBean> faultCodes;

        /**
         * Caches a row's child views in the row's tag so recycled rows skip findViewById.
         */
        public final class ViewHolder {
            public TextView codeText;
            public TextView statusText;
            public TextView infoText;
            public TextView freezeButton;
            public TextView dsButton;
            public TextView helpButton;
            public TextView searchButton;
            public TextView repairGuideButton;
            public TextView clearCodeButton;
            public TextView shieldButton;
        }

        public FaultCodeAdapter(ArrayList<BasicFaultCodeBean> codes) {
            this.inflater = LayoutInflater.from(FaultCodePanel.this.context);
            this.faultCodes = codes;
        }

        @Override
        public final int getCount() {
            return faultCodes.size();
        }

        @Override
        public final Object getItem(int position) {
            // Returns null past the end instead of throwing; getView has no such check and expects
            // a position below getCount().
            return position < faultCodes.size() ? faultCodes.get(position) : null;
        }

        @Override
        public final long getItemId(int position) {
            // Row ids are plain positions, so they shift when the list changes.
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a fresh row, so every child is looked up once and stored;
            // otherwise the holder kept in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = this.inflater.inflate(R.layout.battery_faultcode_item, null);
                holder.codeText = convertView.findViewById(R.id.tv_code);
                holder.statusText = convertView.findViewById(R.id.tv_status);
                holder.infoText = convertView.findViewById(R.id.tv_info);
                holder.freezeButton = convertView.findViewById(R.id.btn_freeze);
                holder.dsButton = convertView.findViewById(R.id.btn_ds);
                holder.helpButton = convertView.findViewById(R.id.btn_help);
                holder.searchButton = convertView.findViewById(R.id.about_search);
                holder.repairGuideButton = convertView.findViewById(R.id.btn_repair_guide);
                holder.clearCodeButton = convertView.findViewById(R.id.btn_clear_code);
                holder.shieldButton = convertView.findViewById(R.id.btn_shield);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            BasicFaultCodeBean item = faultCodes.get(position);
            holder.codeText.setText(item.getTitle());
            holder.statusText.setText(item.getStatus());
            holder.infoText.setText(item.getContext());

            // Bit flags selecting which action buttons this fault code offers
            int mask = item.getDtcBtnType();
            // Freeze shows when the code has freeze data or bit 2 is set; the other four buttons
            // depend on bits 4, 32, 64 and 128 alone. Example: mask 68 has bits 4 and 64, so DS
            // and clear code show, repair guide and shield hide, and freeze shows only if
            // hasFreeze() is true. Help and search visibility is left as the layout sets it.
            boolean hide = (item.hasFreeze() || (mask & 2) == 2)
                    ? false
                    : true;

            // Visibility 0 is View.VISIBLE and 8 is View.GONE, so hidden buttons take no space in
            // the row.
            holder.freezeButton.setVisibility(hide ? 8 : 0);
            holder.dsButton.setVisibility((mask & 4) == 4 ? 0 : 8);
            holder.repairGuideButton.setVisibility((mask & 32) == 32 ? 0 : 8);
            holder.clearCodeButton.setVisibility((mask & 64) == 64 ? 0 : 8);
            holder.shieldButton.setVisibility((mask & 128) == 128 ? 0 : 8);

            // Listeners are set again on every bind, recycled rows included, so each click reports
            // the row's current position rather than the one the view was first built for.
            final int finalPosition = position;
            holder.freezeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    // All seven listeners do the same thing: handleButtonClick picks the action
                    // from v's id, then the click is reported to SensorsData tracking.
                    handleButtonClick(FaultCodePanel.this,v,finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.dsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    handleButtonClick(FaultCodePanel.this,v,finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.repairGuideButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    handleButtonClick(FaultCodePanel.this,v,finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.clearCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    handleButtonClick(FaultCodePanel.this,v,finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.shieldButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    handleButtonClick(FaultCodePanel.this,v,finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.helpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    handleButtonClick(FaultCodePanel.this,v,finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    handleButtonClick(FaultCodePanel.this, v, finalPosition);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }
    }
}
