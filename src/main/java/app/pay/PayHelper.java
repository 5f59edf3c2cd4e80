package app.pay;

/**
 * Kept by the payment page for its pay requests; the QR-code payments of this build need no client
 * SDK state, so it holds none.
 */
public final class PayHelper {
}
