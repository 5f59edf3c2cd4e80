package app.address;

import java.util.List;

import app.net2.BaseResponse2;

/** The store's prices of a software package for a connector (one entry per software). */
public class PriceInfoResponse extends BaseResponse2 {
    private static final long serialVersionUID = 1L;

    private List<PriceItem> diagSoftPriceList;

    public List<PriceItem> getDiagSoftPriceList() {
        return diagSoftPriceList;
    }
}
