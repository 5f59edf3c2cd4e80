package abbi.io.abbisdk;

/**
 * Listener of a campaign bar of the power mode: told when the bar was closed.
 */
public interface WalkMeBaseListener extends BaseBarView.BarDismissListener {
}
