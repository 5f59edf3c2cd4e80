package app.datastream;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;

import obd.report.TranslationResult;

import java.util.ArrayList;

/**
 * Holds the translation of the live data titles of the current diagnosis (raw title -> translated
 * title); null while no translation has been fetched, and then the raw titles are shown.
 */
public final class DiagnoseManager {
    public static TranslationResult translationResult;
    /** The live data of the running diagnosis; null while none runs. */
    public static DiagnoseManager instance;
    public static int streamMode;
    /** The pages that follow the live data (BaseDiagnoseFragment2 registers itself). */
    public final ArrayList<DiagnoseStateListener> listeners = new ArrayList<>();
    public String streamType = "";
    public final ArrayList<BasicDataStreamBean> streamItems = new ArrayList<>();
    public final ArrayList<BasicDataStreamBean> streamInfo = new ArrayList<>();
    /** Progress of the current check: items checked of the total, and the check state. */
    public int totalCount;
    public int checkedCount;
    public int checkState;

    private DiagnoseManager() {
    }
}
