package model;

import java.util.List;

import model.gwm.DataResponse;

/** Answer of the diagnosis-equipment service's anti-theft query: the anti-theft records. */
public final class AntitheftResponse extends DataResponse {
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
