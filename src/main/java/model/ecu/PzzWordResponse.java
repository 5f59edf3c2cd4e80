package model.ecu;

import java.util.List;

import model.gwm.ConfigInfoPzz;
import model.gwm.DataResponse;

/** Answer of the configuration-word services: the ECUs' configuration words. */
public final class PzzWordResponse extends DataResponse {
    private List<ConfigInfoPzz> data;

    public List<ConfigInfoPzz> getData() {
        return data;
    }
}
