/*
 * Routes a recognized voice command to the first component that accepts it and returns a
 * SpeechCmdResult in which result 0 means the command was handled. dealCmdWords tries a fixed
 * order of receivers. First come global words (dismiss, previous page, home), then an open
 * diagnose-module dialog, an APK dialog handler, the clear-cache words and the page's
 * SpeechHandler. After that come words specific to the current fragment type, a fallback search
 * and finally the home-page function catalog. setCurrentPage writes the handler, fragment and
 * activity that this routing reads, so it has to run for a page before that page's commands
 * arrive. initAutoDiagnoseData separately turns the pending cmdText, systemName and specialCmd
 * into a level-sorted chain of menu records from the vehicle's speech database, hands them to
 * DiagnoseProcessInfoUtil as auto-diagnose steps and clears the three fields.
 */
package app.speech;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.p0_2;
import abbi.io.abbisdk.q0_2;

import app.util2.LocaleUtils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import core.ActivityStack;
import prefs.PreferenceHelper;

import app.cardata.CarIcon;
import app.cardata.CarVersion;
import app.data.db.DatabaseHelper;
import app.data.db.RecordKeyComparator;

import com.renvenix.diagnosemodule.bean.BasicAutoDiagnoseBean;
import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;
import com.renvenix.diagnosemodule.model.DravoLiaModuleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

import device.DeviceUtils;

import app.diagnose.ui.DataStreamFragment;
import app.diagnose.ui.InputWindowFragment;
import app.diagnose.ui.VehicleInfoFragment;
import app.diagnose.ui.DiagnoseDataFragment;
import app.diagnose.ui.DiagnoseMenuFragment;
import app.diagnose.ui2.CarIconFragment2;
import app.diagnose.ui.DataStreamSelectFragment;
import diagnose.ChartFragment;
import app.diagnose.ui.RepairRecordFragment;
import app.diagnose.ui.EmissionReportFragment;
import app.diagnose.ui.AdasSystemListFragment;
import app.diagnose.ui.VehicleInfoFragment3;

import app.diagnose.ui.SpecialListFragment;

import app.remote3.RemoteDiagnoseManager;

import app.function.AppFunction;
import app.function.HomeConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger2;

import app.common.FunctionCatalog;

import training.HomeVideoFragment;

import app.friend2.FriendListFragment;
import app.friend2.MessageListFragment;
import app.remote.RemoteDiagFragment;
import app.friend2.RemoteDefaultFragment;
import app.friend2.RemoteTipFragment;
import app.friend2.WebRemoteFragment;

import app.report5.ReportFragment;

import app.diagnose.ui.BatteryCheckFragment;
import app.diagnose.ui.ReportShowFragment2;
import app.diagnose.ui2.ReportShowFragment;

import speech.DialogRecognizer;
import speech.ItemSearchCallback;
import speech.SpeechHandler;

import dravolia.DiagMenuDao;
import dravolia.DiagMenuItem;
import dravolia.MenuLevelComparator;
import dravolia.SpeechCmdResult;
import dravolia.DravoLiaDbHelper;

import app.upload2.UsageReporter;
import app.util5.AppUtils;

import common.TextHelper;

import app.upload2.SpeechAnimator;
import app.common.toast.ToastUtils;

import app.cache.CacheUtils;
import tools.ClearCacheDialog;
import app.util5.PathUtils;
import app.util5.StringUtils;

import app.listeners.OtherFragment;

import voice.VoiceFlags;

/**
 * One shared instance is reached through getInstance; its public fields carry the page context
 * written by setCurrentPage and the pending command that initAutoDiagnoseData consumes.
 */
public final class SpeechCmdController {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	public static SpeechCmdController instance;
	/**
	 * Page context: dealCmdWords reaches its page-specific checks only when this, currentActivity
	 * and speechHandler are all non-null.
	 */
	public BaseFragment currentFragment;
	public Activity currentActivity;
	/**
	 * Saved together with previousController only when a RemoteDiagFragment becomes the current
	 * page; this class never reads either back.
	 */
	public BaseFragment previousFragment;
	public SpeechHandler previousController;
	/**
	 * cmdText, systemName and specialCmd are the inputs of initAutoDiagnoseData, which resets all
	 * three to "" on every exit path.
	 */
	public String cmdText;
	public String systemName;
	public String specialCmd;
	/**
	 * Handler of the current page; while it is null, the previous-page, home, model and
	 * page-specific steps are all skipped.
	 */
	public SpeechHandler speechHandler = null;
	/**
	 * When set, every command that gets past the diagnose-module check is answered by this object
	 * alone, so clear-cache and page commands are never tried.
	 */
	public DialogRecognizer apkSpeechHandler = null;
	/**
	 * Searched after the page-specific checks fail; it is dereferenced without a null check, so it
	 * must be set whenever a page context is in place.
	 */
	public ItemSearchCallback fallbackSpeechHandler = null;
	/**
	 * hasMenuCmd and hasHelpCmd are set to true by getCmdType when it returns 1 or 2; nothing in
	 * this class sets them back to false.
	 */
	public boolean hasMenuCmd = false;
	public boolean hasHelpCmd = false;

	/**
	 * Result codes built here: -1 for empty input or no page context, 0 for handled, and 1 when an
	 * action was tried but refused (share failed, confirm with nothing selected). Result 2 is
	 * returned when a menu number is out of range. Each early return stops the chain, so the order
	 * of the checks below decides which receiver wins when words appear in more than one list.
	 */
	public final SpeechCmdResult dealCmdWords(String cmdWords) {
		String cmd = cmdWords;
		Logger2.debug("lilei", "-------SpeechCmdController\u5f00\u59cb\u6267\u884c\u6307\u4ee4 dealCMDWords:", cmdWords);
		SpeechCmdResult cmdResult = new SpeechCmdResult();
		// Empty input returns -1 before any handler or dialog is consulted.
		if (DeviceUtils.isEmpty(cmdWords)) {
			cmdResult.setResult(-1);
			return cmdResult;
		}
		// Dismiss words are checked first, so they work on every page and even while a
		// diagnose-module dialog is open.
		if (exactMatchArrayList(StringTables.dismissWords, cmdWords)) {
			SpeechAnimator.getInstance().dismiss();
			cmdResult.setResult(0);
			return cmdResult;
		}
		// Previous-page and home words need a page handler; without one they fall through to the
		// later checks.
		if (this.speechHandler != null && exactMatchArrayList(StringTables.prevPageWords, cmdWords)) {
			Logger2.debug("lilei", "------3--------:", cmdWords);
			this.speechHandler.speechGotoPrepage();
			cmdResult.setResult(0);
			return cmdResult;
		}
		if (this.speechHandler != null && exactMatchArrayList(StringTables.homeWords, cmdWords)) {
			Logger2.debug("lilei", "------4--------:", cmdWords);
			this.speechHandler.speechGotoHome();
			cmdResult.setResult(0);
			return cmdResult;
		}
		// a diagnose module dialog that is showing takes the words first
		if (DravoLiaModuleUtils.getInstance().getiSpeechDiagnoseModel() != null) {
			// The module's own result code and content are copied across, and nothing after this
			// point runs.
			Logger2.info("lilei", d0_2.concat("-----\u8bca\u65ad\u8f6f\u4ef6\u5bf9\u8bdd\u6846\u8bc6\u522b----:", cmdWords));
			BaseSpeechCmdResult result = DravoLiaModuleUtils.getInstance().getiSpeechDiagnoseModel()
					.speechDiagnoseModelCmd(cmdWords);
			cmdResult.setResult(result.getResult());
			cmdResult.setContent(result.getContent());
			return cmdResult;
		}
		// The APK dialog returns its own result, which is passed back unchanged.
		if (apkSpeechHandler != null) {
			Logger2.info("lilei", d0_2.concat("-----APK\u5bf9\u8bdd\u6846\u8bc6\u522b----:", cmdWords));
			return apkSpeechHandler.clickButtonByText(cmdWords);
		}
		// Clear cache works without a page context: it takes the top activity, or failing that the
		// remote-diagnose manager's activity, and returns 0 even when neither exists and no dialog
		// is shown.
		if (exactMatchArrayList(StringTables.clearCacheWords, cmdWords)) {
			String[] cacheDirs = CacheUtils.cacheDirs;
			Activity activity = ActivityStack.getTopActivity();
			if (activity == null) {
				activity = (MainActivity) RemoteDiagnoseManager.getInstance().activity;
			}
			if (activity != null) {
				new ClearCacheDialog().show(activity, R.string.dialog_title_default, R.string.clear_cache_tip, true);
				// Usage is reported only when the dialog was actually shown.
				UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "\u6e05\u9664\u7f13\u5b58");
			}
			cmdResult.setResult(0);
			return cmdResult;
		}
		if (this.speechHandler != null) {
			// From here on the command is upper-cased; word-list matching ignores case anyway, so
			// this matters only for the text passed to handler methods.
			cmd = cmdWords.toUpperCase();
			// an empty answer means the handler has taken the command
			if (TextUtils.isEmpty(this.speechHandler.speechGotoModel(cmd))) {
				cmdResult.setResult(0);
				Logger2.info("lilei", d0_2.concat("-----speechGotoModel-\u8bc6\u522b\u6210\u529f----:", cmd));
				return cmdResult;
			}
			// A non-zero result from the string form of speechCMD is not returned; the command
			// goes on to the page-specific checks.
			SpeechCmdResult handlerResult = this.speechHandler.speechCMD(cmd);
			if (handlerResult.getResult() == 0) {
				Logger2.info("lilei", d0_2.concat("-----speechCMD--\u8bc6\u522b\u6210\u529f---:", cmd));
				return handlerResult;
			}
		}
		// The page-specific section runs only with a handler, fragment and activity in place;
		// otherwise the warning at the end is logged and -1 returned.
		if (this.speechHandler != null && currentFragment != null && currentActivity != null) {
			BaseFragment fragment = currentFragment;
			// Exit-diagnose words are honoured only inside DiagnoseActivity and not on the
			// ReportShowFragment page; the voice flag is set before the handler runs.
			if (MainActivity.speechEnabled && !(fragment instanceof ReportShowFragment)
					&& currentActivity instanceof DiagnoseActivity) {
				if (exactMatchArrayList(StringTables.exitDiagnoseWords, cmd)) {
					VoiceFlags.exitBySpeech = true;
					this.speechHandler.speechExitDiagnose();
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u9000\u51fa\u8bca\u65ad");
			}
			// Print words are likewise limited to DiagnoseActivity, but they also work on the
			// report page.
			if (MainActivity.speechEnabled && exactMatchArrayList(StringTables.printWords, cmd)
					&& currentActivity instanceof DiagnoseActivity) {
				Logger2.debug("lilei", "-----5--------:", cmd);
				this.speechHandler.speechPrintInfo();
				cmdResult.setResult(0);
				return cmdResult;
			}
			Logger2.info("lilei",
					b0_2.builderOf("\u5f00\u59cb\u89e3\u6790\u6307\u5b9a\u754c\u9762\u6307\u4ee4:")
					.append(currentFragment.getClass().getName()).toString());
			// commands that only make sense on the page being shown
			if (fragment instanceof CarIconFragment2) {
				// On this page the whole command is offered as a model name; a non-empty reply is
				// kept as the content text.
				cmd = cmd.toUpperCase();
				String content = this.speechHandler.speechGotoModel(cmd);
				if (TextUtils.isEmpty(content)) {
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent(content);
			} else if (fragment instanceof AdasSystemListFragment) {
				// Order on this page: create-report words, clear-fault-code words, a fixed phrase
				// that is refused with -1, the whole text as a system name, and finally only the
				// extracted target part. The first of these that succeeds returns.
				if (exactMatchArrayList(StringTables.createReportWords, cmd)) {
					this.speechHandler.speechCreateReport();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.clearFaultCodeWords, cmd)) {
					this.speechHandler.speechClearFaultCode();
					cmdResult.setResult(0);
					return cmdResult;
				}
				// Text containing this fixed phrase returns -1 at once, so it never reaches the
				// system lookup or the fallback search.
				if (cmd.contains("\u76f8\u5173\u914d\u4ef6")) {
					cmdResult.setResult(-1);
					return cmdResult;
				}
				cmd = cmd.toUpperCase();
				String content = this.speechHandler.speechEnterSystem(cmd);
				if (TextUtils.isEmpty(content)) {
					cmdResult.setResult(0);
					return cmdResult;
				}
				// The retry uses only group 2 of the pattern. extractCmdTarget gives "" when no
				// leading verb matched, for example text with no verb at its start, and that skips
				// the retry.
				String targetSystem = extractCmdTarget("(\u6253\u5f00\u7cfb\u7edf|\u8fdb\u5165\u7cfb\u7edf|\u9009\u62e9\u7cfb\u7edf|\u9009\u62e9|\u8fdb\u5165|\u6253\u5f00|\u9009|)([\\s\\S]*?)(\u7cfb\u7edf|\u9879|)$",
						cmd);
				Logger2.info("hanmeimei", d0_2.concat("systemName:", targetSystem));
				if (!TextUtils.isEmpty(targetSystem) && TextUtils.isEmpty(this.speechHandler.speechEnterSystem(targetSystem))) {
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent(content);
			} else if (fragment instanceof DiagnoseMenuFragment) {
				// A menu is tried three ways, each returning 0 on an empty reply: the whole text,
				// then the last run of digits, then the name pulled out by the menu pattern.
				cmd = cmd.toUpperCase();
				String content = this.speechHandler.speechGotoModel(cmd);
				if (TextUtils.isEmpty(content)) {
					cmdResult.setResult(0);
					return cmdResult;
				}
				// For example, "ITEM 12 THEN 7" yields "7"; text without ASCII digits yields ""
				// and the number attempt is skipped.
				String menuNumber = getLastNumber(cmd);
				Logger2.info("lilei", d0_2.concat("menu number:", menuNumber));
				if (!TextUtils.isEmpty(menuNumber)) {
					content = this.speechHandler.speechGotoModel(menuNumber);
					if (TextUtils.isEmpty(content)) {
						cmdResult.setResult(0);
						return cmdResult;
					}
				}
				// A reply of "-" gives result 2 with a fixed message. The reply comes from the
				// number lookup when a number was found, and otherwise from the whole-text lookup.
				if ("-".equalsIgnoreCase(content)) {
					cmdResult.setContent("\u5bf9\u4e0d\u8d77\uff0c\u6ca1\u6709\u90a3\u4e48\u591a\u9879");
					cmdResult.setResult(2);
					return cmdResult;
				}
				String menuName = extractCmdTarget("(\u9009\u62e9\u83dc\u5355|\u6253\u5f00\u83dc\u5355|\u8fdb\u5165\u83dc\u5355|\u9009\u62e9|\u8fdb\u5165|\u6253\u5f00|\u83dc\u5355|\u9009|\u7b2c)([\\s\\S]*?)(\u83dc\u5355|\u9879|)$",
						cmd);
				Logger2.info("lilei", d0_2.concat("menuName:", menuName));
				if (!TextUtils.isEmpty(menuName) && TextUtils.isEmpty(this.speechHandler.speechGotoModel(menuName))) {
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent(content);
			} else if (fragment instanceof ReportShowFragment) {
				// Save words always return 0; share words return 1 with a toast when
				// speechShareReport reports failure.
				if (exactMatchArrayList(StringTables.saveReportWords, cmd)) {
					this.speechHandler.speechSaveReport();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.shareReportWords, cmd)) {
					if (!this.speechHandler.speechShareReport()) {
						ToastUtils.show(this.currentActivity, this.currentActivity.getString(R.string.speech_share_report_err));
						cmdResult.setResult(1);
						return cmdResult;
					}
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u5206\u4eab,\n\u4fdd\u5b58\u62a5\u544a");
			} else if (fragment instanceof ChartFragment) {
				// no page commands here
			} else if (fragment instanceof DataStreamFragment) {
				// Six word lists are checked in turn, and the first list that contains the command
				// picks the handler action.
				if (exactMatchArrayList(StringTables.createReportWords, cmd)) {
					this.speechHandler.speechCreateReport();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.graphicWords, cmd)) {
					this.speechHandler.speechGraphic();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.recordWords, cmd)) {
					this.speechHandler.speechRecord();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.helpWords, cmd)) {
					this.speechHandler.speechHelp();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.valueWords, cmd)) {
					this.speechHandler.speechValue();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.combinationWords, cmd)) {
					this.speechHandler.speechCombination();
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u67e5\u770b\u62a5\u544a,\n\u56fe\u5f62");
			} else if (fragment instanceof VehicleInfoFragment) {
				// AI-diagnose and repair-report words each map to their own handler action;
				// anything else keeps only the content text.
				if (exactMatchArrayList(StringTables.aiDiagnoseWords, cmd)) {
					this.speechHandler.speechGotoAiDiagnose();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.repairReportWords, cmd)) {
					this.speechHandler.speechGotoRepairReport();
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u5f00\u59cb\u8bca\u65ad,\n\u7ef4\u4fee\u8bb0\u5f55\n");
			} else if (fragment instanceof CarIconFragmentForAll) {
				// The target is passed on only when one of the verbs appears somewhere in the
				// text, since this pattern has no empty verb alternative. The handler's result is
				// returned directly, which skips the fallback search.
				String softName = extractCmdTarget("(\u9009\u62e9|\u5f00\u59cb\u8bca\u65ad|\u8fdb\u5165|\u6253\u5f00)([\\s\\S]*)",
						cmd);
				Logger2.info("hanmeimei", d0_2.concat("softName:", softName));
				if (!TextUtils.isEmpty(softName)) {
					return this.speechHandler.speechGotoTraditionDiagnose(softName);
				}
				cmdResult.setContent("\u8fdb\u5165DEMO,\n\u6253\u5f00\u5b9d\u9a6c\n");
			} else if (fragment instanceof BatteryCheckFragment) {
				// Same extraction and hand-off as on the car icon page, with a different content
				// text when no verb is found.
				String softName = extractCmdTarget("(\u9009\u62e9|\u5f00\u59cb\u8bca\u65ad|\u8fdb\u5165|\u6253\u5f00)([\\s\\S]*)",
						cmd);
				Logger2.info("hanmeimei", d0_2.concat("softName:", softName));
				if (!TextUtils.isEmpty(softName)) {
					return this.speechHandler.speechGotoTraditionDiagnose(softName);
				}
				cmdResult.setContent("\u8fdb\u5165\u7535\u6c60\u5339\u914d");
			} else if (fragment instanceof EmissionReportFragment) {
				// Create-report words are the only page command here.
				if (exactMatchArrayList(StringTables.createReportWords, cmd)) {
					this.speechHandler.speechCreateReport();
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u6253\u5f00\u62a5\u544a\n");
			} else if (fragment instanceof DataStreamSelectFragment) {
				// Select-all and unselect words always succeed. Confirm words return 1 with a
				// toast when speechComfirm reports false.
				if (exactMatchArrayList(StringTables.selectAllWords, cmd)) {
					this.speechHandler.speechSelectAll();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.unselectWords, cmd)) {
					this.speechHandler.speechUnSelect();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.confirmWords, cmd)) {
					if (!this.speechHandler.speechComfirm()) {
						ToastUtils.show(this.currentActivity, this.currentActivity.getString(R.string.toast_need_one_item));
						cmdResult.setResult(1);
						return cmdResult;
					}
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u786e\u5b9a");
			} else if (fragment instanceof ReportShowFragment2) {
				// no page commands here
			} else if (fragment instanceof ReportFragment) {
				// Each word list maps to a fixed index 0 to 9 of the handler's speechCMD(int),
				// whose result is returned unchanged. The indices are a positional contract with
				// the page's handler, so changing a number changes the action.
				if (exactMatchArrayList(StringTables.localReportWords, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.remoteReportWords, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				if (exactMatchArrayList(StringTables.reportListCmd2Words, cmd)) {
					return this.speechHandler.speechCMD(2);
				}
				if (exactMatchArrayList(StringTables.selectAllWords, cmd)) {
					return this.speechHandler.speechCMD(3);
				}
				if (exactMatchArrayList(StringTables.unselectWords, cmd)) {
					return this.speechHandler.speechCMD(4);
				}
				if (exactMatchArrayList(StringTables.shareReportWords, cmd)) {
					return this.speechHandler.speechCMD(5);
				}
				if (exactMatchArrayList(StringTables.reportListCmd6Words, cmd)) {
					return this.speechHandler.speechCMD(6);
				}
				if (exactMatchArrayList(StringTables.reportListCmd7Words, cmd)) {
					return this.speechHandler.speechCMD(7);
				}
				if (exactMatchArrayList(StringTables.softUpgradeWords, cmd)) {
					return this.speechHandler.speechCMD(8);
				}
				if (exactMatchArrayList(StringTables.reportListCmd9Words, cmd)) {
					return this.speechHandler.speechCMD(9);
				}
				cmdResult.setContent("\u672c\u5730\u62a5\u544a,\n\u8fdc\u7a0b\u62a5\u544a");
			} else if (fragment instanceof VehicleInfoFragment3) {
				// Indices 0 to 3 follow the same positional contract as on the report list page.
				if (exactMatchArrayList(StringTables.vinCorrectWords, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.smartCorrectWords, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				if (exactMatchArrayList(StringTables.aiDiagnoseWords, cmd)) {
					return this.speechHandler.speechCMD(2);
				}
				if (exactMatchArrayList(StringTables.repairReportWords, cmd)) {
					return this.speechHandler.speechCMD(3);
				}
				cmdResult.setContent("\u8f66\u67b6\u53f7\u6b63\u786e,\n\u667a\u80fd\u7ea0\u9519,\n\u5f00\u59cb\u8bca\u65ad,\n");
			} else if (fragment instanceof RepairRecordFragment) {
				// Quick-enter words open page 0; other text is read as an ordinal through
				// getCmdIndex.
				if (exactMatchArrayList(StringTables.aiDiagnoseWords, cmd)) {
					this.speechHandler.speechGotoAiDiagnose();
					cmdResult.setResult(0);
					return cmdResult;
				}
				if (exactMatchArrayList(StringTables.quickEnterWords, cmd)) {
					this.speechHandler.speechViewPageByNum(0);
					cmdResult.setResult(0);
					return cmdResult;
				}
				// getCmdIndex counts from 1, so a spoken 3 becomes page index 2. Its -1 for no
				// match becomes -2 and is skipped by the check below.
				int pageIndex = getCmdIndex(cmd) - 1;
				if (pageIndex >= 0 && this.speechHandler.speechViewPageByNum(pageIndex)) {
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u5feb\u901f\u8fdb\u5165,\n\u67e5\u770b\u7ef4\u4fee\u8bb0\u5f55,\n");
			} else if (fragment instanceof UpgradeFragment) {
				// The extracted name is only logged; the full upper-cased command is what
				// speechDownLoadSoft receives.
				String softName = extractCmdTarget("(\u4e0b\u8f7d|\u66f4\u65b0|\u5347\u7ea7|)([\\s\\S]*)", cmd);
				Logger2.info("lilei",
						d0_2.concat("UpgradeFragmentForPro softName:",
						TextUtils.isEmpty(softName) ? cmd : softName));
				if (this.speechHandler.speechDownLoadSoft(cmd)) {
					Logger2.info("lilei", "speechDownLoadSoft \u8bc6\u522b\u6210\u529f:");
					cmdResult.setResult(0);
					return cmdResult;
				}
				cmdResult.setContent("\u5347\u7ea7\u6cd5\u62c9\u5229\n");
			} else if (fragment instanceof SpecialListFragment) {
				String content;
				// Only first-item words are handled, as item "1"; any other text leaves an empty
				// content.
				if (exactMatchArrayList(StringTables.firstItemWords, cmd)) {
					content = this.speechHandler.speechGotoModel("1");
					if (TextUtils.isEmpty(content)) {
						cmdResult.setResult(0);
						return cmdResult;
					}
				} else {
					content = "";
				}
				cmdResult.setContent(content);
			} else if (fragment instanceof MessageListFragment) {
				// The two word lists map to indices 0 and 1 of speechCMD(int).
				if (exactMatchArrayList(StringTables.viewMessageWords, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.remoteDiagnoseWords, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				cmdResult.setContent("\u67e5\u770b\u6d88\u606f,\n\u8fdc\u7a0b\u8bca\u65ad,\n");
			} else if (fragment instanceof FriendListFragment) {
				// Friend-list words give index 0 and remote-diagnose words give index 1.
				if (exactMatchArrayList(StringTables.friendListWords, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.remoteDiagnoseWords, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				cmdResult.setContent("\u597d\u53cb\u5217\u8868,\n\u8fdc\u7a0b\u8bca\u65ad,\n");
			} else if (fragment instanceof WebRemoteFragment) {
				// Four word lists give indices 0 to 3; the friend-list and view-message lists
				// appear here too, but in a different order than on the message and friend pages.
				if (exactMatchArrayList(StringTables.friendListWords, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.viewMessageWords, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				if (exactMatchArrayList(StringTables.remoteSwitchCmd2Words, cmd)) {
					return this.speechHandler.speechCMD(2);
				}
				if (exactMatchArrayList(StringTables.remoteSwitchCmd3Words, cmd)) {
					return this.speechHandler.speechCMD(3);
				}
				cmdResult.setContent("\u6253\u5f00\u8fdc\u7a0b\u5f00\u5173\n");
			} else if (fragment instanceof RemoteDiagFragment) {
				// Five remote-diagnose word lists give indices 0 to 4.
				if (exactMatchArrayList(StringTables.remoteDiagnoseCmd0Words, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.remoteDiagnoseCmd1Words, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				if (exactMatchArrayList(StringTables.remoteDiagnoseCmd2Words, cmd)) {
					return this.speechHandler.speechCMD(2);
				}
				if (exactMatchArrayList(StringTables.remoteDiagnoseCmd3Words, cmd)) {
					return this.speechHandler.speechCMD(3);
				}
				if (exactMatchArrayList(StringTables.remoteDiagnoseCmd4Words, cmd)) {
					return this.speechHandler.speechCMD(4);
				}
				cmdResult.setContent("\u8fdc\u7a0b\u8bca\u65ad,\n\u62cd\u7167,\n");
			} else if (fragment instanceof OtherFragment) {
				// Three training-video word lists give indices 0 to 2.
				if (exactMatchArrayList(StringTables.trainingVideoCmd0Words, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.trainingVideoCmd1Words, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				if (exactMatchArrayList(StringTables.trainingVideoCmd2Words, cmd)) {
					return this.speechHandler.speechCMD(2);
				}
				cmdResult.setContent("\u57f9\u8bad\u89c6\u9891\n");
			} else if (fragment instanceof HomeVideoFragment) {
				// Register words give index 0 and soft-upgrade words give index 1.
				if (exactMatchArrayList(StringTables.registerWords, cmd)) {
					return this.speechHandler.speechCMD(0);
				}
				if (exactMatchArrayList(StringTables.softUpgradeWords, cmd)) {
					return this.speechHandler.speechCMD(1);
				}
				cmdResult.setContent("\u6ce8\u518c\u548c\u5347\u7ea7");
			}
			// Every page that reaches this point, including pages with no branch above, ends with
			// this search. The object returned from this section is searchResult.
			SpeechCmdResult searchResult = fallbackSpeechHandler.search(cmd);
			// The home catalog is tried only when the search failed and the text is not a pure
			// digit string shorter than 3 characters. For example, "12" is skipped, while "123"
			// and "A1" are looked up.
			if (searchResult.getResult() != 0 && (!TextUtils.isDigitsOnly(cmd) || cmd.length() >= 3)) {
				// look the words up among the functions configured for the home page
				FunctionCatalog.FunctionNavigator homeHelper = FunctionCatalog.navigator;
				BaseActivity baseActivity = (BaseActivity) this.currentActivity;
				boolean handled;
				// The home layout JSON is stored per language under the language id followed by
				// OPERATE_HOME; when it is empty, handled stays false.
				String homeJson = PreferenceHelper.getInstance(GDApplication.appContext)
						.getString(LocaleUtils.getLanId() + "OPERATE_HOME", "");
				if (!StringUtils.isEmpty(homeJson)) {
					HomeConfig homeBean = c0_2.fromJson(homeJson, HomeConfig.class);
					List<AppFunction> functionList = homeBean.getAppFunctionList();
					// A missing function list counts as zero entries, so the loop ends at once
					// with handled false.
					Integer functionCount = functionList != null ? functionList.size() : null;
					int count = functionCount != null ? functionCount : 0;
					boolean foundBefore = false;
					int index = 0;
					// Walks the top-level functions in order. A top-level match opens the function
					// directly with openAppFunctions and ends the loop.
					while (true) {
						if (index >= count) {
							handled = foundBefore;
							break;
						}
						List<AppFunction> functions = homeBean.getAppFunctionList();
						AppFunction function = functions != null ? functions.get(index) : null;
						String functionName = function != null ? function.getFunctionName() : null;
						if (kotlin.text.StringsKt.equals(homeHelper.normalizeCode(functionName), homeHelper.normalizeCode(cmd), false)) {
							homeHelper.openAppFunctions(baseActivity, function);
							handled = true;
							break;
						}
						boolean found = false;
						// a group of type 5 and style 3 opens its children through the group
						if (function != null && function.getFunctionType() == 5 && function.getFunctionStyle() == 3
								&& function.getAppFunctions() != null) {
							// Children of such a group are opened with openFunction, which also
							// receives the group itself.
							List<AppFunction> subFunctions = function.getAppFunctions();
							int subCount = subFunctions.size();
							for (int subIndex = 0; subIndex < subCount; subIndex++) {
								AppFunction subFunction = subFunctions.get(subIndex);
								String subName = subFunction != null ? subFunction.getFunctionName() : null;
								if (kotlin.text.StringsKt.equals(homeHelper.normalizeCode(subName), homeHelper.normalizeCode(cmd), false)) {
									homeHelper.openFunction(function, subFunction, baseActivity);
									found = true;
									break;
								}
							}
						}
						// A match made by the nested search further down is carried to the next
						// item in foundBefore and is reported here. For the last item it is
						// reported through handled = foundBefore when the loop ends.
						if (found || foundBefore) {
							handled = true;
							break;
						}
						// Second search, over the children of any function. A matching child is
						// opened directly. The leaves of a child that is itself a type 5, style 3
						// group are opened through that child; the leaves of any other child are
						// opened directly.
						if (function != null && function.getAppFunctions() != null) {
							List<AppFunction> subFunctions = function.getAppFunctions();
							int subCount = subFunctions.size();
							for (int subIndex = 0; subIndex < subCount && !found; subIndex++) {
								AppFunction subFunction = subFunctions.get(subIndex);
								String subName = subFunction != null ? subFunction.getFunctionName() : null;
								if (kotlin.text.StringsKt.equals(homeHelper.normalizeCode(subName), homeHelper.normalizeCode(cmd), false)) {
									homeHelper.openAppFunctions(baseActivity, subFunction);
									found = true;
									break;
								}
								// Leaves of a nested group are opened with openFunction, which
								// receives the child group as their parent.
								if (subFunction != null && subFunction.getFunctionType() == 5
										&& subFunction.getFunctionStyle() == 3 && subFunction.getAppFunctions() != null) {
									List<AppFunction> leafFunctions = subFunction.getAppFunctions();
									int leafCount = leafFunctions.size();
									for (int leafIndex = 0; leafIndex < leafCount; leafIndex++) {
										AppFunction leafFunction = leafFunctions.get(leafIndex);
										String leafName = leafFunction != null ? leafFunction.getFunctionName() : null;
										if (kotlin.text.StringsKt.equals(homeHelper.normalizeCode(leafName), homeHelper.normalizeCode(cmd), false)) {
											homeHelper.openFunction(subFunction, leafFunction, baseActivity);
											found = true;
											break;
										}
									}
								}
								if (found) {
									break;
								}
								if (subFunction != null && subFunction.getAppFunctions() != null) {
									List<AppFunction> leafFunctions = subFunction.getAppFunctions();
									int leafCount = leafFunctions.size();
									for (int leafIndex = 0; leafIndex < leafCount; leafIndex++) {
										AppFunction leafFunction = leafFunctions.get(leafIndex);
										String leafName = leafFunction != null ? leafFunction.getFunctionName() : null;
										if (kotlin.text.StringsKt.equals(homeHelper.normalizeCode(leafName), homeHelper.normalizeCode(cmd), false)) {
											homeHelper.openAppFunctions(baseActivity, leafFunction);
											found = true;
											break;
										}
									}
								}
							}
						}
						// Remembers whether this item's nested search opened something; see the
						// check at the top of the loop.
						foundBefore = found;
						index++;
					}
				} else {
					handled = false;
				}
				// Only a catalog hit changes the search result to 0; otherwise the search's own
				// code is returned.
				if (handled) {
					Logger2.info("lilei", d0_2.concat("dealActivityCMDWords-text:", cmd));
					searchResult.setResult(0);
				}
			}
			Logger2.info("lilei", b0_2.builderOf("\u8bc6\u522b\u5b8c\u6bd5:").append(searchResult.getResult()).toString());
			return searchResult;
		}
		// Reached when the handler, fragment or activity is missing.
		Logger2.warn("lilei", "-------cmdListener baseFragment currentActivity  null:");
		cmdResult.setResult(-1);
		return cmdResult;
	}

	/**
	 * Text is accepted only when, after the filler words are removed, it equals a list entry
	 * ignoring case; containing a list entry is not enough. Filler removal is case-sensitive even
	 * though the comparison is not. An empty list gives false.
	 */
	public final boolean exactMatchArrayList(ArrayList<String> words, String text) {
		// For example, with a filler "please", the text "homeplease" becomes "home", which then
		// matches an entry "HOME".
		for (String filler : StringTables.fillerWords) {
			text = text.replace(filler, "");
		}
		for (String word : words) {
			if (word.equalsIgnoreCase(text)) {
				Logger2.info("lilei", d0_2.concat("exactMatchArrayList:", word));
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the ordinal found between one of three fixed prefixes (group 1) and one of three
	 * suffix characters, parsed by ChineseNumberParser and cast to int, or -1 when the pattern is
	 * not found. Group 2 is greedy, so it runs up to the last suffix character in the text.
	 */
	public final int getCmdIndex(String text) {
		Matcher matcher = Pattern.compile("[\u6211\u60f3\u770b|\u6211\u60f3\u8981|\u6211\u8981\u770b|\u6253\u5f00|\u6267\u884c|\u542f\u52a8|\u6211\u8981|]?(\u67e5\u770b\u7b2c|\u8fdb\u5165\u7b2c|\u6253\u5f00\u7b2c)([\\s\\S]*)(\u6761|\u9879|\u4efd)")
				.matcher(text);
		if (matcher.find()) {
			Logger2.info("lilei", b0_2.builderOf("\u7b2c1\u4e2a\u5339\u914d\u503cindex:").append(matcher.group(1)).toString());
			Logger2.info("lilei", b0_2.builderOf("\u7b2c2\u4e2a\u5339\u914d\u503cindex:").append(matcher.group(2)).toString());
			if (!TextUtils.isEmpty(matcher.group(1))) {
				StringBuilder builder = b0_2.builderOf("\u7b2c2\u4e2a\u5339\u914d\u503cindex:");
				// The parser is created lazily as a shared instance, and the check is repeated
				// before each of its two uses.
				if (ChineseNumberParser.instance == null) {
					ChineseNumberParser.instance = new ChineseNumberParser();
				}
				Logger2.info("lilei", builder.append((int) ChineseNumberParser.instance.parseNumber(matcher.group(2))).toString());
				if (ChineseNumberParser.instance == null) {
					ChineseNumberParser.instance = new ChineseNumberParser();
				}
				// The logged value and the returned value come from two separate parses of the
				// same group.
				return (int) ChineseNumberParser.instance.parseNumber(matcher.group(2));
			}
		}
		Logger2.warn("lilei",
				q0_2.concat("getCMDIndex:",
				"(\u67e5\u770b\u7b2c|\u8fdb\u5165\u7b2c|\u6253\u5f00\u7b2c)([\\s\\S]*)(\u6761|\u9879|\u4efd)",
				" \u672a\u5339\u914d:", text));
		// -1 tells callers that no ordinal was present; RepairRecordFragment's page lookup then
		// skips its own page check.
		return -1;
	}

	// returns the upper-cased second group of the pattern, or "" when nothing matches
	public final String extractCmdTarget(String pattern, String text) {
		// The optional leading non-capturing group is placed in front of every caller's pattern, so
		// the verb group is always group 1 and the target is always group 2.
		Matcher matcher = Pattern.compile("(?:\u6211\u60f3\u770b|\u6211\u60f3\u8981|\u6211\u8981\u770b|\u6253\u5f00|\u6267\u884c|\u542f\u52a8|\u6211\u8981|)?"
				+ pattern).matcher(text);
		// A target is returned only when group 1, the caller's verb group, matched some text. With
		// a pattern whose verb group ends in an empty alternative, the match at position 0
		// succeeds with an empty verb whenever no verb starts the text, so the result is "". A
		// verb-only command such as the verb followed by nothing returns "".
		if (matcher.find() && !TextUtils.isEmpty(matcher.group(1))) {
			return matcher.group(2).toUpperCase();
		}
		Logger2.warn("lilei", q0_2.concat("getCMDIndex:", pattern, " \u672a\u5339\u914d:", text));
		return "";
	}

	/**
	 * Builds the auto-diagnose step list for the pending command. The data source is the speech
	 * database in the vehicle library of softPackageId, for the device serial number stored in
	 * preferences. Nothing is written to DiagnoseProcessInfoUtil unless the collected chain
	 * contains the record with mark "1".
	 */
	public final void initAutoDiagnoseData(Context context, String softPackageId) {
		String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
		String rootDir = PathUtils.rootDir;
		CarIcon carInfo = DatabaseHelper.getInstance(context).getCarIcon(serialNo, softPackageId);
		List<CarVersion> versionRecords = DatabaseHelper.getInstance(context).getCarVersions(serialNo, softPackageId);
		String vehicleLibPath;
		// A library path is built only when version records exist and the car is marked
		// downloaded; otherwise "" is handed to SpeechDatabaseContext.
		if (versionRecords != null && versionRecords.size() > 0 && carInfo != null && carInfo.isDownload) {
			ArrayList versions = new ArrayList(versionRecords);
			// The version taken is the first one in RecordKeyComparator order (the highest).
			Collections.sort(versions, new RecordKeyComparator());
			// Example: vehiclePath "/data/car" and version "V10.20" give "/data/car/V10.20/" with
			// the platform separator.
			String version = ((CarVersion) versions.get(0)).versionNo;
			vehicleLibPath = carInfo.vehiclePath + File.separator + version + File.separator;
		} else {
			vehicleLibPath = "";
		}
		Logger2.info("hanmeimei", d0_2.concat("getVehicleLibPath:", vehicleLibPath));
		// DiagMenuDao is a lazily created shared instance; its dbHelper is replaced on every call,
		// so queries read the library chosen above.
		if (DiagMenuDao.instance == null) {
			DiagMenuDao.instance = new DiagMenuDao();
		}
		DiagMenuDao menuDao = DiagMenuDao.instance;
		// Local copies are taken because the fields are cleared before returning.
		String cmd = cmdText;
		String system = this.systemName;
		String special = this.specialCmd;
		menuDao.dbHelper = new DravoLiaDbHelper(new SpeechDatabaseContext(context, vehicleLibPath));
		Logger2.info("lilei",
				j0_2.builderOf("------------start-------------------\u6307\u4ee4\uff1a", cmd,
				" \u7cfb\u7edf\u7edf\u4e00\u540d\u79f0\uff1a", system, " special_cmd:").append(special).toString());
		// The shared item list is emptied, so items from the previous call do not carry over.
		menuDao.menuItems.clear();
		boolean noCmd = TextHelper.isEmpty(cmd);
		// With only a system name, the item is looked up by COMMON_TEXT. If it is not found, the
		// fields are cleared and the method returns without touching the auto-diagnose data.
		if (noCmd && !TextHelper.isEmpty(system)) {
			Logger2.warn("lilei", d0_2.concat("\u53ea\u5339\u914d\u7cfb\u7edf\u540d\u79f0\uff1a", system));
			DiagMenuItem systemItem = menuDao.queryBy("COMMON_TEXT", system);
			if (systemItem == null) {
				Logger2.warn("lilei",
						"--\u53ea\u6709\u7cfb\u7edf\u540d\u79f0 \u67e5\u627e\u901a\u7528\u540d\u79f0\u5931\u8d25-");
				cmdText = "";
				this.systemName = "";
				this.specialCmd = "";
				return;
			}
			menuDao.menuItems.add(systemItem);
			Logger2.info("lilei",
					b0_2.builderOf("--\u53ea\u5339\u914d\u7cfb\u7edf\u540d\u79f0 \u67e5\u627e\u540d\u79f0\u6210\u529f-:")
					.append(systemItem.speechText).toString());
			// Level 1 needs no parent; for deeper items, collectMenuChain is given the parent
			// mark.
			if (systemItem.menuLevel != 1) {
				menuDao.collectMenuChain(systemItem.parentMark);
			}
		} else if (!TextHelper.isEmpty(cmd)) {
			// With command text, the function item is looked up by SPEECH_TEXT; a miss clears the
			// fields and returns.
			DiagMenuItem functionItem = menuDao.queryBy("SPEECH_TEXT", cmd);
			if (functionItem == null) {
				Logger2.warn("lilei", d0_2.concat("--function\u529f\u80fd\u540d\u79f0\u67e5\u627e--Failed :", cmd));
				cmdText = "";
				this.systemName = "";
				this.specialCmd = "";
				return;
			}
			Logger2.info("lilei",
					b0_2.builderOf("--function\u529f\u80fd\u540d\u79f0\u67e5\u627e--OK--:").append(functionItem.speechText).toString());
			menuDao.menuItems.add(functionItem);
			// A deeper function with no system name gets its chain from its own parent mark. With
			// a system name, the system record is found by COMMON_TEXT first, and its speech text
			// then selects the matching system row.
			if (functionItem.menuLevel != 1) {
				if (TextHelper.isEmpty(system)) {
					menuDao.collectMenuChain(functionItem.parentMark);
				} else {
					DiagMenuItem commonItem = menuDao.queryBy("COMMON_TEXT", system);
					if (commonItem != null) {
						Logger2.info("lilei",
								i0_2.builderOf("-\u901a\u7528\u540d\u79f0:", system,
								" \u67e5\u627e\u5bf9\u5e94\u7684\u6570\u636e\u540d\u79f0OK:").append(commonItem.speechText)
								.toString());
						String subMarks = functionItem.parentMark;
						String commonSpeechText = commonItem.speechText;
						ArrayList<DiagMenuItem> candidates = new ArrayList<>();
						// The % wrapping turns the LIKE into a substring search, and the value is
						// bound through the ? placeholder rather than joined into the SQL.
						String likeText = "%" + commonSpeechText + "%";
						SQLiteDatabase database = null;
						Cursor cursor = null;
						// A query failure is logged and leaves candidates as read so far; the
						// cursor and database are closed in finally either way.
						try {
							database = menuDao.dbHelper.getWritableDatabase();
							cursor = database.rawQuery("select * from AI_DEMO_INFO where SPEECH_TEXT like ? ",
									new String[]{likeText});
							while (cursor.moveToNext()) {
								DiagMenuItem candidate = new DiagMenuItem();
								candidate.mark = cursor.getString(cursor.getColumnIndex("MARK"));
								candidate.parentMark = cursor.getString(cursor.getColumnIndex("SUB_MARK"));
								// MENU_LEVL is the column name as used in this table; SUB_MARK is
								// stored in parentMark.
								candidate.menuLevel = cursor.getInt(cursor.getColumnIndex("MENU_LEVL"));
								candidate.menuType = cursor.getString(cursor.getColumnIndex("MENU_TYPE"));
								candidate.viewId = cursor.getString(cursor.getColumnIndex("VIEW_ID"));
								candidate.subViewId = cursor.getString(cursor.getColumnIndex("SUB_VIEW_ID"));
								candidate.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
								candidate.sameItem = cursor.getString(cursor.getColumnIndex("SAME_ITEM"));
								candidate.textId = cursor.getString(cursor.getColumnIndex("TEXT_ID"));
								candidate.speechText = cursor.getString(cursor.getColumnIndex("SPEECH_TEXT"));
								candidate.commonText = cursor.getString(cursor.getColumnIndex("COMMON_TEXT"));
								candidates.add(candidate);
							}
						} catch (Exception e) {
							Logger2.warn("hanmeimei", "db\u67e5\u8be2\u5931\u8d25\uff1a" + e);
							e.printStackTrace();
						} finally {
							if (cursor != null) {
								cursor.close();
							}
							menuDao.closeDb(database);
						}
						// the first candidate listed under the function's sub marks
						DiagMenuItem matchedItem = null;
						if (candidates.size() > 0) {
							// parentMark is read as a comma-separated list of exact marks. For
							// example, "12,15,20" accepts the candidate mark "15" but not "1".
							List<String> marks = Arrays.asList(subMarks.split(","));
							for (DiagMenuItem candidate : candidates) {
								if (marks.contains(candidate.mark)) {
									matchedItem = candidate;
									break;
								}
							}
						}
						if (matchedItem != null) {
							menuDao.menuItems.add(matchedItem);
							Logger2.info("lilei",
									b0_2.builderOf("\u4e0efunction\u529f\u80fd\u540d\u79f0\u5bf9\u5e94\u7684\u7cfb\u7edf\u540d\u79f0 \u67e5\u627eOK \u529f\u80fd:")
									.append(functionItem.speechText).append(" \u5bf9\u5e94\u7684\u6570\u636e\u5e93:")
									.append(matchedItem.speechText).toString());
							// The matched system row supplies the parent chain; with no match the
							// function item stays in the list without a system chain.
							menuDao.collectMenuChain(matchedItem.parentMark);
						} else {
							Logger2.warn("lilei",
									"\u4e0efunction\u529f\u80fd\u540d\u79f0\u5bf9\u5e94\u7684\u7cfb\u7edf\u540d\u79f0 \u67e5\u627e\u5931\u8d25: Failed");
						}
					} else {
						Logger2.warn("lilei",
								d0_2.concat("--2-\u7cbe\u786e\u67e5\u627e\u7cfb\u7edf\u540d\u79f0\u5931\u8d25 \u7edf\u79f0---\uff1a COMMON_TEXT=",
								system));
					}
				}
			}
		}
		// Items are ordered by MenuLevelComparator before the success check and before the last
		// item is taken below.
		Collections.sort(menuDao.menuItems, new MenuLevelComparator());
		boolean isSuccess = false;
		for (DiagMenuItem item : menuDao.menuItems) {
			// The chain counts as complete only when it includes the record whose mark is "1".
			if (item.mark.equals("1")) {
				isSuccess = true;
				break;
			}
		}
		Logger2.warn("lilei",
				c0_2.concat("------------\u667a\u80fd\u8bed\u97f3DB\u8bc6\u522b\u7ed3\u679c-------------------isSuccess:",
				isSuccess));
		if (isSuccess) {
			// Earlier auto-diagnose data is cleared first, so the list holds only this chain.
			DiagnoseProcessInfoUtil.getInstance().clearAutoDiagData();
			// For one fixed special phrase, compared ignoring case, an extra step is appended. It
			// copies the last item in sorted order, is one level deeper, has subViewId "04" and
			// type 1, and uses the special text as both speech and common text.
			if (!TextHelper.isEmpty(special) && special.equalsIgnoreCase("\u5168\u8f66\u68c0\u6d4b\u62a5\u544a")) {
				// Safe from an empty list here, because isSuccess means at least one item exists.
				DiagMenuItem lastItem = menuDao.menuItems.get(menuDao.menuItems.size() - 1);
				DiagMenuItem reportItem = new DiagMenuItem();
				reportItem.mark = lastItem.mark;
				reportItem.textId = lastItem.textId;
				reportItem.sameItem = lastItem.sameItem;
				reportItem.menuType = lastItem.menuType;
				reportItem.menuLevel = lastItem.menuLevel;
				reportItem.parentMark = lastItem.parentMark;
				reportItem.viewId = lastItem.viewId;
				// subItems is the same list object as the last item's, not a copy.
				reportItem.subItems = lastItem.subItems;
				reportItem.speechText = special;
				reportItem.commonText = special;
				reportItem.menuLevel = lastItem.menuLevel + 1;
				reportItem.subViewId = "04";
				reportItem.type = 1;
				Logger2.info("lilei", b0_2.builderOf("---\u5168\u8f66\u68c0\u6d4b\u62a5\u544a---:").append(lastItem.commonText).toString());
				menuDao.menuItems.add(reportItem);
			}
			// Each item, including the appended one, becomes one BasicAutoDiagnoseBean in list
			// order.
			for (DiagMenuItem item : menuDao.menuItems) {
				// A SAME_ITEM of "0" means no same-type group; any other value loads every row
				// sharing it, apart from the item's own mark.
				if (!"0".equals(item.sameItem)) {
					Logger2.warn("lilei", b0_2.builderOf("------------\u5f00\u59cb\u67e5\u627e\u540c\u7c7b\u9879\uff0c\u5e8f\u53f7:")
							.append(item.sameItem).toString());
					String sameItem = item.sameItem;
					String mark = item.mark;
					ArrayList<DiagMenuItem> sameItems = new ArrayList<>();
					SQLiteDatabase database = null;
					Cursor cursor = null;
					try {
						database = menuDao.dbHelper.getWritableDatabase();
						cursor = database.rawQuery(new StringBuilder()
								.append("select * from AI_DEMO_INFO where ")
								.append("SAME_ITEM").append("=?").toString(),
								new String[]{sameItem});
						while (cursor.moveToNext()) {
							DiagMenuItem sameTypeItem = new DiagMenuItem();
							// The item's own row is skipped, so it never lists itself as a
							// same-type alternative.
							if (mark.equals(cursor.getString(cursor.getColumnIndex("MARK")))) {
								continue;
							}
							sameTypeItem.mark = cursor.getString(cursor.getColumnIndex("MARK"));
							sameTypeItem.parentMark = cursor.getString(cursor.getColumnIndex("SUB_MARK"));
							sameTypeItem.menuLevel = cursor.getInt(cursor.getColumnIndex("MENU_LEVL"));
							sameTypeItem.menuType = cursor.getString(cursor.getColumnIndex("MENU_TYPE"));
							sameTypeItem.viewId = cursor.getString(cursor.getColumnIndex("VIEW_ID"));
							sameTypeItem.subViewId = cursor.getString(cursor.getColumnIndex("SUB_VIEW_ID"));
							sameTypeItem.type = cursor.getInt(cursor.getColumnIndex("TYPE"));
							sameTypeItem.sameItem = cursor.getString(cursor.getColumnIndex("SAME_ITEM"));
							sameTypeItem.textId = cursor.getString(cursor.getColumnIndex("TEXT_ID"));
							sameTypeItem.speechText = cursor.getString(cursor.getColumnIndex("SPEECH_TEXT"));
							sameTypeItem.commonText = cursor.getString(cursor.getColumnIndex("COMMON_TEXT"));
							sameItems.add(sameTypeItem);
						}
					} catch (Exception e) {
						Logger2.warn("hanmeimei", "db\u67e5\u8be2\u5931\u8d25\uff1a" + e);
						e.printStackTrace();
					} finally {
						if (cursor != null) {
							cursor.close();
						}
						menuDao.closeDb(database);
					}
					if (sameItems.size() > 0) {
						Logger2.warn("lilei",
								p0_2.appendSizeToString(sameItems,
								b0_2.builderOf("------------\u67e5\u627e\u5230\u540c\u7c7b\u9879\u4e2a\u6570:")));
						for (DiagMenuItem sameTypeItem : sameItems) {
							Logger2.warn("lilei",
									b0_2.builderOf("------------\u540c\u7c7b\u9879\u662f:").append(sameTypeItem.speechText).toString());
						}
						// subItems is replaced only when rows were found; otherwise the item keeps
						// the list it already had.
						item.subItems = sameItems;
					}
				}
				Logger2.info("lilei",
						b0_2.builderOf("---\u5f00\u59cb\u7ed9\u8bca\u65ad\u8bbe\u7f6e\u8bed\u97f3-item---:").append(item.speechText)
						.append(" \u83dc\u5355\u7ea7\u522b\uff1a").append(item.menuLevel).append(" \u754c\u9762ID\uff1a")
						.append(item.viewId).toString());
				// For view id 3000_115 with type 1, one of two fixed common texts replaces the
				// speech text that the bean carries.
				if (item.viewId.equalsIgnoreCase("3000_115") && item.type == 1 && ("\u5feb\u901f\u6d4b\u8bd5"
						.equalsIgnoreCase(item.commonText) || "\u4e00\u952e\u6e05\u7801".equalsIgnoreCase(item.commonText))) {
					item.speechText = item.commonText;
					Logger2.info("lilei",
							b0_2.builderOf("---\u5f53\u524d\u662f\u62d3\u6251\u56fe\u4e0b \u6309\u94ae\u83dc\u5355\u7c7b\u578b---:")
							.append(item.commonText).toString());
				}
				BasicAutoDiagnoseBean bean = new BasicAutoDiagnoseBean();
				bean.setCurrLevel(item.menuLevel);
				bean.setDataType(item.viewId);
				bean.setDatasubType(item.subViewId);
				bean.setDataID(item.mark);
				bean.setParentID(item.parentMark);
				bean.setTxt(item.speechText);
				bean.setFunType(item.type);
				try {
					// textId is read as hexadecimal, so "1A" gives 26; a null or non-hex value is
					// logged and Txt_Type is left unset.
					bean.setTxt_Type(Long.parseLong(item.textId, 16));
				} catch (NumberFormatException e) {
					Logger2.warn("lilei", "err:" + e);
				}
				// The same-type alternatives are passed to the bean by their speech text only.
				for (DiagMenuItem sameTypeItem : item.subItems) {
					bean.getArrStrSameType().add(sameTypeItem.speechText);
				}
				DiagnoseProcessInfoUtil.getInstance().getAutoDiagnoseData().add(bean);
			}
		}
		// Reached on both the success and the no-chain path; the early returns above clear the
		// same fields.
		cmdText = "";
		this.systemName = "";
		this.specialCmd = "";
	}

	/**
	 * Created on first call; every later call returns the same object.
	 */
	public static SpeechCmdController getInstance() {
		if (instance == null) {
			instance = new SpeechCmdController();
		}
		return instance;
	}

	/**
	 * Filler words are removed, and the lists are then checked in a fixed order; the first list
	 * holding the text decides the returned code. For example, text in both type1Words and
	 * type3Words gives 1. The upgrade, feedback, repair-info, testable-models, other and tools
	 * lists are skipped while the matching activity is current, so such words fall through to
	 * later lists or to -1.
	 */
	public final int getCmdType(String text) {
		for (String filler : StringTables.fillerWords) {
			text = text.replace(filler, "");
		}
		for (String word : StringTables.type1Words) {
			if (word.equalsIgnoreCase(text)) {
				// Types 1 and 2 also set their flags before returning.
				hasMenuCmd = true;
				return 1;
			}
		}
		for (String word : StringTables.type2Words) {
			if (word.equalsIgnoreCase(text)) {
				hasHelpCmd = true;
				return 2;
			}
		}
		for (String word : StringTables.type10Words) {
			if (word.equalsIgnoreCase(text)) {
				return 10;
			}
		}
		for (String word : StringTables.type3Words) {
			if (word.equalsIgnoreCase(text)) {
				return 3;
			}
		}
		for (String word : StringTables.type4Words) {
			if (word.equalsIgnoreCase(text)) {
				return 4;
			}
		}
		for (String word : StringTables.type5Words) {
			if (word.equalsIgnoreCase(text)) {
				return 5;
			}
		}
		for (String word : StringTables.type1017Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1017;
			}
		}
		for (String word : StringTables.type1018Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1018;
			}
		}
		for (String word : StringTables.type1020Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1020;
			}
		}
		// Upgrade-page words give 7 only when UpgradeActivity is not already current.
		if (!(currentActivity instanceof UpgradeActivity)) {
			for (String word : StringTables.upgradePageWords) {
				if (word.equalsIgnoreCase(text)) {
					return 7;
				}
			}
		}
		for (String word : StringTables.type1015Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1015;
			}
		}
		for (String word : StringTables.type1016Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1016;
			}
		}
		for (String word : StringTables.type1019Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1019;
			}
		}
		for (String word : StringTables.type1025Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1025;
			}
		}
		// Codes 1021, 1022, 1023, 1026 and 1027 follow the same rule for their own activities.
		if (!(currentActivity instanceof FeedbackActivity)) {
			for (String word : StringTables.feedbackWords) {
				if (word.equalsIgnoreCase(text)) {
					return 1021;
				}
			}
		}
		if (!(currentActivity instanceof RepairInfoActivity)) {
			for (String word : StringTables.repairInfoWords) {
				if (word.equalsIgnoreCase(text)) {
					return 1022;
				}
			}
		}
		if (!(currentActivity instanceof TestableModelsActivity)) {
			for (String word : StringTables.testableModelsWords) {
				if (word.equalsIgnoreCase(text)) {
					return 1023;
				}
			}
		}
		if (!(currentActivity instanceof OtherActivity)) {
			for (String word : StringTables.otherWords) {
				if (word.equalsIgnoreCase(text)) {
					return 1026;
				}
			}
		}
		if (!(currentActivity instanceof ToolsActivity)) {
			for (String word : StringTables.toolsWords) {
				if (word.equalsIgnoreCase(text)) {
					return 1027;
				}
			}
		}
		// These later lists are checked only after every page-navigation list, so a word also
		// present in one of those lists returns that list's code instead.
		for (String word : StringTables.type8Words) {
			if (word.equalsIgnoreCase(text)) {
				return 8;
			}
		}
		for (String word : StringTables.type9Words) {
			if (word.equalsIgnoreCase(text)) {
				return 9;
			}
		}
		for (String word : StringTables.type1001Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1001;
			}
		}
		for (String word : StringTables.type1002Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1002;
			}
		}
		for (String word : StringTables.type1003Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1003;
			}
		}
		for (String word : StringTables.type1004Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1004;
			}
		}
		for (String word : StringTables.type1005Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1005;
			}
		}
		for (String word : StringTables.type1006Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1006;
			}
		}
		for (String word : StringTables.type1007Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1007;
			}
		}
		for (String word : StringTables.type1008Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1008;
			}
		}
		for (String word : StringTables.type1009Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1009;
			}
		}
		for (String word : StringTables.type1010Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1010;
			}
		}
		for (String word : StringTables.type1011Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1011;
			}
		}
		for (String word : StringTables.type1012Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1012;
			}
		}
		for (String word : StringTables.type1013Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1013;
			}
		}
		for (String word : StringTables.type1014Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1014;
			}
		}
		for (String word : StringTables.type1024Words) {
			if (word.equalsIgnoreCase(text)) {
				return 1024;
			}
		}
		// -1 when the text, after filler removal, is in no list.
		return -1;
	}

	// the last run of digits in the text, or "" when there is none
	public final String getLastNumber(String text) {
		// Java's \d without UNICODE_CHARACTER_CLASS matches ASCII digits only.
		Matcher matcher = Pattern.compile("\\d+").matcher(text);
		String number = "";
		// Each match overwrites the previous one, so "A12B34" gives "34" and text without digits
		// gives "".
		while (matcher.find()) {
			number = matcher.group();
		}
		return number;
	}

	public final void setCurrentPage(SpeechHandler handler, BaseFragment fragment) {
		// Null fragments, fragments without an activity, and the four listed overlay types are
		// ignored. While such an overlay shows, commands keep going to the page underneath it.
		if (!(fragment instanceof InputWindowFragment) && !(fragment instanceof DiagnoseDataFragment)
				&& !(fragment instanceof RemoteTipFragment) && !(fragment instanceof RemoteDefaultFragment)
				&& fragment != null && fragment.getActivity() != null) {
			// remember the page left behind when remote diagnosis opens
			if (fragment instanceof RemoteDiagFragment) {
				// The old handler and fragment are saved before they are overwritten below;
				// reversing the order would save the remote page itself.
				previousController = this.speechHandler;
				previousFragment = currentFragment;
			}
			this.speechHandler = handler;
			currentFragment = fragment;
			// The activity is always taken from the fragment, so it stays consistent with
			// currentFragment.
			currentActivity = fragment.getActivity();
		}
	}
}
