package pay;

import app.model4.DiagCarPriceModel;

/** The diagnosis payment in progress: the order being paid and the link of its payment page. */
public final class ClientHolder {
    private static final ClientHolder instance = new ClientHolder();

    public DiagCarPriceModel order;
    public String payLink;
    /** The software and the time (yyyy-MM-dd HH:mm:ss) of the payment shown last. */
    public String pendingSoftId;
    public String pendingTime;
    /** The page told of the connector's client, and the connector it works for. */
    public Object listener;
    public String serialNo;

    public static ClientHolder getInstance() {
        return instance;
    }

    /** The price entry of the software paid for on the connector: no price is known before the store answers. */
    public DiagCarPriceModel buildPayInfo(String serialNo, String softPackageId) {
        DiagCarPriceModel info = new DiagCarPriceModel();
        info.setSoftName(softPackageId);
        return info;
    }

    public void start(String serialNo) {
        this.serialNo = serialNo;
    }
}
