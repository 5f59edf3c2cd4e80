package speech;

import dravolia.SpeechCmdResult;

/**
 * The voice assistant's commands a page can carry out (SpeechCmdController.speechHandler; every
 * BaseFragment is one and overrides what its page supports). The methods returning a String answer
 * "" when the page took the command; speechCMD answers with result 0 when it did.
 */
public interface SpeechHandler {
    void speechGotoHome();

    void speechExitDiagnose();

    SpeechCmdResult speechCMD(int requestType);

    SpeechCmdResult speechCMD(String orderWord);

    void speechGotoPrepage();

    void speechCreateReport();

    boolean speechShareReport();

    void speechSaveReport();

    void speechGraphic();

    void speechCombination();

    void speechUnSelect();

    void speechSelectAll();

    void speechClearFaultCode();

    void speechValue();

    boolean speechComfirm();

    void speechHelp();

    void speechPrintInfo();

    String speechEnterSystem(String word);

    void speechRecord();

    String speechGotoModel(String url);

    void speechGotoRepairReport();

    boolean speechViewPageByNum(int number);

    SpeechCmdResult speechGotoTraditionDiagnose(String word);

    void speechGotoAiDiagnose();

    boolean speechDownLoadSoft(String word);
}
