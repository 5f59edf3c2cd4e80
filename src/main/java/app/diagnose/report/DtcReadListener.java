/*
 * Receives CarIcon lists, once when reading finishes and once with each result's text.
 */
package app.diagnose.report;

import app.cardata.CarIcon;

import java.util.List;

public interface DtcReadListener {

    void onFinished(List<CarIcon> list);

    void onReadResult(List<CarIcon> list, String str);
}
