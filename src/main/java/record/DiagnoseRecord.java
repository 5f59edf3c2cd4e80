package record;

/**
 * The record of one diagnosis session that goes into its report: the technician's advice of a
 * remote diagnosis and the end time (epoch seconds).
 */
public class DiagnoseRecord {
    private String remote_tech_advise;
    private long diag_end_time;

    public String getRemote_tech_advise() {
        return remote_tech_advise;
    }

    public void setRemote_tech_advise(String remote_tech_advise) {
        this.remote_tech_advise = remote_tech_advise;
    }

    public long getDiag_end_time() {
        return diag_end_time;
    }

    public void setDiag_end_time(long diag_end_time) {
        this.diag_end_time = diag_end_time;
    }
}
