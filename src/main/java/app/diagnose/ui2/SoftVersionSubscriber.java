package app.diagnose.ui2;

/**
 * The software page's handler of a version answer; its renew link and item click reach the page
 * through owner, and the usage report is keyed by versionKey.
 */
public final class SoftVersionSubscriber {
    public final SoftwareDetailFragment owner;
    public final String versionKey;

    public SoftVersionSubscriber(SoftwareDetailFragment owner, String versionKey) {
        this.owner = owner;
        this.versionKey = versionKey;
    }
}
