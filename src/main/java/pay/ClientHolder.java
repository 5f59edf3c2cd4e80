package pay;

import app.model4.DiagCarPriceModel;

/** The diagnosis payment in progress: the order being paid and the link of its payment page. */
public final class ClientHolder {
    private static final ClientHolder instance = new ClientHolder();

    public DiagCarPriceModel order;
    public String payLink;

    public static ClientHolder getInstance() {
        return instance;
    }
}
