/*
 * Bundles, on top of BaseEntity, a list of CarIcon with the SmartSelectionResponse it accompanies.
 * Each part is set independently, so either may be null while the other is set.
 */
package app.data.model;

import java.util.List;

import app.cardata.CarIcon;
import app.net2.BaseEntity;

public final class SmartSelectionResult extends BaseEntity {
    private List<CarIcon> list;
    private SmartSelectionResponse smartSelectionResponse;

    public List<CarIcon> getList() {
        return this.list;
    }

    public SmartSelectionResponse getSmartSelectionResponse() {
        return this.smartSelectionResponse;
    }

    public void setList(List<CarIcon> list) {
        this.list = list;
    }

    public void setSmartSelectionResponse(SmartSelectionResponse smartSelectionResponse) {
        this.smartSelectionResponse = smartSelectionResponse;
    }
}
