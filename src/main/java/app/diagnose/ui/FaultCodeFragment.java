package app.diagnose.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.codeassist.DtcAssistHelper;
import app.common.toast.ToastUtils;
import app.diagnose.dialog.DataBaseSelectPopup;
import app.diagnose.report.DiagnoseView;
import app.diagnose4.TranslationUtil;
import app.dialog.MessageDialog;
import app.report8.FaultCodeListAdapter;
import app.util5.NetworkUtils;
import obd.report.TranslationResult;

/**
 * The fault codes the vehicle software read from a system: one row per code (code, description,
 * status) with the row actions of FaultCodeListAdapter, a translation of the descriptions, and the
 * buttons the software offers (clear codes, report...) after the translation button.
 * <p>
 * Arguments: "FaultCode" (ArrayList of BasicFaultCodeBean), "FaultCodeButton" (ArrayList of
 * BasicButtonBean) and "FaultCodeType" (the software's screen type, "710" for codes with freeze
 * frames). The answers go to the software as "82" commands: the software's button i is
 * {0, 0, i >> 8, i}, a row action is {action, 0, row >> 8, row} (1 freeze frame, 2 data stream,
 * 3 repair guide) and Back is DiagnoseActivity.BACK_FEEDBACK.
 */
public class FaultCodeFragment extends DiagnoseBaseFragment {
    /** Bottom button 0 translates the descriptions; the software's buttons follow it. */
    public static final int TRANSLATION_BUTTON = 0;
    public static final int ACTION_FREEZE = 1;
    public static final int ACTION_DATA_STREAM = 2;
    public static final int ACTION_REPAIR_GUIDE = 3;
    /** The request code of the VIN input that Code Assist may need. */
    public static final int REQUEST_CODE_ASSIST = 4898;

    /** Rows show a check box and bottom actions apply to the checked codes. */
    public static boolean isMultiSelect;

    public ArrayList<BasicFaultCodeBean> faultCodeList = new ArrayList<>();
    /** The codes the adapter looks at for the row buttons; the same list as faultCodeList. */
    public ArrayList<BasicFaultCodeBean> dtcList = faultCodeList;
    public ArrayList<BasicButtonBean> buttons = new ArrayList<>();
    public String uiType = "";
    /** False when the codes come from a replay or a report instead of a running session. */
    public boolean isDiagnoseMode = true;

    public GridView faultCodeGrid;
    public FaultCodeListAdapter adapter;
    public TextView emptyView;
    public RadioGroup radioGroup;
    /** statuses[0] is -1 when the fault page has no code. */
    public int[] statuses = new int[]{-1, -1};
    public boolean hasSelection;
    public DataBaseSelectPopup selectPopup;
    public FaultCodeColumnReceiver columnReceiver;

    public Dialog progressDialog;
    public ProgressBar progressBar;
    public int progress;
    /** The translation stopped on a failure. */
    public boolean finished;
    public boolean started;
    public boolean translationFailed;
    public final Map<String, String> translations = new HashMap<>();
    public final ProgressMessageHandler2 progressHandler = new ProgressMessageHandler2(this);
    /** Progress (121212, arg1 percent) and failure (131313) of the translation. */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            progressHandler.handleMessage(msg);
            if (msg.what == 121212 && msg.arg1 >= 100) {
                onTranslationDone();
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        if (args != null) {
            ArrayList<BasicFaultCodeBean> codes = (ArrayList<BasicFaultCodeBean>) args.getSerializable("FaultCode");
            if (codes != null) {
                faultCodeList.addAll(codes);
            }
            ArrayList<BasicButtonBean> list = (ArrayList<BasicButtonBean>) args.getSerializable("FaultCodeButton");
            if (list != null) {
                buttons = list;
            }
            uiType = args.getString("FaultCodeType", "");
            isDiagnoseMode = args.getBoolean("isDiagnoseMode", true);
        }
        statuses[0] = faultCodeList.isEmpty() ? -1 : 1;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faultcode, container, false);
    }

    @Override
    public String getHeaderTitle() {
        return getString(R.string.fragment_title_faultcode);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (controller != null) {
            controller.setDataStreamListener(this);
        }
        faultCodeGrid = mContentView.findViewById(R.id.grid_faultcode);
        emptyView = mContentView.findViewById(R.id.tv_faultcode_empty);
        adapter = new FaultCodeListAdapter(faultCodeList, mContext);
        adapter.clickListener = this;
        faultCodeGrid.setAdapter(adapter);
        emptyView.setVisibility(faultCodeList.isEmpty() ? View.VISIBLE : View.GONE);
        if (columnReceiver != null) {
            try {
                mContext.unregisterReceiver(columnReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        columnReceiver = new FaultCodeColumnReceiver(this);
        mContext.registerReceiver(columnReceiver, new IntentFilter("left_system_status_view_visible"));
        columnReceiver.onReceive(mContext, new Intent());
        resetButtons();
    }

    /** The translation button, then one button per button of the software. */
    public final void resetButtons() {
        ArrayList<BasicButtonBean> all = new ArrayList<>();
        BasicButtonBean translate = new BasicButtonBean();
        translate.setTitle(getString(R.string.btn_translation));
        translate.setEnable(!faultCodeList.isEmpty());
        all.add(translate);
        all.addAll(buttons);
        resetBottomRightMenu(0, all);
    }

    @Override
    public void rightBottomClickEvent(int index, View v) {
        super.rightBottomClickEvent(index, v);
        if (index == TRANSLATION_BUTTON) {
            translateAll();
            return;
        }
        int button = index - 1;
        if (controller != null && button >= 0 && button < buttons.size()) {
            controller.sendCommand("82", new byte[]{0, 0, (byte) (button >> 8), (byte) button});
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && diagStarted && controller != null) {
            controller.sendCommand("82", DiagnoseActivity.BACK_FEEDBACK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (columnReceiver != null) {
            try {
                mContext.unregisterReceiver(columnReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
        handler.removeCallbacksAndMessages(null);
        isMultiSelect = false;
        super.onDestroy();
    }

    /** The code at this row has freeze frame data. */
    public final boolean hasFreezeFrame(int position) {
        if (position < 0 || position >= faultCodeList.size()) {
            return false;
        }
        BasicFaultCodeBean bean = faultCodeList.get(position);
        return bean.hasFreeze() || (bean.getDtcBtnType() & 2) == 2;
    }

    /** A row button of the adapter. */
    public void onItemButtonClick(View view, int position) {
        if (position < 0 || position >= faultCodeList.size()) {
            ToastUtils.show(mContext, R.string.load_data_failed);
            return;
        }
        BasicFaultCodeBean bean = faultCodeList.get(position);
        int id = view.getId();
        if (id == R.id.cbox_item) {
            bean.setChoiced(!bean.isChoiced());
            hasSelection = false;
            for (BasicFaultCodeBean code : faultCodeList) {
                hasSelection |= code.isChoiced();
            }
        } else if (id == R.id.btn_help) {
            String help = bean.getHelp() == null ? "" : bean.getHelp();
            if (!TextUtils.isEmpty(bean.getOnlineArgs())) {
                showOnlineHelp(getActivity(), controller, bean, help);
            } else if (bean.isHelpIsHtml()) {
                showHtmlHelp(getActivity(), bean);
            } else {
                new MessageDialog(getActivity()).showWithLink(false, getString(R.string.dialog_title_help),
                        TextUtils.isEmpty(help.trim()) ? getHelpText() : help);
            }
        } else if (id == R.id.about_search) {
            showAboutSearch(getActivity(), bean, controller);
        } else if (id == R.id.btn_freeze) {
            sendRowAction(ACTION_FREEZE, position);
        } else if (id == R.id.btn_ds) {
            sendRowAction(ACTION_DATA_STREAM, position);
        } else if (id == R.id.btn_repair_guide) {
            sendRowAction(ACTION_REPAIR_GUIDE, position);
        } else if (id == R.id.btn_code_assist) {
            DtcAssistHelper.getInstance(mContext).showCodeAssist(getActivity(), REQUEST_CODE_ASSIST, bean.getTitle(), bean.getContext());
        } else if (id == R.id.database) {
            selectPopup = new DataBaseSelectPopup(mContext, view);
            selectPopup.callback = new ScanResultCallback(this, position);
            selectPopup.showAndUpdate();
        }
    }

    public final void sendRowAction(int action, int position) {
        if (controller != null && isDiagnoseMode) {
            controller.sendCommand("82", new byte[]{(byte) action, 0, (byte) (position >> 8), (byte) position});
        }
    }

    /** Option 0 of the database popup: the code at this row is looked up in the local database. */
    public final void selectDatabase(int position) {
        if (position >= 0 && position < faultCodeList.size()) {
            showAboutSearch(getActivity(), faultCodeList.get(position), controller);
        }
    }

    /** Shows the code's text again, e.g. after a database choice. */
    public final void showFaultCode(BasicFaultCodeBean bean) {
        new MessageDialog(getActivity()).showMessage(bean.getTitle(), bean.getContext());
    }

    /** Switches the check boxes of the rows on or off. */
    public final void updateCheckMode(boolean enabled) {
        isMultiSelect = enabled;
        if (!enabled) {
            for (BasicFaultCodeBean code : faultCodeList) {
                code.setChoiced(false);
            }
            hasSelection = false;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Translates every description, with a progress dialog; the rows then show the translations. */
    public final void translateAll() {
        if (faultCodeList.isEmpty()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.show(mContext, R.string.common_network_unavailable);
            return;
        }
        finished = false;
        translationFailed = false;
        progress = 0;
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressDialog = new AlertDialog.Builder(mContext).setTitle(R.string.btn_translation).setView(progressBar)
                .setCancelable(false).create();
        progressDialog.show();
        resetBottomRightEnable(TRANSLATION_BUTTON, false);
        ArrayList<BasicFaultCodeBean> items = new ArrayList<>(faultCodeList);
        for (int i = 0; i < items.size() && !finished; i++) {
            BasicFaultCodeBean bean = items.get(i);
            String text = bean.getContext() == null ? "" : bean.getContext();
            TranslationUtil.TranslationUtilHolder.INSTANCE.translateText(text,
                    new FaultCodeTranslateCallback2(this, translations, text, bean, i, items));
        }
    }

    public final void onTranslationDone() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        TranslationResult result = new TranslationResult();
        result.setMap(new HashMap<>(translations));
        adapter.translations = result;
        adapter.notifyDataSetChanged();
        setBottomRightCheck(TRANSLATION_BUTTON, true);
        resetBottomRightEnable(TRANSLATION_BUTTON, true);
    }

    @Override
    public String getPrintContent() {
        StringBuilder text = new StringBuilder();
        for (BasicFaultCodeBean bean : faultCodeList) {
            text.append(bean.getTitle()).append("  ").append(bean.getContext()).append("  ").append(bean.getStatus()).append('\n');
        }
        return text.length() == 0 ? super.getPrintContent() : text.toString();
    }

    /** A web search for the code and its description. */
    public static void showAboutSearch(Activity activity, BasicFaultCodeBean bean, DiagnoseView controller) {
        if (activity == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.show(activity, R.string.common_network_unavailable);
            return;
        }
        String query = bean.getTitle() + " " + (bean.getContext() == null ? "" : bean.getContext());
        if (controller != null && controller.getDiagnoseInfo() != null && !TextUtils.isEmpty(controller.getDiagnoseInfo().getSoftPackageid())) {
            query = controller.getDiagnoseInfo().getSoftPackageid() + " " + query;
        }
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, query.trim());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, R.string.load_data_failed);
        }
    }

    /**
     * Help held by the online help service: the help id, DTC version, software id and language of
     * the code's online arguments go to DiagnoseActivity.openOnlineHelp; the local help is shown
     * when there is no network or no diagnosis screen.
     */
    public static void showOnlineHelp(Activity activity, DiagnoseView controller, BasicFaultCodeBean bean, String help) {
        if (activity == null) {
            return;
        }
        String args = bean.getOnlineArgs();
        if (!(activity instanceof DiagnoseActivity) || !NetworkUtils.isNetworkAvailable(activity)) {
            new MessageDialog(activity).showWithLink(false, activity.getString(R.string.dialog_title_help), help);
            return;
        }
        ((DiagnoseActivity) activity).openOnlineHelp("2500", quoted(args, "help_id:\""), quoted(args, "dtc_ver:\""),
                quoted(args, "spid:\""), args.contains("lang:") ? args.substring(args.indexOf("lang:") + 5) : "", false);
    }

    /** The code's help is HTML: it is shown formatted. */
    public static void showHtmlHelp(Activity activity, BasicFaultCodeBean bean) {
        if (activity == null) {
            return;
        }
        new MessageDialog(activity).showWithLink(false, activity.getString(R.string.dialog_title_help),
                Html.fromHtml(bean.getHelp() == null ? "" : bean.getHelp()));
    }

    /** The value after key up to the next quote, or "". */
    public static String quoted(String args, String key) {
        int start = args.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = args.indexOf('"', start);
        return end < 0 ? args.substring(start) : args.substring(start, end);
    }
}
