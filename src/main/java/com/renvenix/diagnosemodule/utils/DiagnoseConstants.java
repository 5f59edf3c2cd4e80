package com.renvenix.diagnosemodule.utils;

/**
 * State of the current diagnosis session that the screens share: the vehicle, the software being
 * run, the input mode and refresh flags. Plain static fields, written by whoever learns a value.
 */
public class DiagnoseConstants {

    /** UI type of the data stream frame that carries every item's full information (type 0x94). */
    public static final String UI_TYPE_DATA_STREAM_ALL_INFO_NEW = "94";

    /** Text of a dialog kept for printing. */
    public static final String DIALOG_CONTENT_PRINT = "";

    // vehicle of the session
    public static String VIN_CODE = "";
    public static String LICENSEPLATE = "";
    public static String LICENSEPLATE_PIC_PATH = "";
    public static String MARKET_CAR_MODEL = "";
    public static String RECORD_MODEL = "";
    public static String RECORD_YEAR = "";
    public static String RECORD_DISPLACEMENT = "";
    public static String RECORD_TRANS = "";
    public static String RECORD_AutoEntranceID = "";
    public static String DIAG_ODO_DATA = "";
    public static String CurrentVehicleVoltage = "";
    public static String CurrentOBD_CFG_VIN = "";
    public static String CurrentOBD_CFG_Version = "";
    public static String obdCheckProtocal = "";

    // software and connector of the session
    public static String DIAGNOSE_LANGUAGE = "";
    public static String DIAGNOSE_LIB_PATH = "";
    public static String DIAGNOSE_CURRENT_PATH = "";
    public static String DEVICE_SERIALNO = "";
    public static String License_MD5 = "";
    public static String DATA_TYPE_JSON = "";
    public static int DATA_TYPE_HD_FUNID = 0;
    public static String vir_HD_SoftID = "";
    public static boolean driviceConnStatus = false;

    /** How the diagnosis was entered, as the menus set it ("0" normal, "4", "10", "14"...). */
    public static String DIAG_INPUT_TYPE = "0";

    // study (learning) mode
    public static boolean isStudyDiag = false;
    public static String studyDiag_path = "";
    public static boolean bReqDSCMDInfoForStudyDiag = false;

    // modes and flags
    public static boolean isAutoDiagnose = false;
    public static boolean isCanAnalyzer = false;
    public static boolean isDiagInputVIN = false;
    public static boolean isDiagInputHEX = false;
    public static boolean IS_SET_NO_DTC = false;
    public static boolean IS_SYS_QUICKTEST_SHOW_PROCESS = false;
    public static boolean IsDSSelectFragmentReqDSCMD = false;
    public static boolean DATASTREAM_HAVE_ID = false;
    public static boolean DATASTREAM_REFRESH_CONTROL = true;
    public static boolean FAULTCODE_REFRESH = false;
    public static boolean SPECIAFUNCTIONCODE_REFRESH = false;
    public static boolean ACTIVE_TEST_REFRESH = false;

    /** 1 for a main account's copy, 2 for a sub-serial's copy. */
    public static int SUBCOPY_TYPE = 1;

    private static int diagIdentity = 0;

    /**
     * Role of this app in the session: 1 when it only mirrors a diagnosis run elsewhere (it then
     * sends no feedback to the vehicle software), 0 when it runs the diagnosis itself.
     */
    public static int getDiagIdentity() {
        return diagIdentity;
    }
}
