package app.util5;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

/**
 * State of a study (learning) diagnosis request: the live data group being studied and whether a
 * study step is pending ("1") or not ("0").
 */
public final class StudyDiagRequest {
    public static String groupOrder = "0";
    public static String studyFlag = "0";

    private StudyDiagRequest() {
    }

    /** A live data selection is confirmed: in a study diagnosis it becomes the pending study step. */
    public static void checkStudyFlag() {
        studyFlag = DiagnoseConstants.isStudyDiag ? "1" : "0";
    }
}
