/*
 * Turns recognised speech skills into app actions. Each deal method receives one kind of skill,
 * usually routes the words through SpeechCmdController.dealCmdWords, and reports the outcome
 * through showResult as a FlowLabelItem label. Diagnosis requests either go to the running
 * diagnosis or start a new one through HomeFragment2. Open-software requests fall back to the car
 * logo table and the download records when the controller cannot handle them. The handler is a
 * lazily created singleton on the application context and uses context, cmdResult and speechDialog
 * inherited from BaseSpeechHandler.
 */
package aiui;

import logging.Logger2;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.v_2;

import com.renvenix.diagnosemodule.model.DravoLiaModuleUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.utils.db.CarLogoDao;
import com.launch.core.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import app.cardata.CarLogoBean;
import dravolia.SpeechCmdResult;
import app.database.DatabaseManager;
import app.common.LanguageUtils;
import app.data.db.DatabaseHelper;
import app.speech.SpeechCommandCallback;
import app.speech.SpeechCmdController;
import app.util5.StringUtils;
import app.util5.AppUtils;

public final class SpeechCommandHandler extends BaseSpeechHandler {
    public static SpeechCommandHandler instance;

    public String softType;

    /**
     * Creation is checked again under the class lock, so concurrent first calls construct only one
     * handler.
     */
    public static SpeechCommandHandler getInstance() {
        if (instance == null) {
            synchronized (SpeechCommandHandler.class) {
                if (instance == null) {
                    Logger2.debug("dahuang", "init AIUIManager");
                    instance = new SpeechCommandHandler(GDApplication.appContext);
                }
            }
        }
        return instance;
    }


    public SpeechCommandHandler(Context context) {
        super(context);
    }


    /**
     * Result code 3 shows nothing and 0 counts as success. Code 2 with content shows that content
     * as is. Every other case shows a reply picked at random from five success or five failure
     * phrasings.
     */
    public final void showResult(Context context, SpeechCmdResult result, String word) {
        if (result.getResult() == 3) {
            return;
        }
        int ok = result.getResult() == 0 ? 1 : 0;
        String content = result.getContent();
        if (ok == 0 && !TextUtils.isEmpty(content) && 2 == result.getResult()) {
            FlowLabelItem.getInstance().show(content);
            return;
        }
        String reply = ok == 0 ? context.getString(com.renvenix.x431.R.string.speech_recognize_err_msg1, word) : context.getString(com.renvenix.x431.R.string.speech_deal_cmd_ok);
        // Math.random() is below 1, so the cast yields 0 to 4 and each case has an equal chance;
        // for example, 0.63 times 5 gives 3.
        switch ((int) (Math.random() * 5)) {
            case 0:
                reply = ok == 0 ? context.getString(com.renvenix.x431.R.string.sorry_recognition_failed) : context.getString(com.renvenix.x431.R.string.receive);
                break;
            case 1:
                reply = ok == 0 ? context.getString(com.renvenix.x431.R.string.speech_recognize_err_msg2) : "OK";
                break;
            case 2:
                reply = ok == 0 ? context.getString(com.renvenix.x431.R.string.roxie_didn_recognize) : "OK";
                break;
            case 3:
                reply = ok == 0 ? context.getString(com.renvenix.x431.R.string.sorry_cant_identify) : context.getString(com.renvenix.x431.R.string.no_problem);
                break;
            case 4:
                reply = ok == 0 ? context.getString(com.renvenix.x431.R.string.your_command_cannot_be_parsed) : context.getString(com.renvenix.x431.R.string.command_clear);
                break;
        }
        FlowLabelItem.getInstance().show(reply);
    }

    /**
     * 处理通用技能
     */
    @Override
    public void dealCommonCmd(String cmdWords) {
        Logger2.debug("dahuang", "处理通用技能 dealCommonCmd cmdWords:" + cmdWords);

        // Only the exact ai_diag phrase, ignoring case, starts smart diagnosis directly. It
        // reports success first, then clears earlier auto-diagnosis data before starting with code
        // 51.
        if (context.getString(R.string.ai_diag).equalsIgnoreCase(cmdWords)) {
            cmdResult.setResult(0);
            showResult(context, cmdResult, cmdWords);
            SpeechCmdController controller = SpeechCmdController.getInstance();
            Logger2.info("dahuang", "--------AI 语音--智能诊断");
            DiagnoseProcessInfoUtil.getInstance().clearAutoDiagData();
            new HomeFragment2(context).startDiagnose(controller.currentActivity, false, 51);
        } else
            showResult(context, SpeechCmdController.getInstance().dealCmdWords(cmdWords), cmdWords);
    }

    /**
     * 处理打开诊断软件功能
     *
     * @param cmdWords         (源文)
     * @param resetSoftId      软件ID
     * @param carName          车型名称
     * @param carClassificName 软件类型
     */
    @Override
    public void dealOpenDiagSoftware(String cmdWords, String resetSoftId, String carName, String carClassificName) {
        Logger2.debug("dahuang", " 处理打开诊断软件功能  cmdWords:" + cmdWords + ",resetSoftId:" + resetSoftId + ",carName:" + carName + ",softType:" + carClassificName);
        SpeechCmdController controller = SpeechCmdController.getInstance();
        // When a speech diagnosis model or an APK speech handler is present, the car name is
        // handled only by the controller and no table lookup follows.
        if (DravoLiaModuleUtils.getInstance().getiSpeechDiagnoseModel() != null || controller.apkSpeechHandler != null) {
            SpeechCmdResult scResult = SpeechCmdController.getInstance().dealCmdWords(carName);
            showResult(context, scResult, cmdWords);
        } else {
            // softType holds the category only while dealCmdWords runs and is cleared right after.
            softType = carClassificName;
            SpeechCmdResult scResult = SpeechCmdController.getInstance().dealCmdWords(carName);
            softType = "";
            // A non-zero result means the controller could not handle the name, so the software is
            // opened here. For example, an empty carName with resetSoftId set takes the soft ID
            // path.
            if (scResult.getResult() != 0) {
                // 有车型名称时按车型查表，否则按软件ID打开
                String cmdType = !StringUtils.isEmpty(carName) ? "1" : "2";
                String classificName = carClassificName;
                // When the isNullOrEmpty check holds, the category defaults to pc; it is
                // lowercased later for the table match.
                if (v_2.isNullOrEmpty(carClassificName)) {
                    classificName = "pc";
                }
                Logger2.print("cmdWords：" + carName + ",resetSoftId：" + resetSoftId + ",cmdType：" + cmdType + ",softType：" + classificName);
                String text;
                // A running diagnosis blocks both paths and only prompts the user to quit it.
                if (!MainActivity.isDiagnosing) {
                    if (cmdType.equals("1")) {
                        if (v_2.isNullOrEmpty(carName)) {
                            Logger2.print("AI车型广播，打开诊断软件,空字符串null");
                            text = context.getString(com.renvenix.x431.R.string.default_error, String.valueOf(-1));
                        } else {
                            AbstractDao carLogoDao = DatabaseManager.getInstance(context).session.carLogoDao;
                            String classific = classificName.toLowerCase();
                            List list = new ArrayList<>();
                            try {
                                // Language id 1002 matches on carName and any other language on
                                // carNameEn; both also require classificEn to equal the lowercased
                                // category. A failing query is logged and leaves the list empty,
                                // which reports the vehicle as not found.
                                list = (LanguageUtils.getLanId().equals("1002")
                                        ? carLogoDao.queryBuilder()
                                        .where(CarLogoDao.Properties.carName.eq(carName),
                                        CarLogoDao.Properties.classificEn.eq(classific))
                                        : carLogoDao.queryBuilder()
                                        .where(CarLogoDao.Properties.carNameEn.eq(carName),
                                        CarLogoDao.Properties.classificEn.eq(classific))).list();
                            } catch (Exception e) {
                                Logger2.error("cycode", e);
                            }
                            Logger2.print("AI车型广播，打开诊断软件,beanList：" + list);
                            if (v_2.isNullOrEmpty(list)) {
                                Logger2.print("AI车型广播，打开诊断软件,车型不存在于表，服务器JSON不包含这个车");
                                text = context.getString(com.renvenix.x431.R.string.no_vehicle_model_or_function_found);
                            } else {
                                // With two or more matches, the user picks from
                                // "name(soft package id)" entries in a dialog. The callback
                                // continues from there, so no label is shown here.
                                if (list.size() >= 2) {
                                    ArrayList carNames = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        carNames.add(((CarLogoBean) list.get(i)).carName + "(" + ((CarLogoBean) list.get(i)).softPackageId + ")");
                                    }
                                    getInstance().showSelectDialog(controller.currentActivity, carNames, new SpeechCommandCallback(controller));
                                    return;
                                }
                                // With exactly one match, the software is launched with mode 0
                                // only when it is recorded as downloaded for this device serial;
                                // otherwise a download tip naming the car is shown.
                                if (!DatabaseHelper.getInstance(context).isSoftDownloaded(AppUtils.getSerialNo(context), ((CarLogoBean) list.get(0)).softPackageId)) {
                                    Logger2.print("AI车型广播，打开诊断软件,车型未下载");
                                    text = context.getString(com.renvenix.x431.R.string.vinscan_download_tip, carName);
                                } else {
                                    Logger2.print("AI车型广播，打开诊断软件,连接设备中...." + cmdType);
                                    AppUtils.launchSoftPackage(controller.currentActivity, ((CarLogoBean) list.get(0)).softPackageId, "0");
                                    text = context.getString(com.renvenix.x431.R.string.ait_binding_start_tip);
                                }
                            }
                        }
                    } else {
                        if (!cmdType.equals("2")) {
                            return;
                        }
                        // The soft ID path mirrors the single-match case, but it launches with
                        // mode 14 and names the soft ID in the download tip.
                        if (v_2.isNullOrEmpty(resetSoftId)) {
                            Logger2.print("AI车型广播，打开诊断软件,空字符串null");
                            text = context.getString(com.renvenix.x431.R.string.default_error, String.valueOf(-1));
                        } else if (!DatabaseHelper.getInstance(context).isSoftDownloaded(AppUtils.getSerialNo(context), resetSoftId)) {
                            Logger2.print("AI车型广播，打开诊断软件,车型未下载");
                            text = context.getString(com.renvenix.x431.R.string.vinscan_download_tip, resetSoftId);
                        } else {
                            AppUtils.launchSoftPackage(controller.currentActivity, resetSoftId, "14");
                            text = context.getString(com.renvenix.x431.R.string.ait_binding_start_tip);
                        }
                    }
                } else {
                    Logger2.print("AI车型广播，打开诊断软件,已有诊断进行中，先停止");
                    text = context.getString(com.renvenix.x431.R.string.is_quit_diag);
                }
                // Every fallback outcome that did not return earlier ends in exactly one label.
                FlowLabelItem.getInstance().show(text);
            } else
                showResult(context, scResult, carName);
        }
    }

    /**
     * 处理升级软件功能
     *
     * @param carName 车型名称
     */
    @Override
    public void dealUpgradeSoftware(String carName) {
        Logger2.debug("dahuang", " 处理升级软件功能  carName:" + carName);
        // The upgrade request is passed to the controller as the car name, and an empty word is
        // used in any failure reply.
        showResult(context, SpeechCmdController.getInstance().dealCmdWords(carName), "");
    }

    /**
     * 处理对话框技能
     */
    @Override
    public void dealDialogCmd(String cmdWords) {
        Logger2.debug("dahuang", "对话框技能 dealDialogCmd :" + cmdWords);
        // Empty dialog words are ignored, so nothing is shown.
        if (!StringUtils.isEmpty(cmdWords))
            showResult(context, SpeechCmdController.getInstance().dealCmdWords(cmdWords), cmdWords);
    }

    /**
     * 处理其他技能
     *
     * @param cmdWords (源文)
     */
    @Override
    public void dealOtherCmd(String cmdWords) {
        Logger2.debug("dahuang", "其他 cmdWords:" + cmdWords);
        if (!StringUtils.isEmpty(cmdWords)) {
            // An open speech dialog takes priority: the words are matched against its button texts
            // and nothing else is tried.
            if (speechDialog != null && speechDialog.isShowing()) {

                SpeechCmdResult scResult = speechDialog.clickButtonByText(cmdWords);
                showResult(context, scResult, cmdWords);
                return;
            }

            SpeechCmdResult scResult = SpeechCmdController.getInstance().dealCmdWords(cmdWords);
            if (scResult.getResult() == 0) {
                showResult(context, scResult, cmdWords);
            } else {
                // When the controller fails and no diagnosis runs, its command type picks a
                // diagnosis shortcut: 3 is quick test, 2 is one-key code clearing, and 10 is quick
                // test with the full vehicle report. The empty cmdWords passed on make dealDiagCmd
                // start a new diagnosis. Any other case retries dealCmdWords and shows that second
                // result.
                if (SpeechCmdController.getInstance().getCmdType(cmdWords) == 3 && !MainActivity.isDiagnosing) {
                    dealDiagCmd("快速测试", "", "", "");
                } else if (SpeechCmdController.getInstance().getCmdType(cmdWords) == 2 && !MainActivity.isDiagnosing) {
                    dealDiagCmd("一键清码", "", "", "");
                } else if (SpeechCmdController.getInstance().getCmdType(cmdWords) == 10 && !MainActivity.isDiagnosing) {
                    dealDiagCmd("快速测试", "", "全车检测报告", "");
                } else {
                    SpeechCmdResult res = SpeechCmdController.getInstance().dealCmdWords(cmdWords);
                    showResult(context, res, cmdWords);
                }
            }
        }
    }

    /**
     * 处理诊断功能
     *
     * @param functionName (源文)
     * @param sysName      系统名称(源文)
     * @param specialCmd   特殊功能指令(源文)
     * @param cmdWords     (源文)
     */
    @Override
    public void dealDiagCmd(String functionName, String sysName, String specialCmd, String cmdWords) {
        Logger2.debug("dahuang", "***诊断技能 functionName:" + functionName + " sysName:" + sysName + " special_cmd:" + specialCmd + " originalValue:" + cmdWords);
        // During a diagnosis, non-empty words go to the running session. Empty words, as passed
        // from dealOtherCmd, or no running diagnosis start a new one.
        if (MainActivity.isDiagnosing && !TextUtils.isEmpty(cmdWords)) {
            SpeechCmdResult scResult = SpeechCmdController.getInstance().dealCmdWords(cmdWords);
            showResult(context, scResult, cmdWords);
        } else {
            SpeechCmdController controller = SpeechCmdController.getInstance();
            // The function, system and special command are stored on the controller before
            // diagnosis starts.
            controller.cmdText = functionName;
            controller.systemName = sysName;
            controller.specialCmd = specialCmd;
            Logger2.info("dahuang", "--------AI 语音---诊断识别指令 功能指令：" + functionName + " 系统统一名称：" + sysName);
            // Only a start result of 160 marks success; otherwise cmdResult is shown with whatever
            // result it already held.
            if (new HomeFragment2(context).startDiagnose(controller.currentActivity, false, 51) == 160) {
                cmdResult.setResult(0);
            }
            showResult(context, cmdResult, "");
        }

    }

}
