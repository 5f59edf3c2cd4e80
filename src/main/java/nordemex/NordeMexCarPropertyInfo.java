/*
 * Entity for one checked vehicle property: a name, a value, a correctness flag and a realData
 * string, plus a ReportListener slot for a report button. The four data fields carry @Expose and
 * the listener does not, so a Gson instance that requires the annotation leaves the listener out
 * of JSON.
 */
package nordemex;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.k0_2;

import com.google.gson.annotations.Expose;

import app.net2.BaseEntity;

import report.ReportListener;

public final class NordeMexCarPropertyInfo extends BaseEntity {
    @Override
    public String toString() {
        StringBuilder builder = b0_2.builderOf("NordeMexCarPropertyInfo{propertyName='");
        k0_2.appendAll(builder, propertyName, '\'', ", propertyValue='");
        k0_2.appendAll(builder, propertyValue, '\'', ", isCorrect=");
        // Prints the fields in the order propertyName, propertyValue, isCorrect, realData, with
        // the strings in quotes.
        return j0_2.appendToString(builder.append(isCorrect).append(", realData='"), realData, '\'', '}');
    }

    @Expose
    private String propertyName;
    @Expose
    private String propertyValue;
    @Expose
    private boolean isCorrect;
    @Expose
    private String realData;


    /**
     * The listener stays null until setOnReportButtonClickListener is called.
     */
    public NordeMexCarPropertyInfo(String propertyName, String propertyValue, boolean isCorrect, String realData) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.isCorrect = isCorrect;
        this.realData = realData;

    }

    /**
     * Read back through getOnReportButtonClickListener, which returns null if it was never set.
     */
    private ReportListener onReportButtonClickListener;

    public ReportListener getOnReportButtonClickListener() {
        return onReportButtonClickListener;
    }

    public void setOnReportButtonClickListener(ReportListener onReportButtonClickListener) {
        this.onReportButtonClickListener = onReportButtonClickListener;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public boolean isCorrect() {
        return isCorrect;
    }

    public String getRealData() {
        return realData;
    }

    /**
     * This flag has no link to isAllConsistent on NordeMexCarInfoAll; changing one does not update
     * the other.
     */
    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setRealData(String realData) {
        this.realData = realData;
    }
}
