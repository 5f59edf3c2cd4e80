package listener;

/** The dialog that receives the replies of an ECU-service request task (DiagnosisTask, EcuReportUploader). */
public interface DialogListener {
}
